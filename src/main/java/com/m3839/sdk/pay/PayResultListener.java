/*
 * Result dialog listener that holds the flow controller, so the retry path can end the flow
 * through it.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.pay.ui.PayResultDialog;

public final class PayResultListener implements PayResultDialog.PayResultListener {

    public final PayFlowController flowController;

    public PayResultListener(PayFlowController flowController) {
        this.flowController = flowController;
    }
}
