/*
 * Receives check-code results for requests sent without the dialog through
 * CodeDialogHolder.requestCheckCode. It forwards them to notifyFinish, passing the gift name on
 * success and an empty name on failure. presenter.view must be a CodeDialogHolder for the casts to
 * succeed.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class CheckCodeLoadListener implements OnRequestListener {

    public final CheckCodePresenter presenter;

    public CheckCodeLoadListener(CheckCodePresenter presenter, int type) {
        this.presenter = presenter;
    }

    @Override
    public final void loadSuccess(Object o) {
        CheckCodeResult result = (CheckCodeResult) o;
        CodeDialogHolder view = (CodeDialogHolder) presenter.view;
        view.notifyFinish(result.code, result.message, result.giftName);
    }

    @Override
    public final void loadFailure(int code, String msg) {
        CodeDialogHolder view = (CodeDialogHolder) presenter.view;
        view.notifyFinish(code, msg, "");
    }
}
