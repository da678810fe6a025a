/*
 * A TipDialog that shows a given tip text. Buttons are left to the caller.
 */
package com.m3839.sdk.check.ui;

import android.app.Activity;

import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.dialog.TipDialog;

/**
 * 环境检测限制弹窗：显示检测提示，按钮由调用方设置
 */
public class LimitDialog extends TipDialog {

    public AbstractDialog show(Activity activity, String tip) {
        // Content is set before showing, so the dialog opens with the tip already in place.
        setContent(tip);
        return show(activity);
    }
}
