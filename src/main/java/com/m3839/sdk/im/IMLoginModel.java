/*
 * Sends the user-init request to the IM API host and hands the parsed reply, through
 * LoginResponseListener, to a LoginCallback.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * 模型层
 */
public final class IMLoginModel implements IBaseModel {
    public HttpLoader httpLoader;

    public IMLoginModel() {
        // The host is read once, when the model is built, from the global API config.
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKIMHost());
    }

    /**
     * Posts the user id to config/user/init; the result is parsed by LoginResponseListener.
     */
    public final void login(String userId, LoginCallback listener) {
        httpLoader.requestPost("config/user/init",
                IMRequestParams.buildUserParams(userId),
                IMRequestParams.buildHeaderParams(), new LoginResponseListener(listener));
    }
}
