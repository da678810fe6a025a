/*
 * Eager singleton that holds the API environment config and adds the common headers to a caller's
 * mutable header map before a request.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.env.ApiConfig;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.env.ApiHost;

import java.util.Map;

/**
 * 接口环境和公共请求头
 */
public class GlobalManager {

    private static final GlobalManager INSTANCE = new GlobalManager();

    /** 公共库版本，作为 OPERATESDKVERSION 请求头发送 */
    private static final String OPERATE_SDK_VERSION = "1.0.0";

    private final ApiConfig apiConfig = new ApiConfig();

    private GlobalManager() {
    }

    public static GlobalManager getInstance() {
        return INSTANCE;
    }

    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    /** 加上公共请求头：测试环境的环境头和公共库版本 */
    public void handlerApiHeader(Map<String, String> headers) {
        // Only the online-test config carries an environment header pair, so envHeader is read
        // only in that case and is then non-null; the version header is added in every case and
        // overwrites any value already under that key.
        if (apiConfig instanceof ApiConfigOnlineTest) {
            ApiHost host = apiConfig.apiSDK3839Host();
            headers.put(host.envHeader.first, host.envHeader.second);
        }
        setHeaderOperateSdkVersion(headers);
    }

    public void setHeaderOperateSdkVersion(Map<String, String> headers) {
        headers.put("OPERATESDKVERSION", OPERATE_SDK_VERSION);
    }
}
