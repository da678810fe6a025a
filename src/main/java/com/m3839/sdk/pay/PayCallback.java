package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

/**
 * 支付结果回调
 */
public interface PayCallback {

    /**
     * 支付成功时调用
     */
    void onPaySuccess(int code, String message);

    /**
     * 支付失败时调用
     */
    void onPayFailure(CommonRespCodeBean bean);
}
