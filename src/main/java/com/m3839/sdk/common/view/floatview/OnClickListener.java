package com.m3839.sdk.common.view.floatview;

import android.view.View;

/**
 * Click on a child view of a {@link HykbFloatView}.
 */
public interface OnClickListener {
    void onClick(HykbFloatView floatView, View view);
}
