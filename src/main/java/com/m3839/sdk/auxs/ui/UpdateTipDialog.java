package com.m3839.sdk.auxs.ui;

import com.m3839.sdk.auxs.UpdateInfo;
import com.m3839.sdk.common.dialog.TipDialog;

/**
 * Tip dialog holding update info and a listener. UpdateTipClickListener reads both.
 */
public class UpdateTipDialog extends TipDialog {

    public UpdateInfo updateInfo;
    public OnRetryListener retryListener;

    public interface OnRetryListener {
        void onRetry();
    }

}
