/*
 * Reports the environment check, either as a failure with a code and message or as a bare success.
 */
package com.m3839.sdk.check.listener;

/**
 * 环境检测结果回调
 */
public interface CheckListener {

    void onCheckFailureListener(int code, String msg);

    void onCheckSuccessListener();
}
