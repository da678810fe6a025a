/*
 * Sends the page-turn POST to the SDK API host with the AuxParams body and headers. A
 * PageTurnListener parses the reply and reports to the given callback.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * 页面跳转数据加载 Model
 * 负责请求页面跳转接口数据
 */
public final class PageTurnModel implements IBaseModel {
    public HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());

    public void requestPageTurn(PageTurnCallback callback) {
        String url = "game/forceSdk/pageTurn";
        loader.requestPost(url, AuxParams.buildPageTurnParams(), AuxParams.buildHeaders(), new PageTurnListener(callback));
    }
}
