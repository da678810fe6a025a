/*
 * Deprecated gift callback that passes a result code, message and content string.
 */
package com.m3839.sdk.auxs.listener;

@Deprecated
public interface HykbAuxGiftListener {
    void onResult(int code, String message, String content);
}
