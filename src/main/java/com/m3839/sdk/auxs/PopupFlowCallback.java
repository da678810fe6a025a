package com.m3839.sdk.auxs;

/**
 * 页面跳转数据流程的回调标记接口
 */
public interface PopupFlowCallback {

}
