package com.m3839.sdk.im;

/**
 * Reports the outcome of IM initialization to the manager.
 */
public interface IMInitCallback {
    /**
     * TIM 初始化成功的回调
     */
    void onSuccess();

    /**
     * 初始化失败回调
     *
     * @param code 错误码
     * @param desc 错误码描述
     */
    void onFailed(int code, String desc);
}
