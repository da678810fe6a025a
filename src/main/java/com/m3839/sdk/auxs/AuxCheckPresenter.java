/*
 * Connects config loading to the init flow. loadConfig asks PopupConfigLoader for the config and
 * hands each outcome back to the owning AuxInitFlow. That flow then acts on the result, reopens
 * the network tip, or ends the flow.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class AuxCheckPresenter implements IBasePresenter {

    public ITipView flow;
    public PopupConfigLoader configModel;

    public AuxCheckPresenter(ITipView flow) {

        this.flow = flow;
        configModel = new PopupConfigLoader();
    }

    public void loadConfig() {
        // Both callbacks cast flow to AuxInitFlow, so any other ITipView passed to the constructor
        // fails on the first response.
        configModel.requestConfig(new OnRequestListener() {
            @Override
            public void loadFailure(int errorCode, String msg) {
                //  检测弹窗回调
                // -4000 brings back the network tip so the user can retry; any other failure ends
                // the flow with that code.
                if (errorCode == -4000) {
                    ((AuxInitFlow) flow).showNetworkTip();
                } else {
                    ((AuxInitFlow) flow).finishFlow(errorCode, msg);
                }
            }

            @Override
            public void loadSuccess(Object response) {
                ((AuxInitFlow) flow).handleFlowResult((InitResult) response);
            }
        });
    }
}
