/*
 * Sends the force-sdk check to game/forceSdk/check on the global API host, with game id and device
 * parameters and the shared headers. A ForceSdkCheckResponseListener parses the reply for the
 * given callback. The constructor builds the HttpLoader once.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

public final class ForceSdkCheckModel implements IBaseModel {

    public HttpLoader httpLoader;

    public ForceSdkCheckModel() {
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    public final void checkForceSdk(final ForceSdkCheckCallback callback) {
        httpLoader.requestGet("game/forceSdk/check",
                AuxParams.buildDeviceParams(),
                AuxParams.buildHeaders(),
                new ForceSdkCheckResponseListener(callback));
    }
}
