/*
 * Receives the ping outcome and switches to the main thread. If the returned address is non-empty,
 * it starts the check sequence on the bound activity; if it is empty, it marks the network row as
 * failed.
 */
package com.m3839.sdk.paid;

import android.text.TextUtils;

import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

/**
 * ping Callback
 */
public final class NetworkPingCallback implements NetworkUtils.PingCallback {

    public final NetworkChecker.CheckCallback callback;

    public NetworkPingCallback(CheckActivityBinder binder) {
        this.callback = binder;
    }

    @Override
    public void result(String gameIP) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The constructor only accepts a CheckActivityBinder, so the cast below always
                // holds when the field is non-null.
                NetworkChecker.CheckCallback checkCallback = NetworkPingCallback.this.callback;
                if (checkCallback != null) {
                    boolean isNetworkGood = !TextUtils.isEmpty(gameIP);
                    CheckActivityBinder binder = (CheckActivityBinder) checkCallback;
                    if (isNetworkGood) {
                        HykbCheckActivity.startCheck(binder.activity);
                    } else {
                        // Status 2 is the failed state, the same value startCheck uses when no
                        // connection is found.
                        binder.activity.checkView.updateNetworkStatus(2);
                    }
                }
            }
        });
    }

}
