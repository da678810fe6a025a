/*
 * Decides whether the web view loads a URL itself, by delegating to the http(s) check in
 * StringUtils.
 */
package com.m3839.sdk.common.util;

/**
 * 网页内可以直接加载的地址：http(s)；其它协议的地址交给外部应用
 */
public class UrlUtils {

    public static boolean isAllowedUrl(String url) {
        return StringUtils.isValidHttpUrl(url);
    }
}
