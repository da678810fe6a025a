package com.m3839.sdk.archives.listener;

import com.m3839.sdk.archives.bean.GameArchivesDataBean;

import java.util.List;

/**
 * 批量查询回调
 *
 */
public interface HykbLoadArchivesListener {
    /**
     * 批量查询成功
     * @param list
     */
    void onSuccess(List<GameArchivesDataBean> list);

    /**
     * 批量查询失败
     * @param code
     * @param message
     */
    void onFailed(int code, String message);
}
