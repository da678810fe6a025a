package com.m3839.sdk.archives.v2.listener;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;

import java.util.List;

/**
 * 批量查询回调
 *
 */
public interface HykbV2AllArchivesListener {
    /**
     * 批量查询成功
     * @param list
     */
    void onSuccess(List<HykbV2GameArchives> list);

    /**
     * 批量查询失败
     * @param code
     * @param message
     */
    void onFailed(int code, String message);
}
