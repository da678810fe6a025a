/*
 * Turns the raw user-init HTTP reply into a LoginInfo for the listener, and sends every failure
 * path to loadFailure.
 */
package com.m3839.sdk.im;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

/**
 * 解析用户初始化接口的响应
 */
public final class LoginResponseListener implements OnHttpRequestListener {
    public final OnRequestListener listener;

    public LoginResponseListener(LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i("TIMLoginModel", "init onResponseError code:" + code + ",msg:" + msg);
        if (listener != null) {
            listener.loadFailure(code, msg);
        }
    }

    @Override
    public void onResponseSuccess(String response) {
        LogUtils.i("TIMLoginModel", "init onResponseSuccess response:" + response);
        // An empty body counts as a failure, with code -1 and the common server-exception text.
        if (TextUtils.isEmpty(response)) {
            if (listener != null) {
                listener.loadFailure(-1, CommonMananger.getInstance().getContext()
                        .getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            LoginInfo loginInfo = new LoginInfo();
            // When code is missing, optInt gives 0, which counts as a failure because only 1000
            // succeeds.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            // A missing data or data.config is not an error: with code 1000, success is still
            // reported and userSig stays null. If config exists without a userSig key, optString
            // gives an empty string instead.
            if (data != null) {
                JSONObject config = data.optJSONObject("config");
                if (config != null) {
                    loginInfo.setUserSig(config.optString("userSig"));
                }
            }
            // 返回码：1000 成功。
            if (code == 1000) {
                if (listener != null) {
                    listener.loadSuccess(loginInfo);
                }
            } else {
                if (listener != null) {
                    listener.loadFailure(code, msg);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.loadFailure(-1, e.getMessage());
            }
        }
    }
}
