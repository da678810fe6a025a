package com.m3839.sdk.pay.listener;

import com.m3839.sdk.pay.bean.HykbPayInfo;

/**
 * Single-callback form: success and failure both arrive through onPayResult and are told apart by
 * code.
 */
public interface HykbPayListener {
    /**
     * 支付结果回调
     *
     * @param code    响应码
     * @param message 响应消息
     * @param info    内部订单信息
     */
    void onPayResult(int code, String message, HykbPayInfo info);
}
