package com.m3839.sdk.common.http.listener;

import java.util.Map;

/**
 * 带标签和请求参数的 HTTP 回调（用于日志上报）
 */
public interface OnLogHttpRequestListener {

    void onResponseSuccess(String tag, Map params, String response);

    void onResponseError(String tag, Map params, int code, String msg);
}
