package com.m3839.sdk.archives.listener;

/**
 * 提交回调
 *
 */
public interface HykbSaveArchivesListener {
    /**
     * 提交成功
     */
    void onSuccess();

    /**
     * 提交失败
     * @param code
     * @param message
     */
    void onFailed(int code, String message);
}
