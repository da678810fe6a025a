/*
 * Fetches the game's paid type over HTTP: requestCheckType builds a relative path and headers with
 * CheckRequestParams and sends a GET whose reply CheckResponseListener parses into the given
 * callback.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.util.HashMap;

/**
 * @Description 拉取快爆收费游戏类型
 */

public final class CheckModel implements IBaseModel {
    public final HttpLoader httpLoader;

    public CheckModel() {
        // The host is read from GlobalManager only here, at construction.
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbHost());
    }

    public final void requestCheckType(String appId, CheckTypeCallback callback) {
        String url = CheckRequestParams.buildCheckUrl(appId);
        HashMap headers = CheckRequestParams.buildHeaders();
        OnHttpRequestListener listener = new CheckResponseListener(callback);
        httpLoader.requestGet(url, null, headers, listener);
    }
}
