package com.m3839.sdk.archives.listener;

import com.m3839.sdk.archives.bean.GameArchivesDataBean;

/**
 * 读取回调
 *
 */
public interface HykbReadArchivesListener {
    /**
     * 读取成功
     * @param bean
     */
    void onSuccess(GameArchivesDataBean bean);

    /**
     * 读取失败
     * @param code
     * @param message
     */
    void onFailed(int code, String message);
}
