package com.m3839.sdk.common.interfaces;

/**
 * model 标记接口
 */
public interface IBaseModel {
}
