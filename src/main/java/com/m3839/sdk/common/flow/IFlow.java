package com.m3839.sdk.common.flow;

/**
 * 一个可启动的流程
 */
public interface IFlow {

    void start();
}
