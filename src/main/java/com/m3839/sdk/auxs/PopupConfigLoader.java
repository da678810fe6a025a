/*
 * Loads the init config with a GET to game/forceSdk/init on the 3839 host, using version params
 * and headers. ConfigResponseListener receives this loader so it can call the popup parsers on the
 * reply. parsePopups builds on parseEvaPopups, keying the same pages by pageId.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化配置加载 Model：请求配置接口，并解析其中的弹窗页面
 */
public final class PopupConfigLoader implements IBaseModel {

    public HttpLoader httpLoader;

    public PopupConfigLoader() {
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    public void requestConfig(OnRequestListener listener) {
        httpLoader.requestGet("game/forceSdk/init",
                AuxParams.buildVersionParams(),
                AuxParams.buildHeaders(),
                new ConfigResponseListener(this, listener));
    }

    /**
     * 礼包页面，按 pageId 存放
     */
    public Map<Integer, PopupPage> parsePopups(JSONArray popArray) {
        Map<Integer, PopupPage> pages = new HashMap<>();
        // When two pages share a pageId, the later one in the array replaces the earlier in the
        // map.
        for (PopupPage page : parseEvaPopups(popArray)) {
            pages.put(page.pageId, page);
        }
        return pages;
    }

    /**
     * 评论弹窗信息；没有数据时返回空列表
     */
    public ArrayList<PopupPage> parseEvaPopups(JSONArray popArray) {
        ArrayList<PopupPage> pages = new ArrayList<>();
        // A null array gives an empty list, and so an empty map from parsePopups.
        if (popArray == null) {
            return pages;
        }
        for (int i = 0; i < popArray.length(); i++) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            JSONObject item = popArray.optJSONObject(i);
            if (item != null) {
                PopupPage page = new PopupPage();
                page.parseFrom(item);
                pages.add(page);
            }
        }
        return pages;
    }
}
