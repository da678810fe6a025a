/*
 * Holds the update prompt fields of the init config's forceUpdate object. parseJson with null
 * leaves every field at its previous value.
 */
package com.m3839.sdk.auxs;

import org.json.JSONObject;

/**
 * 更新信息（the init config's forceUpdate part）
 */
public final class UpdateInfo {
    /** 大于 0 时弹出更新提示 **/
    public int updateStatus;
    /** 2 为强制更新，取消即退出 **/
    public int updateType;
    public String content;
    public String cancelText;
    public String confirmText;
    public String kbLink;
    public String h5Link;

    public void parseJson(JSONObject dataJson) {
        if (dataJson == null) {
            return;
        }
        // Missing numbers become 0, which means no prompt and no forced update. Missing texts
        // become "".
        updateStatus = dataJson.optInt("updateStatus");
        updateType = dataJson.optInt("updateType");
        content = dataJson.optString("content");
        cancelText = dataJson.optString("cancelText");
        confirmText = dataJson.optString("confirmText");
        kbLink = dataJson.optString("kbLink");
        h5Link = dataJson.optString("h5Link");
    }
}
