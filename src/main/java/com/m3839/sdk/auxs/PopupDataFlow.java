/*
 * Loads page-turn links as a flow. start sends the request through the presenter's model, and
 * PageTurnCallback calls back into onPopupsLoaded or onPopupsFailed, which report to the finish
 * listener.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;

import java.util.Map;

/**
 * 获取快爆数据流程类
 */
public final class PopupDataFlow implements IFlow, PopupFlowCallback {

    public final IFlowFinishListener<PopupData> finishListener;
    public final PageTurnPresenter presenter;
    /**
     * Stays at -1 unless setPageId is called before start().
     */
    public int pageId = -1;

    public PopupDataFlow(IFlowFinishListener<PopupData> finishListener) {
        this.finishListener = finishListener;
        presenter = new PageTurnPresenter(this);
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    @Override
    public void start() {
        presenter.model.requestPageTurn(new PageTurnCallback(presenter));
    }

    public void onPopupsLoaded(Map<Integer, PageLink> pages) {
        if (finishListener != null) {
            PopupData popupData = new PopupData(pageId, pages);
            // Success is reported with code 10001 and a PopupData that pairs the stored pageId
            // with every loaded page.
            finishListener.onFlowFinish(popupData, 10001, "加载快爆游戏数据成功");
        }
    }

    public void onPopupsFailed(int errorCode, String msg) {
        if (finishListener != null) {
            // A failure carries the server or parse error code, for example -1 for bad JSON, with
            // a null result.
            finishListener.onFlowFinish(null, errorCode, msg);
        }
    }
}
