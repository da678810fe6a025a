/*
 * Deprecated callback that reports an activation outcome as a code and message.
 */
package com.m3839.sdk.auxs.listener;

@Deprecated
public interface HykbAuxActivationListener {
    void onResult(int code, String message);
}
