/*
 * Holds one code check's result: gift name, type, result code and message, all fixed at
 * construction.
 */
package com.m3839.sdk.auxs;

/**
 * 激活码/礼包码校验结果
 */
public final class CheckCodeResult {
    public final String giftName;
    public final int type;
    public final int code;
    public final String message;

    public CheckCodeResult(String giftName, int type, int code, String message) {
        this.giftName = giftName;
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
