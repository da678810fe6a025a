/*
 * Three entry points feed one private show method; the one-argument form takes its context from
 * CommonMananger, so it shows nothing until that context has been set.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

/**
 * Toast：在主线程显示，空文本或没有上下文时不显示
 */
public class ToastUtil {

    public static void showToast(String msg) {
        showToast(CommonMananger.getInstance().getContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // A Toast needs a looper thread, so calls from other threads are posted to the main one.
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With the application context, the queued toast does not hold the caller's
                // activity.
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
