/*
 * Holds one check's parameters in static fields that start overwrites on each call and other
 * classes read through the getters. The activity is kept only through a WeakReference, so
 * getActivity returns null once it has been collected, and throws before any start because
 * activityRef is still null; the application context is kept strongly.
 */
package com.m3839.sdk.paid;

import android.app.Activity;
import android.content.Context;

import com.m3839.sdk.common.CommonMananger;

import java.lang.ref.WeakReference;

/**
 * @Description 检测参数全局管理类
 */

public final class CheckSession {
    public static String appId;
    public static String publicKey;
    public static WeakReference<Activity> activityRef;

    public static Context appContext;
    public static HykbCheckListener listener;
    public static int checkState;

    /**
     * 开启一次检测
     */
    public static void start(
            Activity activity,
            String appId,
            String publicKey,
            HykbCheckListener hykbcheckListener) {
        CheckSession.appContext = activity.getApplicationContext();
        // Pushes the game id and application context into CommonMananger, which
        // CheckRequestParams.buildHeaders reads for the package name.
        CommonMananger.getInstance().setGameId(appId);
        CommonMananger.getInstance().setContext(appContext);
        CheckSession.activityRef = new WeakReference<>(activity);
        CheckSession.appId = appId;
        CheckSession.publicKey = publicKey;
        CheckSession.checkState = 1;
        CheckSession.listener = hykbcheckListener;
    }

    public static Activity getActivity() {
        return activityRef.get();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static HykbCheckListener getListener() {
        return listener;
    }

    public static int getCheckState() {
        return checkState;
    }
}
