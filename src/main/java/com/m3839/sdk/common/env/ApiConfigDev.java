package com.m3839.sdk.common.env;

/**
 * 开发环境的接口配置（域名同样取自 {@link ApiConfig#HOST_PROPERTY}）
 */
public class ApiConfigDev extends ApiConfig {
}
