/*
 * Reports a channel's outcome: a success flag, a status code as text and the result info text.
 */
package com.m3839.sdk.pay;

public interface PayPlatformCallback {
    void onResult(boolean success, String status, String resultInfo);
}
