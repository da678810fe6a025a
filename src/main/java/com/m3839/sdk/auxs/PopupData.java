package com.m3839.sdk.auxs;

import java.util.Map;

/**
 * 快爆页面跳转数据模型
 * 封装判断检查结果和页面跳转链接
 */
public final class PopupData {
    /**
     * Carries the page id given to PopupDataFlow, not a value from the page-turn response.
     */
    public int pageId;
    /**
     * The key is pageId; if a pageId repeats, the last entry wins.
     */
    public Map<Integer, PageLink> pages;

    public PopupData(int pageId, Map<Integer, PageLink> pages) {
        this.pageId = pageId;
        this.pages = pages;
    }

    public Map<Integer, PageLink> getPages() {
        return pages;
    }


    public int getPageId() {
        return pageId;
    }
}
