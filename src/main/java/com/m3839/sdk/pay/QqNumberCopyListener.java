/*
 * Click handler that copies the given QQ number to the clipboard through the result dialog's
 * activity, then shows a toast saying the number was copied. It keeps the dialog and the number it
 * was given when it was built.
 */
package com.m3839.sdk.pay;

import android.view.View;

import com.m3839.sdk.common.util.ClipboardUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.ui.PayResultDialog;

public final class QqNumberCopyListener implements View.OnClickListener {
    public final PayResultDialog dialog;
    public final String qqNumber;

    public QqNumberCopyListener(PayResultDialog dialog, String qq) {
        this.dialog = dialog;
        this.qqNumber = qq;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copy(dialog.getActivity(), qqNumber);
        ToastUtil.showToast(dialog.getActivity(), "已复制QQ号");
    }
}
