/*
 * Immutable endpoint value: a base address that request paths are appended to, plus an optional
 * header pair.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

/**
 * 一个接口域名：currentHost 为以 "/" 结尾的地址，envHeader 为测试环境附带的请求头（其它环境为 null）
 */
public class ApiHost {

    public final String currentHost;

    public final Pair<String, String> envHeader;

    public ApiHost(String currentHost, Pair<String, String> envHeader) {
        this.currentHost = currentHost;
        this.envHeader = envHeader;
    }
}
