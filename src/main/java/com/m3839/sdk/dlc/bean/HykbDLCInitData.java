/*
 * Turns the props array of an init response into a list of HykbDLCSkuInfo entries, which getList
 * then exposes.
 */
package com.m3839.sdk.dlc.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HykbDLCInitData {
    private List<HykbDLCSkuInfo> list;

    private HykbDLCSkuInfo parseInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        HykbDLCSkuInfo info = new HykbDLCSkuInfo();
        // 对于数值类型，使用 optInt 方法来避免异常
        info.setSkuId(jsonObject.optInt("barrier"));
        info.setPrice(jsonObject.optString("price"));
        info.setLinePrice(jsonObject.optString("linePrice"));
        return info;
    }

    /**
     * Never returns null: a missing array yields an empty list, and entries that are not JSON
     * objects are skipped because optJSONObject returns null for them.
     */
    private List parseList(JSONArray jsonArray) {
        List list = new ArrayList();
        if (jsonArray == null) {
            return list;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            HykbDLCSkuInfo info = parseInfo(jsonObject);
            if (info != null) {
                list.add(info);
            }
        }

        return list;
    }

    /**
     * Returns null until parse or parseProps has run.
     */
    public List<HykbDLCSkuInfo> getList() {
        return list;
    }

    public void parse(JSONObject jsonObject) {
        parseProps(jsonObject.optJSONArray("props"));
    }

    public void parseProps(JSONArray jsonArray) {
        list = parseList(jsonArray);
    }
}
