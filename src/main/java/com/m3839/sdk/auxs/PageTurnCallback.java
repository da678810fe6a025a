/*
 * Relays page-turn load results from PageTurnListener to the PopupDataFlow held by the presenter.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.Map;

/**
 * 页面跳转数据加载回调适配器
 * 连接 Presenter 和具体业务流程，转发加载结果
 */
public final class PageTurnCallback implements OnRequestListener {
    public final PageTurnPresenter presenter;

    public PageTurnCallback(PageTurnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFailure(int errorCode, String msg) {
        // 从主导器获取业务流程实例，转发失败结果
        PopupFlowCallback listener = presenter.listener;
        if (listener != null) {
            PopupDataFlow pageTurnFlow = (PopupDataFlow) listener;
            pageTurnFlow.onPopupsFailed(errorCode, msg);
        }
    }

    @Override
    public void loadSuccess(Object response) {
        @SuppressWarnings("unchecked")
        Map<Integer, PageLink> pages = (Map<Integer, PageLink>) response;
        // 从主导器获取业务流程实例，转发成功结果
        PopupFlowCallback listener = presenter.listener;
        if (listener != null) {
            PopupDataFlow pageTurnFlow = (PopupDataFlow) listener;
            pageTurnFlow.onPopupsLoaded(pages);
        }
    }
}
