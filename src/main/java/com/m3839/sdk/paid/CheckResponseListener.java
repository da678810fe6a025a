/*
 * Turns the paid-type reply into a callback: a JSON code of 100 sends result.type to loadSuccess,
 * any other code sends the code and msg to loadFailure, and transport errors pass straight through
 * onError.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

/**
 * @Description 收费游戏类型回调
 */
public final class CheckResponseListener extends SimpleHttpRequestListener {

    public final OnRequestListener callback;

    public CheckResponseListener(CheckTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(String data) throws Exception {
        JSONObject json = new JSONObject(data);
        // A missing code reads as 0 and so counts as failure, and a missing type reads as 0, since
        // optInt falls back to 0.
        int code = json.optInt("code");
        JSONObject result = json.optJSONObject("result");
        if (code == 100) {
            int type = result.optInt("type");
            callback.loadSuccess(type);
        } else {
            String msg = json.optString("msg");
            callback.loadFailure(code, msg);
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.loadFailure(code, msg);
    }
}
