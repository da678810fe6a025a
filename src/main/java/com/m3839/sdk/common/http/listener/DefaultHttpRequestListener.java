package com.m3839.sdk.common.http.listener;

import com.m3839.sdk.common.util.LogUtils;

/**
 * 不关心结果的请求：只记日志
 */
public class DefaultHttpRequestListener implements OnHttpRequestListener {

    private static final String TAG = "DefaultHttpRequestListener";

    public DefaultHttpRequestListener() {
    }

    @Override
    public void onResponseSuccess(String response) {
        LogUtils.i(TAG, "onResponseSuccess:" + response);
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i(TAG, "onResponseError code:" + code + ",msg:" + msg);
    }
}
