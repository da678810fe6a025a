/*
 * Bridges the submit event of CheckCodeDialog to the network check. CodeDialogHolder installs this
 * callback on the dialog. Each submitted code goes to the holder presenter's model together with a
 * CheckCodeResultListener, which updates the dialog's hint and closes the dialog when needed.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;

public final class CheckCodeCallback implements CheckCodeDialog.CodeSubmitListener {

    public final CodeDialogHolder flow;

    public CheckCodeCallback(CodeDialogHolder flow) {
        this.flow = flow;
    }

    @Override
    public final void onCodeSubmitted(int type, String code) {
        CheckCodePresenter presenter = flow.presenter;
        presenter.model.checkCode(code, type, new CheckCodeResultListener(presenter, type));
    }
}
