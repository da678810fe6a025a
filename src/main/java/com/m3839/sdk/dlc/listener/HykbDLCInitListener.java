package com.m3839.sdk.dlc.listener;

import com.m3839.sdk.dlc.bean.HykbDLCInitData;

/**
 * DLC初始化回调
 */
public interface HykbDLCInitListener {
    /**
     * 初始化成功回调
     */
    void onSucceed(HykbDLCInitData data);

    /**
     * 初始化失败回调
     */
    void onFailed(int statusCode, String error);
}
