/*
 * Click handler that closes the CheckCodeDialog it was created for, submitting nothing.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

public final class CancelClickListener implements View.OnClickListener {

    public final CheckCodeDialog dialog;

    public CancelClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
