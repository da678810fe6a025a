package com.m3839.sdk.common.file;

/**
 * 文件上传/下载回调，在主线程调用
 */
public interface OnFileProcessListener {

    void onSuccess(Object data);

    void onFailure(int errorCode, String errorMessage);
}
