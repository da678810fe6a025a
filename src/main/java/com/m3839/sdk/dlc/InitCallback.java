package com.m3839.sdk.dlc;

/**
 * FileName: InitCallback
 * Description: 初始化请求回调
 */
public interface InitCallback {
}
