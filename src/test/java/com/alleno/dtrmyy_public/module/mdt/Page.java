/*
 * Static helpers that open an MDTWebActivity through the same intent MDTWebActivity.start builds,
 * then talk to its DWebView. call invokes a bridge method through the "_dsbridge" object by
 * reflection and idles the main looper. answer and handlerCall parse the last script the shadow
 * web view recorded, split by its prefix. Since only the last script is visible, any later script
 * hides an earlier one, so call first evaluates an empty script to clear stale answers.
 */
package com.alleno.dtrmyy_public.module.mdt;

import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import wendu.dsbridge.DWebView;

/**
 * Plays the web page's part, which Robolectric's WebView cannot run: calls the bridge through
 * DSBridge's "_dsbridge" entry as the page's script does, and reads what comes back to the page.
 */
public final class Page {
    /**
     * Start of every answer script, because call names the callback "cb" through _dscbstub.
     */
    private static final String ANSWER = "try{cb(";
    /**
     * Start of a script the native side uses to call a page handler unasked.
     */
    private static final String HANDLER = "window._handleMessageFromNative(";

    private Page() {
    }

    /**
     * The intent MDTWebActivity.start sends from an activity for these params.
     */
    static Intent startIntent(HybridActivityParams params) throws Exception {
        // A throwaway plain Activity does the starting, so the intent captured is exactly what
        // start builds for these params.
        MDTWebActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), params);
        return nextStartedActivity();
    }

    static MDTWebActivity open(HybridActivityParams params) throws Exception {
        MDTWebActivity activity = start(MDTWebActivity.class, startIntent(params));
        // Idle so work posted while the container was created, such as the first load, has run
        // before callers check it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens route as a page does, with the bridge's navigateTo, checks the page's answer and
     * starts the screen that the route opened.
     */
    public static <T extends Activity> T navigateTo(Class<T> screen, String route) throws Exception {
        // A fresh container is opened for each call, so no goBack or other page state carries
        // over.
        DWebView web = web(open(new HybridActivityParams().setUrl(MDTWebActivityTest.URL)));
        assertEquals("{\"code\":0,\"message\":\"onArrival: " + route + "\"}",
                call(web, "navigateTo", "{'route_name':'" + route + "'}"));
        Intent next = nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static DWebView web(Activity activity) {
        return activity.findViewById(R.id.bridge_view);
    }

    /**
     * Calls method with data (JSON text: a string in quotes, a number or an object; null for none)
     * and returns the answer's data as text, or null when no answer came.
     */
    static String call(DWebView web, String method, String data) throws Exception {
        // Clear the last evaluated script, so a method that answers later returns null here rather
        // than a stale answer.
        web.evaluateJavascript("", null);
        JSONObject args = new JSONObject().put("_dscbstub", "cb");
        if (data != null) {
            // JSONTokener turns the text into a value: "'x'" becomes the string x, "{...}" a
            // JSONObject, digits a number. Single quotes are accepted, which is why the tests
            // write JSON with them.
            args.put("data", new JSONTokener(data).nextValue());
        }
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        // The bridge object is held only as Object, so its call(String, String) method is looked
        // up on its runtime class and made accessible.
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, args.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return answer(web);
    }

    /**
     * The data of the last answer evaluated on the page, or null when the last script was not one.
     */
    static String answer(DWebView web) throws Exception {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        if (script == null || !script.startsWith(ANSWER)) {
            return null;
        }
        // Cuts the prefix and the trailing ")}catch(e){}" to leave the JSON argument. Its "data"
        // is returned as text, so objects come back serialized and JSON null comes back as "null".
        String result = script.substring(ANSWER.length(), script.lastIndexOf(")}catch(e){}"));
        return new JSONObject(result).get("data").toString();
    }

    /**
     * The page handler the last script called, as "method" + its arguments' JSON array, or null.
     */
    static String handlerCall(DWebView web) throws Exception {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        if (script == null || !script.startsWith(HANDLER)) {
            return null;
        }
        // The script ends with a single ")" after the message object. The message's "data" is
        // itself JSON text of an array.
        JSONObject message = new JSONObject(script.substring(HANDLER.length(), script.length() - 1));
        JSONArray args = new JSONArray(message.getString("data"));
        // JSONArray escapes "/" as "\/", so that is undone to let expectations such as "#/list"
        // match.
        return message.getString("method") + args.toString().replace("\\/", "/");
    }
}
