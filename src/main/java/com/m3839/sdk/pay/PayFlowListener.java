/*
 * Hands the payment flow's PayResult to PayManager.onPayResult and ignores the separate result
 * code and message.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.flow.IFlowFinishListener;

public final class PayFlowListener implements IFlowFinishListener<PayResult> {

    public final PayManager manager;

    public PayFlowListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFlowFinish(PayResult obj, int resultCode, String resultMsg) {
        manager.onPayResult(obj);
    }
}
