package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM service library's log listener: receives the lines that
 * {@link V2TIMManager} logs at or above the configured level.
 */
public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
    }
}
