/*
 * Production endpoint config in which every endpoint resolves to the same host, read again from
 * the system property on each call.
 */
package com.m3839.sdk.common.env;

/**
 * 正式环境的接口配置。每个接口域名都取自系统属性 {@value #HOST_PROPERTY}（以 "/" 结尾），
 * 在取域名时读取，代码中不写固定地址。
 */
public class ApiConfig {

    static final String HOST_PROPERTY = "hykb.host";

    protected ApiHost host() {
        // An unset property gives a null currentHost; no environment header is attached here.
        return new ApiHost(System.getProperty(HOST_PROPERTY), null);
    }

    public ApiHost apiSDK3839Host() {
        return host();
    }

    public ApiHost apiSDKArchiveHost() {
        return host();
    }

    public ApiHost apiSDKIMHost() {
        return host();
    }

    public ApiHost apiHykbHost() {
        return host();
    }

    public ApiHost apiHykbDLCHost() {
        return host();
    }
}
