package com.m3839.sdk.pay.listener;

import com.m3839.sdk.pay.bean.HykbPayInfo;

/**
 * Split form of the result callback. Only the failure path carries a code and message.
 */
public interface HykbV2PayListener {
    /**
     * Payment success callback
     *
     * @param info Internal order information
     */
    void onSucceed(HykbPayInfo info);

    /**
     * Payment failure callback
     *
     * @param info    Internal order information
     * @param code    Response code
     * @param message Response message
     */
    void onFailed(HykbPayInfo info, int code, String message);
}
