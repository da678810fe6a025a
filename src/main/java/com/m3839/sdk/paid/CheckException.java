/*
 * Unchecked error that checkLicense throws for a null or empty required argument.
 */
package com.m3839.sdk.paid;

/**
 * 检测SDK初始化失败
 */
public final class CheckException extends RuntimeException {

    public CheckException(String message) {
        super(message);

    }
}
