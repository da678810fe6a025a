/*
 * Adds callbacks for a limited payment, a failure and a ready order.
 */
package com.m3839.sdk.pay;

public interface IPayResultView extends PayErrorView {

    void onPayLimited(PayOrder payOrder);

    void onPayFailed(int errCode, String errMsg);

    void onOrderReady(PayOrder payOrder);
}
