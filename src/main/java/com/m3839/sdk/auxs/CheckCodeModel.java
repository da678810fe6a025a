/*
 * Sends a check-code request to game/forceSdk/checkCode through requestGet, on the host taken from
 * the global API config. Parameters and headers come from AuxParams. The caller's listener is
 * wrapped in a CheckCodeRequestListener, which parses the JSON reply. The constructor builds the
 * HttpLoader once per model.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class CheckCodeModel implements IBaseModel {

    public HttpLoader httpLoader;

    public CheckCodeModel() {
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    public final void checkCode(String code, int type, OnRequestListener<CheckCodeResult> listener) {
        httpLoader.requestGet("game/forceSdk/checkCode",
                AuxParams.buildCheckCodeParams(type, code),
                AuxParams.buildHeaders(),
                new CheckCodeRequestListener(type, listener));
    }
}
