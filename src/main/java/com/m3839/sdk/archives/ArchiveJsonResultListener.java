/*
 * Turns the JSON string from a file operation into a yes-or-no result for the wrapped listener:
 * code 1000 gives loadSuccess(true), other codes go through onFailure with code and msg, and an
 * unparsable body gives loadSuccess(false) rather than a failure.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.file.OnFileProcessListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回结果回调
 */
public final class ArchiveJsonResultListener implements OnFileProcessListener {

    public final OnRequestListener callback;

    public ArchiveJsonResultListener(WriteLockReleaseListener writeLockReleaseListener) {
        this.callback = writeLockReleaseListener;
    }

    @Override
    public void onSuccess(Object data) {
        // The data is cast to String, so any other type throws ClassCastException, which the
        // JSONException handler does not catch.
        String jsonStr = (String) data;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 1000) {
                if (callback != null) {
                    callback.loadSuccess(true);
                }
                return;
            }
            onFailure(code, msg);
        } catch (JSONException e) {
            if (callback != null) {
                callback.loadSuccess(false);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.loadFailure(errorCode, errorMessage);
        }
    }
}
