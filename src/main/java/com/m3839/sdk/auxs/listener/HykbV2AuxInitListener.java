/*
 * Init callback that separates a failure, with code and message, from plain success.
 */
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxInitListener {
    public void onFailed(int code, String message);

    public void onSucceed();
}
