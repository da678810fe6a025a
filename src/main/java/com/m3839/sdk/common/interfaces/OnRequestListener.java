/*
 * Generic result callback with one success path carrying typed data and one failure path carrying
 * a code and message.
 */
package com.m3839.sdk.common.interfaces;

/**
 * 请求结果回调
 */
public interface OnRequestListener<T> {

    void loadSuccess(T data);

    void loadFailure(int code, String msg);
}
