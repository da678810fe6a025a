/*
 * Writes every V2TIM log line to LogUtils at info level under the tag HykbIMManager, ignoring
 * logLevel.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMLogListener;

public final class IMLogListener extends V2TIMLogListener {
    @Override
    public void onLog(int logLevel, String logContent) {
        LogUtils.i("HykbIMManager", logContent);
    }
}
