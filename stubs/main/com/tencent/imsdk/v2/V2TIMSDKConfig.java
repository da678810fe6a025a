package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM service library's init settings: the log level and the log listener.
 */
public class V2TIMSDKConfig {
    int logLevel;
    V2TIMLogListener logListener;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogListener(V2TIMLogListener logListener) {
        this.logListener = logListener;
    }
}
