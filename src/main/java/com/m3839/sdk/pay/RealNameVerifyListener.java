/*
 * Receives the real-name verification result started from the pay-limit dialog and does nothing
 * with the code or the message.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.anti.listener.AntiRealNameListener;

public final class RealNameVerifyListener implements AntiRealNameListener {
    @Override
    public void onAntiRealNameListener(int code, String msg) {
    }
}
