/*
 * Handles the update tip dialog's button. With no retry listener it does nothing. An updateType of
 * 2 dismisses the dialog and kills all processes; any other type calls onRetry and then dismisses.
 */
package com.m3839.sdk.auxs.ui;

import android.view.View;

import com.m3839.sdk.common.util.AppUtils;

public final class UpdateTipClickListener implements View.OnClickListener {

    private final UpdateTipDialog dialog;

    public UpdateTipClickListener(UpdateTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This check comes first, so even type 2 does nothing without a retry listener.
        if (dialog.retryListener == null) {
            return;
        }

        // 类型 2：关闭弹窗并结束全部进程
        if (dialog.updateInfo.updateType == 2) {
            dialog.dismiss();
            AppUtils.killAllProcess(dialog.getActivity());
        } else {
            dialog.retryListener.onRetry();
            dialog.dismiss();
        }
    }
}
