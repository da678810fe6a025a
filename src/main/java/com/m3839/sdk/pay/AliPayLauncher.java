/*
 * Runs an AliPayTask on a new thread, so doPay returns at once and the payment carries on in the
 * background.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

public final class AliPayLauncher implements PayLauncher {
    @Override
    public void doPay(Activity activity, PayOrder payOrder, PayPlatformCallback callback) {
        new Thread(new AliPayTask(activity, payOrder, callback)).start();
    }
}
