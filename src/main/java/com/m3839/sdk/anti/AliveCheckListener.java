/*
 * Parses a JSON reply and passes it to a request listener. Code 100 with a result object reports
 * that object's alive flag, 5001 reports false, and 2002 or 1000 report a failure with the
 * message. Transport errors report a failure too.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

public final class AliveCheckListener extends SimpleHttpRequestListener {
    public final OnRequestListener listener;

    public AliveCheckListener(AliveCheckCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onResult(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("msg");
        JSONObject result = jsonObject.optJSONObject("result");

        // Any other code, or code 100 without a result object, calls neither listener method.
        if (code == 100) {
            if (result != null) { // 成功
                boolean state = result.optBoolean("alive");
                listener.loadSuccess(state);
            }
        } else if (code == 5001) {
            listener.loadSuccess(false);
        } else if (code == 2002 || code == 1000) {
            listener.loadFailure(code, msg);
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.loadFailure(code, msg);
    }
}
