/*
 * Retry dialog listener that ends the payment flow with the retry's result, reaching finishFlow
 * through the result listener's flow controller.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.pay.ui.PayRetryDialog;

public final class PayRetryListener implements PayRetryDialog.PayRetryListener {
    public final PayResultListener resultListener;

    public PayRetryListener(PayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Calls finishFlow with the result unchanged, so its code and message go to the finish
     * listener as they are.
     */
    public void onRetryFinish(PayResult result) {
        resultListener.flowController.finishFlow(result);
    }
}
