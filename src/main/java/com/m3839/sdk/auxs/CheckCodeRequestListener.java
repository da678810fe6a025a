/*
 * Parses the raw JSON reply of the check-code request and reports to an OnRequestListener. Success
 * needs code 100 and a data object; the gift name is taken from giftbag_name and the request type
 * is copied into the result. Any other code, or no data, goes to loadFailure with the server's
 * code and msg. A reply that is not JSON, or lacks code or msg, makes getInt or getString throw,
 * which reports -1 with the parse message. A null listener drops the result.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckCodeRequestListener extends SimpleHttpRequestListener {

    public final int type;

    public final OnRequestListener listener;

    public CheckCodeRequestListener(int type, OnRequestListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onResult(String resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            JSONObject dataJson = jsonObject.optJSONObject("data");

            if (code == 100 && dataJson != null) {
                String giftName = dataJson.optString("giftbag_name");
                CheckCodeResult result = new CheckCodeResult(giftName, type, code, msg);
                if (listener != null) {
                    listener.loadSuccess(result);
                }
            } else {
                onError(code, msg);
            }
        } catch (JSONException e) {
            onError(-1, e.getMessage());
        }
    }

    @Override
    public final void onError(int code, String msg) {
        if (listener != null) {
            listener.loadFailure(code, msg);
        }
    }
}
