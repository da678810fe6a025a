/*
 * An immutable popup link made of a name, a URL and an extra value; all three are set only through
 * the constructor.
 */
package com.m3839.sdk.common.bean;

/**
 * 弹窗中的链接
 */
public class PopLinkInfo {

    private final String name;

    private final String url;

    private final String extra;

    public PopLinkInfo(String name, String url, String extra) {
        this.name = name;
        this.url = url;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
