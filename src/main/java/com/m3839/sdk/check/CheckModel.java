/*
 * Sends the check-config request as a POST to the SDK host taken from the global API config, with
 * signed params and headers. The raw reply goes to CheckResponseListener for parsing.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;

public final class CheckModel extends AbstractModel<ICheckPresenter> implements ICheckModel {

    public HttpLoader httpLoader = new HttpLoader(
            GlobalManager.getInstance().getApiConfig().apiSDK3839Host());

    public CheckModel(ICheckPresenter presenter) {
        super(presenter);
    }

    @Override
    public void requestCheckConfig(OnRequestListener listener) {
        // This path must match the api string that CheckRequestParams signs.
        httpLoader.requestPost("game/forceSdk/getCheckConfig", CheckRequestParams.buildSignedParams(),
                    CheckRequestParams.buildHeaders(), new CheckResponseListener(this, listener));
    }

}
