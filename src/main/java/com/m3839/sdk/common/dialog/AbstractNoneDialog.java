package com.m3839.sdk.common.dialog;

import com.m3839.sdk.common.R;

/**
 * 只有主体内容、没有底部按钮的dialog; getBottomLayoutId() stays 0, so the bottom bar is hidden.
 */
public abstract class AbstractNoneDialog extends AbstractBodyDialog {

    @Override
    public int getBackground() {
        return R.drawable.hykb_bg_default_dialog;
    }
}
