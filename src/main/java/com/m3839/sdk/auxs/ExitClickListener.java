/*
 * Exit button handler. It dismisses the tip dialog first, then calls AppUtils.killAllProcess with
 * the activity held by the owning AuxInitFlow.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;

public final class ExitClickListener implements View.OnClickListener {

    public final AuxInitFlow flow;
    public final TipDialog dialog;

    public ExitClickListener(AuxInitFlow flow, TipDialog dialog) {
        this.flow = flow;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        AppUtils.killAllProcess(flow.activity);
    }
}
