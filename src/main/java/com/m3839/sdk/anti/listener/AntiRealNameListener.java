/*
 * Hands the real-name check's result code and message back to the caller.
 */
package com.m3839.sdk.anti.listener;

/**
 * 实名认证结果回调
 */
public interface AntiRealNameListener {

    void onAntiRealNameListener(int code, String msg);
}
