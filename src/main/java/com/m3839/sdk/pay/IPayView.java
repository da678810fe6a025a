package com.m3839.sdk.pay;

/**
 * @Description :  “充值”的界面显示接口
 */
public interface IPayView {
}
