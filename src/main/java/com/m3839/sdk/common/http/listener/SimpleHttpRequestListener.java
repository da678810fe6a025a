package com.m3839.sdk.common.http.listener;

/**
 * 简化的 HTTP 回调
 */
public abstract class SimpleHttpRequestListener implements OnHttpRequestListener {

    public SimpleHttpRequestListener() {
    }

    @Override
    public void onResponseSuccess(String response) throws Exception {
        onResult(response);
    }

    @Override
    public void onResponseError(int code, String msg) {
        onError(code, msg);
    }

    public abstract void onResult(String result) throws Exception;

    public abstract void onError(int code, String msg);
}
