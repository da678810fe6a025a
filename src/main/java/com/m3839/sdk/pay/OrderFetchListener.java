/*
 * Receives the payment config flow's result. With a config, it stores a copy as the manager's
 * authInfo and starts fetching the order. Without one, it clears the paying flag and reports code
 * and msg as a failure.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.flow.IFlowFinishListener;

public final class OrderFetchListener implements IFlowFinishListener<PayConfig> {

    public final PayManager manager;

    public OrderFetchListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFlowFinish(PayConfig obj, int code, String msg) {
        if (obj != null) {
            manager.authInfo = obj.copy();
            PayManager.fetchOrder(manager);
        } else {
            manager.resetPaying();
            if (PayManager.getCallback(manager) != null) {
                PayManager.getCallback(manager).onPayFailure(new CommonRespCodeBean(code, msg));
            }
        }
    }
}
