/*
 * Runs a task on the main thread, either immediately or by posting it.
 */
package com.m3839.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class HandlerUtils {

    /** 已在主线程时立即执行，否则投递到主线程 */
    public static void runOnMainThread(Runnable runnable) {
        // A thread with no looper gets null here and takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
