/*
 * Click throttle that all callers share through one static timestamp.
 */
package com.m3839.sdk.common.util;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ConditionUtils {

    private static final long INTERVAL_MS = 800;

    private static long lastClickTime;

    /** 距上一次调用不足 800 ms 时返回 true */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call never counts as fast, and every call resets the timestamp; calls at 0,
        // 500 and 1000 ms after the first therefore all return true.
        boolean fast = lastClickTime > 0 && now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
