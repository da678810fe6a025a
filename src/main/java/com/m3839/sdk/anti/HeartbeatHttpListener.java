/*
 * Passes heartbeat HTTP outcomes to a logging listener. Each is tagged with the fixed path
 * "hykb/heartbeat" and the request parameters given at construction.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.listener.OnLogHttpRequestListener;

import java.util.HashMap;
import java.util.Map;

public final class HeartbeatHttpListener implements OnHttpRequestListener {

    public final OnLogHttpRequestListener logListener;
    public final Map params;

    public HeartbeatHttpListener(HttpLogListener listener, HashMap params) {
        this.logListener = listener;
        // The map is stored by reference, so later changes to it appear in the logged parameters.
        this.params = params;
    }

    @Override
    public void onResponseSuccess(String response) throws Exception {
        // A null log listener makes both callbacks do nothing, and the response is not parsed
        // here.
        if (logListener != null) {
            logListener.onResponseSuccess("hykb/heartbeat", params, response);
        }
    }

    @Override
    public void onResponseError(int statusCode, String msg) {
        if (logListener != null) {
            logListener.onResponseError("hykb/heartbeat", params, statusCode, msg);
        }
    }
}
