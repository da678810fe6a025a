/*
 * Holds the server time from data.time; optInt yields 0 when the key is absent or not numeric.
 */
package com.m3839.sdk.dlc;

import org.json.JSONObject;

/**
 * FileName: TimeData
 * Description: 时间戳数据相关类
 */
public final class TimeData {
    public int time;//时间戳

    public final int getTime() {
        return time;
    }

    public final void parse(JSONObject jsonObject) {
        time = jsonObject.optInt("time");
    }
}
