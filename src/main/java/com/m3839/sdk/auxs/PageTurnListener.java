/*
 * Parses the page-turn response. On code 1000 it maps each pageTurn entry's pageId to a PageLink,
 * stores the qqKey value through CommonMananger, then hands the map to the callback. Other codes
 * and JSON errors go to loadFailure.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转数据请求响应处理器
 * 解析页面跳转接口返回数据
 */
public final class PageTurnListener extends SimpleHttpRequestListener {
    public final OnRequestListener callback;

    public PageTurnListener(PageTurnCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.loadFailure(errorCode, msg);
        }
    }

    @SneakyThrows
    @Override
    public void onResult(String responseMsg) {
        JSONObject json;
        int code;
        String msg;
        // A malformed body or a missing "code" or "msg" is reported through onError with -1.
        try {
            json = new JSONObject(responseMsg);
            code = json.getInt("code");
            msg = json.getString("msg");
        } catch (JSONException e) {
            onError(-1, e.getMessage());
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (code == 1000) {
            JSONArray pageTurnJA = data.optJSONArray("pageTurn");
            Map<Integer, PageLink> pages = new HashMap<>();
            for (int i = 0; i < pageTurnJA.length(); i++) {
                JSONObject jsonObject = pageTurnJA.optJSONObject(i);
                // A repeated pageId overwrites the earlier entry, and a missing pageId maps to 0.
                int pageId = jsonObject.optInt("pageId");
                // categoryId and moduleName are read, but their values are discarded.
                jsonObject.optInt("categoryId");
                jsonObject.optString("moduleName");
                String kbLink = jsonObject.optString("kbLink");
                String h5Link = jsonObject.optString("h5Link");
                // 新建页面链接对象并存入映射表
                PageLink link = new PageLink(kbLink, h5Link);
                pages.put(pageId, link);
            }

            // Unlike code and msg, qqKey is read with getString outside the try. A missing key
            // throws JSONException, which @SneakyThrows lets escape onResult instead of going to
            // onError, and the callback is not called.
            String qqKey = data.getString("qqKey");
            CommonMananger.getInstance().setQqGroupUrl(qqKey);

            if (callback != null) {
                callback.loadSuccess(pages);
            }
        } else {
            // Non-1000 codes go out with the server's msg; for example, code 2001 reaches
            // loadFailure as is.
            onError(code, msg);
        }
    }
}
