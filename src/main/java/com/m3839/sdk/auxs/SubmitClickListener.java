/*
 * Submit button handler. It reads the current codeEdit text as a String, untrimmed and possibly
 * empty, and passes it to submitCode on the dialog.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

public final class SubmitClickListener implements View.OnClickListener {

    public final CheckCodeDialog dialog;

    public SubmitClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String code = dialog.codeEdit.getText().toString();
        dialog.submitCode(code);
    }
}
