/*
 * Holds the payment configuration parsed from a server JSON object: the channel ids, the retry
 * entries and the contact text. parseFrom fills the fields, and copy returns an instance whose
 * lists are separate ArrayLists.
 */
package com.m3839.sdk.pay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayConfig {
    public ArrayList<String> channels;
    public ArrayList<String> retries;

    public String contact;

    public void parseFrom(JSONObject obj) {
        obj.optString("moneyRate");
        obj.optString("moneyName");
        // optString returns an empty string when the key is missing, so contact is never null
        // after parsing.
        this.contact = obj.optString("contact");

        // When channels is absent or not an array, the list keeps its previous value, which is
        // null on a new object. Each item is read as text through optString.
        JSONArray channelArray = obj.optJSONArray("channels");
        if (channelArray != null) {
            channels = new ArrayList<>();
            for (int i = 0, len = channelArray.length(); i < len; i++) {
                channels.add(channelArray.optString(i));
            }
        }

        JSONArray retryArray = obj.optJSONArray("retries");
        if (retryArray != null) {
            retries = new ArrayList<>();
            for (int i = 0, len = retryArray.length(); i < len; i++) {
                retries.add(retryArray.optString(i));
            }
        }
    }

    /**
     * The lists are new ArrayLists, so changing the copy's lists does not change this config's
     * lists; a list that is null stays null in the copy.
     */
    public PayConfig copy() {
        PayConfig copy = new PayConfig();
        copy.channels = this.channels == null ? null : new ArrayList<String>(this.channels);
        copy.retries = this.retries == null ? null : new ArrayList<String>(this.retries);
        // contact is a String, so sharing the reference is enough for an independent copy.
        copy.contact = this.contact;
        return copy;
    }
}
