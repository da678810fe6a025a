/*
 * Connects the pay dialog's actions to the flow controller: a submit starts an order request
 * through the controller's presenter, and a finish ends the flow with the dialog's result.
 */
package com.m3839.sdk.pay;

import android.text.TextUtils;

import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.pay.ui.PayDialog;

public final class PayDialogListener implements PayDialog.PayDialogCallback {
    public final PayFlowController controller;

    public PayDialogListener(PayFlowController controller) {
        this.controller = controller;
    }

    public void onSubmit(PayInfo params, PayChannel channel) {
        // Without stored user state or params, the submit is dropped with no callback, so the
        // dialog stays as it is.
        if (TextUtils.isEmpty(SharedDataUtil.getUserState())) {
            return;
        }
        if (params == null) return;

        // channel must not be null; its id becomes payType in the pay/submit request.
        controller.presenter.requestPay(params, channel.channelId);
    }

    public void onFinish(PayResult result) {
        controller.finishFlow(result);
    }
}
