/*
 * Activation callback that separates a failure, with code and message, from success.
 */
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxActivationListener {
    public void onFailed(int code, String message);

    public void onSucceed();
}
