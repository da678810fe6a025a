/*
 * Public entry for the paid check: checkLicense validates its arguments, stores them in
 * CheckSession, then fetches the paid type or opens the check activity directly; release shuts
 * down PaidAntiManager and UserManager.
 */
package com.m3839.sdk.paid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.paid.ui.HykbCheckActivity;
import com.m3839.sdk.user.UserManager;

/**
 * @Description 快爆检测文件
 */

public class HykbPaidChecker {

    public static void checkLicense(Activity activity, String appId, String publicKey, HykbCheckListener listener) {
        // Arguments are checked in this order and the first bad one throws an unchecked
        // CheckException, before any session state is touched.
        if (activity == null) {
            throw new CheckException("The context cannot be null");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new CheckException("The AppId cannot be empty");
        }
        if (TextUtils.isEmpty(publicKey)) {
            throw new CheckException("The publicKey cannot be empty");
        }
        if (listener == null) {
            throw new CheckException("The hykbcheckListener cannot be null");
        }
        // A missing config asset only shows a toast and returns, so the listener is never called
        // and no session starts.
        if (!AssetsUtils.hasConfig(activity, "hykb_paid.ini")) {
            ToastUtil.showToast(activity, "找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        CheckSession.start(activity, appId, publicKey, listener);
        // Fetches only when online and the stored paid type is negative; e.g. offline, or a saved
        // type of 1, goes straight to the check page.
        if (NetworkUtils.isConnected(activity)
                && PreferencesUtils.getPaidType(activity) < 0) {
            PaidCheckController.getInstance().requestPaidType(activity, appId);
        } else {
            startCheck(activity);
        }
    }

    public static void release() {
        PaidAntiManager.getInstance().stopAnti();
        UserManager.getInstance().release();
    }

    private static void startCheck(Activity activity) {
        activity.startActivity(new Intent(activity, HykbCheckActivity.class));
    }

    public static void setDebugLog(boolean debug) {
        LogUtils.setDebug(debug);
    }
}
