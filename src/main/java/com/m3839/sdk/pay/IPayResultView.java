package com.m3839.sdk.pay;

/**
 * A separate callback is used for each outcome of an order submission.
 */
public interface IPayResultView extends PayErrorView {

    void onPayReady(PayOrder payOrder);

    void onPayFailed(int errCode, String errMsg);

    void onPopupReady(PayOrder payOrder);
}
