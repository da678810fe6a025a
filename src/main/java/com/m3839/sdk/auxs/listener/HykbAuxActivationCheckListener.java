/*
 * Callback that receives one boolean result of an activation check.
 */
package com.m3839.sdk.auxs.listener;

public interface HykbAuxActivationCheckListener {
    void onActivationCheck(boolean activated);
}
