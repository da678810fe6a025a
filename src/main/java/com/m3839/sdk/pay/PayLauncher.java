/*
 * Contract a payment channel implements: start payment for an order in the activity and report the
 * outcome through the callback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

public interface PayLauncher {
    void doPay(Activity activity, PayOrder order, PayPlatformCallback callback);
}
