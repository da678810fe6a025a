/*
 * Holds the kbLink and h5Link pair that PageTurnListener parses for one page id of the page-turn
 * response.
 */
package com.m3839.sdk.auxs;

/**
 * 页面跳转链接模型
 */
public final class PageLink {
    public String kbLink; // 快爆链接
    public String h5Link; // H5链接

    public PageLink(String kbLink, String h5Link) {
        this.kbLink = kbLink;
        this.h5Link = h5Link;
    }

    public String getH5Link() {
        return h5Link;
    }

    public String getKbLink() {
        return kbLink;
    }
}
