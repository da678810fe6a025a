package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * @Description :  "充值提交"接口
 */
public interface IPayModel extends IBaseModel {

    /**
     * 提交订单支付信息
     *
     * @param payInfo 支付参数
     * @param listener 网络请求回调
     */
    void submitPay(PayInfo payInfo, String payType, OnRequestListener listener);
}
