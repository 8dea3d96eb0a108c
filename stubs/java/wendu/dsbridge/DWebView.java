package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (com.github.wendux:DSBridge-Android, not served), written from
 * this app's calls. The page's script calls window._dsbridge.call(method, args) with args the JSON
 * {"data": argument, "_dscbstub": callback name}; the method (Object data, CompletionHandler) of
 * the object registered under the method's namespace ("ns.method", or "" without a dot) runs, and
 * its CompletionHandler calls the page's callback with {"data": value, "complete": bool}. Java
 * calls the page's handlers through window._handleMessageFromNative.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Map<Integer, OnReturnValue> returnHandlers = new HashMap<>();
    private int callId;
    private MethodErrorListener methodErrorListener;

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /**
     * The page reaches object's methods under namespace (null means "").
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Calls the page's handler method with args; handler gets its return value.
     */
    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        int id = ++callId;
        if (handler != null) {
            returnHandlers.put(id, handler);
        }
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", id);
            message.put("data", new JSONArray(args == null ? Arrays.asList() : Arrays.asList(args)).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        evaluate("window._handleMessageFromNative(" + message + ")");
    }

    public void setMethodErrorListener(MethodErrorListener listener) {
        methodErrorListener = listener;
    }

    private void evaluate(final String script) {
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void reportMethodError(final int errorCode) {
        if (methodErrorListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    methodErrorListener.onMethodError(errorCode);
                }
            });
        }
    }

    /**
     * onMethodError is called when the page calls a method that is not there.
     */
    public interface MethodErrorListener {
        void onMethodError(int errorCode);
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot > 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptObjects.get(namespace);
            Object data = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argStr);
                data = args.has("data") ? args.get("data") : null;
                callback = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                reportMethodError(-2);
                return "";
            }
            Method method = null;
            if (target != null) {
                try {
                    // Only the asynchronous form taking (Object, CompletionHandler) is looked up
                    // here; DSBridge also falls back to a synchronous method taking one Object and
                    // returns its result, while this stub reports such a method as missing with
                    // error -1.
                    method = target.getClass().getMethod(methodName, Object.class, CompletionHandler.class);
                } catch (NoSuchMethodException e) {
                    method = null;
                }
            }
            if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                reportMethodError(-1);
                return "";
            }
            try {
                method.invoke(target, data, new PageCallback(callback));
            } catch (Exception e) {
                // A failing method throws here, unlike DSBridge, which catches the failure, logs
                // it and returns its error reply to the page.
                throw new IllegalStateException("call of " + methodName + " failed", e);
            }
            // This stub always returns an empty string, where DSBridge answers with a JSON reply
            // holding a code and, for synchronous methods, the returned data.
            return "";
        }

        @JavascriptInterface
        public void returnValue(String json) throws JSONException {
            JSONObject result = new JSONObject(json);
            int id = result.getInt("id");
            OnReturnValue handler = returnHandlers.get(id);
            if (handler == null) {
                return;
            }
            if (result.optBoolean("complete", true)) {
                returnHandlers.remove(id);
            }
            handler.onValue(result.opt("data"));
        }
    }

    private class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            if (callback == null) {
                return;
            }
            JSONObject result = new JSONObject();
            try {
                result.put("code", 0);
                result.put("data", value == null ? JSONObject.NULL : value);
                result.put("complete", complete);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            evaluate("try{" + callback + "(" + result + ")}catch(e){}");
        }
    }
}
