/*
 * Holds the status string from a JSON object; optString yields an empty string when the key is
 * missing.
 */
package com.m3839.sdk.dlc;

import org.json.JSONObject;

public final class QueryData {
    public String status;

    public final void parse(JSONObject jsonObject) {
        this.status = jsonObject.optString("status");
    }
}
