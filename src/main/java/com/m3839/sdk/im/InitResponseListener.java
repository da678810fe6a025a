/*
 * Parses the HTTP reply of the game init request and reports to the request listener. An empty
 * body fails with -1 and the common server-exception string. Otherwise the JSON code decides: 1000
 * calls loadSuccess with an IMInitInfo, and anything else calls loadFailure with the server's code
 * and msg.
 */
package com.m3839.sdk.im;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

public final class InitResponseListener implements OnHttpRequestListener {
    public final OnRequestListener callback;

    public InitResponseListener(InitRequestListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponseError(int code, String message) {
        LogUtils.i("TIMInitModel", "init onResponseError code:" + code + ",msg:" + message);
        if (callback != null) {
            callback.loadFailure(code, message);
        }
    }

    @Override
    public void onResponseSuccess(String response) {
        LogUtils.i("TIMInitModel", "init onResponseSuccess response:" + response);
        if (TextUtils.isEmpty(response)) {
            if (callback != null) {
                callback.loadFailure(-1, CommonMananger.getInstance()
                        .getContext().getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            IMInitInfo initInfo = new IMInitInfo();
            // Missing fields take defaults: code becomes 0, which counts as failure, and appId
            // becomes 0 when data or config is absent. For example,
            // {"code":1000,"data":{"config":{"appId":7}}} succeeds with appId 7, while
            // {"code":1000} succeeds with appId 0.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONObject config = data.optJSONObject("config");
                if (config != null) {
                    initInfo.setAppId(config.optInt("appId"));
                }
            }
            if (code == 1000) {
                if (callback != null) {
                    callback.loadSuccess(initInfo);
                }
            } else {
                if (callback != null) {
                    callback.loadFailure(code, msg);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.loadFailure(-1, e.getMessage());
            }
        }
    }
}
