package com.m3839.sdk.common.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Bridge registered on the web dialog's WebView under the name "HykbJsInterface". The page calls
 * these methods from the JavaScript thread; each call is handed to the listener on the UI thread.
 */
public class JsInterface {

    private final Activity activity;
    private final JsListener listener;

    public JsInterface(Activity activity, JsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @JavascriptInterface
    public void onLoginCallback(final String errorMsg, final int code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginCallback(errorMsg, code, msg);
            }
        });
    }

    @JavascriptInterface
    public void onLoginClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginClose();
            }
        });
    }

    @JavascriptInterface
    public void onRealNameCallback(final int code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onRealNameCallback(code, msg);
            }
        });
    }

    @JavascriptInterface
    public void onRealNameClose(final int code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onRealNameClose(code, msg);
            }
        });
    }

    /**
     * Callbacks of the web page.
     */
    public interface JsListener {
        void onLoginCallback(String errorMsg, int code, String msg);

        void onLoginClose();

        void onRealNameCallback(int code, String msg);

        void onRealNameClose(int code, String msg);
    }
}
