/*
 * Handles check-code results for codes typed into the dialog, setting the dialog's hint line and
 * deciding whether to close the dialog. Both callbacks branch the same way on the code: 100 hides
 * the hint and reports finish; 117 shows the message as a hint; any other code only shows the
 * hint. loadSuccess branches on the type inside the result, while loadFailure uses the type given
 * at construction.
 */
package com.m3839.sdk.auxs;

import android.view.View;

import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class CheckCodeResultListener implements OnRequestListener {

    public final CheckCodePresenter presenter;
    public final int type;

    public CheckCodeResultListener(CheckCodePresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void loadSuccess(Object o) {
        // Example: type 1 with code 100 hides the hint, reports the gift name through
        // notifyFinish, then dismisses the dialog. Type 2 with code 100 reports the name but
        // leaves the dialog open.
        CheckCodeResult result = (CheckCodeResult) o;
        CodeDialogHolder flow = (CodeDialogHolder) presenter.view;

        if (result.code == 100) {
            flow.setHintVisible(View.INVISIBLE, "");
            flow.notifyFinish(result.code, result.message, result.giftName);

            // 如果是激活码,成功需要关闭dialog
            if (result.type == 1) {
                AbstractBlankDialog dialog = flow.checkCodeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        } else if (result.code == 117) {
            // For code 117, only type 1 closes the dialog and reports finish, and only when the
            // dialog exists. Type 2 keeps the dialog open with the message shown.
            flow.setHintVisible(View.VISIBLE, result.message);

            if (result.type == 1) {
                AbstractBlankDialog dialog = flow.checkCodeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    flow.notifyFinish(result.code, result.message, "");
                }

            }
        } else {
            // Other codes keep the dialog open with the message shown and send no finish report.
            flow.setHintVisible(View.VISIBLE, result.message);
        }
    }

    @Override 
    public final void loadFailure(int code, String msg) {
        // Mirrors loadSuccess without a gift name, using the type fixed at construction.
        CodeDialogHolder flow = (CodeDialogHolder) presenter.view;

        if (code == 100) {
            flow.setHintVisible(View.INVISIBLE, "");
            flow.notifyFinish(code, msg, "");

            // 如果是激活码,成功需要关闭dialog
            if (type == 1) {
                AbstractBlankDialog dialog = flow.checkCodeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        } else if (code == 117) {
            flow.setHintVisible(View.VISIBLE, msg);

            if (type == 1) {
                AbstractBlankDialog dialog = flow.checkCodeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    flow.notifyFinish(code, msg, "");
                }
            }
        } else {
            flow.setHintVisible(View.VISIBLE, msg);
        }
    }
}
