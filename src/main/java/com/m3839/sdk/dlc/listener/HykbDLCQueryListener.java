package com.m3839.sdk.dlc.listener;

/**
 * 玩家查询解密次数回调
 */
public interface HykbDLCQueryListener {
    /**
     * 查询成功回调
     */
    void onSucceed(int decodeCount);

    /**
     * 查询失败回调
     */
    void onFailed(int errorCode, String errorMsg);
}
