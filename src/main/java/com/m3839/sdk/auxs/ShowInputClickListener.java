/*
 * Click handler that opens the dialog's codeInput, passing the dialog's activity, its pointView
 * and its codeEdit. The codeInput field must be non-null when the click arrives.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

public final class ShowInputClickListener implements View.OnClickListener {

    public final CheckCodeDialog dialog;

    public ShowInputClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.codeInput.show(dialog.getActivity(), dialog.pointView, dialog.codeEdit);
    }
}
