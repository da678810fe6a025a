/*
 * Keeps the HykbCheckActivity passed at construction, as a NetworkChecker.CheckCallback
 * implementation that declares no methods of its own.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.paid.ui.HykbCheckActivity;

/**
 * @Description 检测逻辑中间类
 */
public final class CheckActivityBinder implements NetworkChecker.CheckCallback {

    public final HykbCheckActivity activity;

    public CheckActivityBinder(HykbCheckActivity checkActivity) {
        this.activity = checkActivity;
    }
}
