/*
 * Holds the order id from data.cpOrderId; optString yields an empty string when absent, and
 * parse(null) throws NullPointerException.
 */
package com.m3839.sdk.dlc;

import org.json.JSONObject;

/**
 * FileName: OrderIdData
 * Description: 下单数据相关类
 */
public final class OrderIdData {

    public String cpOrderId;//游戏自定义订单号

    public final String getCpOrderId() {
        return cpOrderId;
    }

    public final void parse(JSONObject jsonObject) {
        cpOrderId = jsonObject.optString("cpOrderId");
    }
}
