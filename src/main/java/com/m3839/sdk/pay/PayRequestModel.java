/*
 * Sends an order result query for an order number and pay type. The reply goes to a
 * DefaultHttpRequestListener, so nothing here receives it.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.http.listener.DefaultHttpRequestListener;
import com.m3839.sdk.common.interfaces.IBaseModel;

public final class PayRequestModel implements IBaseModel {

    /**
     * 查询充值结果
     * @param payType    充值方式
     * @param outTradeNo 订单号
     */
    public void queryPayResult(String outTradeNo, String payType) {
        PayApiHelper.notifyOrder(outTradeNo, payType, new DefaultHttpRequestListener());
    }
}
