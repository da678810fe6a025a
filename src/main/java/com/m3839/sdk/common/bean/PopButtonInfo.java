/*
 * A popup button whose name can still be assigned after creation, while its action string func is
 * fixed.
 */
package com.m3839.sdk.common.bean;

/**
 * 弹窗按钮：名称和点击后的动作
 */
public class PopButtonInfo {

    public String name;

    private final String func;

    public PopButtonInfo(String name, String func) {
        this.name = name;
        this.func = func;
    }

    public String getFunc() {
        return func;
    }
}
