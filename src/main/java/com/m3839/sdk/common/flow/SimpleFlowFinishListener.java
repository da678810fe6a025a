package com.m3839.sdk.common.flow;

/**
 * 只关心结果的流程结束回调
 */
public abstract class SimpleFlowFinishListener<T> implements IFlowFinishListener<T> {

    @Override
    public void onFlowFinish(T result, int code, String msg) {
        onFlowEnd(result);
    }

    public abstract void onFlowEnd(T result);
}
