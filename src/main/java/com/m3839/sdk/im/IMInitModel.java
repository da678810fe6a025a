/*
 * Fetches the game init config. The constructor points an HttpLoader at the IM API host from
 * GlobalManager. requestInitConfig posts signed game parameters and headers to config/game/init,
 * and InitResponseListener parses the reply for the given listener.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiHost;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

public final class IMInitModel implements IBaseModel {
    public HttpLoader loader;

    public IMInitModel() {
        ApiHost host = GlobalManager.getInstance().getApiConfig().apiSDKIMHost();
        loader = new HttpLoader(host);
    }

    //请求初始化数据
    public void requestInitConfig(InitRequestListener callback) {
        loader.requestPost("config/game/init",
                IMRequestParams.buildGameParams(),
                IMRequestParams.buildHeaderParams(),
                new InitResponseListener(callback));
    }
}
