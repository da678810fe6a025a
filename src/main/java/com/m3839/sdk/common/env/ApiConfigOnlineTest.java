/*
 * Online-test config: it uses the same host property, but each ApiHost carries the HYKB-ENV header
 * pair that GlobalManager adds.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

/**
 * 线上测试环境的接口配置：域名取自 {@link ApiConfig#HOST_PROPERTY}，并带上环境请求头
 */
public class ApiConfigOnlineTest extends ApiConfig {

    @Override
    protected ApiHost host() {
        return new ApiHost(System.getProperty(HOST_PROPERTY), new Pair<>("HYKB-ENV", "online-test"));
    }
}
