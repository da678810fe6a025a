package com.m3839.sdk.common.http.listener;

/**
 * HTTP 请求回调，在主线程调用。onResponseSuccess 收到未解析的响应体；它抛出的异常只记入日志。
 */
public interface OnHttpRequestListener {

    void onResponseSuccess(String response) throws Exception;

    void onResponseError(int code, String msg);
}
