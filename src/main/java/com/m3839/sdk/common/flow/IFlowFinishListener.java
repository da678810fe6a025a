package com.m3839.sdk.common.flow;

/**
 * 流程结束回调
 */
public interface IFlowFinishListener<T> {

    void onFlowFinish(T result, int code, String msg);
}
