/*
 * Holds the flow callback that PageTurnCallback reads and the PageTurnModel that PopupDataFlow
 * uses to start the request.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * 快爆
 * 页面跳转主导器
 * 连接加载 Model 和业务处理流程
 */
public final class PageTurnPresenter implements IBasePresenter {
    public PopupFlowCallback listener;
    public PageTurnModel model;

    public PageTurnPresenter(PopupFlowCallback callback) {
        this.listener = callback;
        model = new PageTurnModel();
    }
}
