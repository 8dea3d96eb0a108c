package com.alleno.dtrmyy_public;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.dtrmyy_public.widget.TimeCountDown;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.session.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the tests share: the stand-in server, waiting for the app's background work, and signing in
 * as the app does.
 */
public final class TestSupport {
    /**
     * Started once and kept for the JVM's lifetime. It is assigned only by server(), and signIn
     * reads it.
     */
    private static StubServer server;
    /**
     * The activities opened through start, kept until stopCountdowns clears the list.
     */
    private static final List<Activity> started = new ArrayList<>();

    private TestSupport() {
    }

    /**
     * The stand-in server on the port the app's server_base_url names, back at its seed state.
     */
    public static synchronized StubServer server() throws IOException {
        // Only the first call opens the port. Later calls reuse the server, so tests share it but
        // each gets the seed data again.
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
        server.reset();
        return server;
    }

    /**
     * Runs the main looper until the condition holds; replies and timers post to it from other
     * threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 10 s of wall time. fail throws AssertionError, which ends the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before each check, so work posted since the last pass counts. The 20
            // ms sleep lets other threads post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits for the next activity the app starts and returns its intent.
     */
    public static Intent nextStartedActivity() throws Exception {
        // A one-element array lets the anonymous Callable hand its result back out.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is seen once.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Waits until a toast with this text has been shown.
     */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast looks at every toast shown so far, so a toast from earlier in the
                // same test also satisfies the wait.
                return ShadowToast.showedToast(text);
            }
        });
    }

    /**
     * Signs phone in on the server with an SMS code and keeps the session as the login screens do.
     */
    public static void signIn(String phone) throws Exception {
        // Calls the server directly over HTTP, not through the app's network code. server() must
        // have run first, because the server field supplies the SMS code.
        OkHttpClient client = new OkHttpClient();
        String base = "http://localhost:" + StubServer.DEFAULT_PORT + "/";
        RequestBody empty = RequestBody.create(MediaType.parse("application/json"), "{}");
        // The SMS request comes first so that lastSmsCode has a code for this phone. The response
        // is closed because its body is not needed.
        client.newCall(new Request.Builder().url(base + "sms?phone=" + phone).post(empty).build()).execute().close();
        Response response = client.newCall(new Request.Builder()
                .url(base + "session/phone?phone=" + phone + "&code=" + server.lastSmsCode(phone)).post(empty).build()).execute();
        // The reply is an envelope with code, message and data. Only data is read, and it must
        // hold access_token, refresh_token and user.
        JsonObject data = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        SessionManager.getInstance().saveAccessToken(TxManager.getInstance().getContext(), data.get("access_token").getAsString());
        SessionManager.getInstance().saveRefreshToken(TxManager.getInstance().getContext(), data.get("refresh_token").getAsString());
        // The user object is kept as raw JSON text, which SessionManager.getUser can later read as
        // any type.
        SessionManager.getInstance().saveUserJson(data.get("user").toString());
    }

    /**
     * The push commands the app has sent, as "command [arguments]".
     */
    public static List<String> pushCommands() {
        List<String> commands = new ArrayList<>();
        // Every broadcast sent since the application started is read again, so the result grows
        // across calls within one test.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (PushMessageReceiver.KIND_COMMAND.equals(intent.getStringExtra(PushMessageReceiver.KIND))) {
                MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra(PushMessageReceiver.MESSAGE);
                // The arguments are added with their toString, which gives the "[13800138000]"
                // form that CustomApplicationTest expects.
                commands.add(message.getCommand() + " " + message.getCommandArguments());
            }
        }
        return commands;
    }

    /**
     * Clicks view and lets the main looper run, which also re-arms Butter Knife's click debouncing.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs the activity up to resumed and visible. It is recorded so that
        // stopCountdowns can reach it later.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        started.add(activity);
        return activity;
    }

    /**
     * Stops the SMS countdowns of the screens start() opened: their timer threads tick on for a
     * minute and would post into the next test's main looper while Robolectric sets it up.
     */
    public static void stopCountdowns() {
        for (Activity activity : started) {
            // Searches each recorded window's view tree, then forgets the activities, so a second
            // call does nothing.
            stopCountdowns(activity.getWindow().getDecorView());
        }
        started.clear();
    }

    private static void stopCountdowns(View view) {
        // The search stops at a TimeCountDown and does not look inside it.
        if (view instanceof TimeCountDown) {
            ((TimeCountDown) view).stopCountDown();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopCountdowns(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The visible text view under root that shows text.
     */
    public static TextView viewWithText(View root, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree. Its parents were already
        // checked on the way down.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The full text must be equal. Part of the text, or a different case, does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // The search goes depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the visible text views under view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are skipped, so the list shows only what appears on screen as
        // text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
