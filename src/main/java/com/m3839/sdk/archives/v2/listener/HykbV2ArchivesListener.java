package com.m3839.sdk.archives.v2.listener;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;

/**
 * 查询&提交&读取 存档回调
 *
 */
public interface HykbV2ArchivesListener {
    /**
     * 存档读取成功 返回存档实体
     * @param archive
     */
    void onSuccess(HykbV2GameArchives archive);

    /**
     * 存档读取失败
     * @param code
     * @param message
     */
    void onFailed(int code, String message);
}
