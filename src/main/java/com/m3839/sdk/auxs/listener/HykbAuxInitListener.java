/*
 * Deprecated callback that reports that init finished, through a code and message.
 */
package com.m3839.sdk.auxs.listener;

@Deprecated
public interface HykbAuxInitListener {
    void onInitFinish(int code, String message);
}
