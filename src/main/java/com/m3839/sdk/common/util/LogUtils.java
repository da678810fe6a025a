/*
 * Wraps android.util.Log behind a static switch that stays off until setDebug(true) is called.
 */
package com.m3839.sdk.common.util;

import android.util.Log;

/**
 * 日志：只在调试模式下输出
 */
public class LogUtils {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void i(String tag, String msg) {
        if (debug) {
            // String.valueOf passes a null message on as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
