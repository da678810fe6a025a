/*
 * A callback for an operation with no result value: onSuccess on completion, or onError with a
 * code and message.
 */
package com.m3839.sdk.im.listener;

public interface HykbIMCallback {
    void onSuccess();

    void onError(int code, String msg);
}
