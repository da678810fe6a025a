package com.m3839.sdk.common.interfaces;

/**
 * presenter 标记接口
 */
public interface IBasePresenter {
}
