/*
 * Adapts UpdateTipDialog's retry callback to AuxInitFlow, skipping the config reload and the
 * update check on retry.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.ui.UpdateTipDialog;

public final class UpdateRetryListener implements UpdateTipDialog.OnRetryListener {
    public final AuxInitFlow owner;

    public UpdateRetryListener(AuxInitFlow owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.startEnvironmentCheck();
    }
}
