/*
 * Callback pair for a purchase outcome; both paths receive a HykbPayInfo, and the failure path
 * also gets an error code and message.
 */
package com.m3839.sdk.dlc.listener;

import com.m3839.sdk.pay.bean.HykbPayInfo;

public interface  HykbDLCPurchaseListener {
    /**
     * 购买成功回调
     */
    void onSucceed(HykbPayInfo payInfo);

    /**
     * 购买失败回调
     */
    void onFailed(HykbPayInfo payInfo,int errorCode, String errorMsg);
}
