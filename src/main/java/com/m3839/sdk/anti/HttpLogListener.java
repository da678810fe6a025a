/*
 * Writes each reply or error of a request to the log, tagged with the api path and preceded by its
 * parameters, for calls whose answer is only logged.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.listener.OnLogHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.Map;

/**
 * Logs requests whose answer is not used, such as the heartbeat.
 */
public final class HttpLogListener implements OnLogHttpRequestListener {

    @Override
    public void onResponseSuccess(String api, Map params, String response) {
        // The parameters map's string form, then an arrow, then the raw response body.
        LogUtils.i(api, params + " -> " + response);
    }

    @Override
    public void onResponseError(String api, Map params, int code, String msg) {
        LogUtils.i(api, params + " -> " + code + " " + msg);
    }
}
