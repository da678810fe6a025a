/*
 * Parses the check-config JSON into two app lists and three text fields that CheckManager reads
 * after a successful request. parseFromJson fills every field in one pass, so the getters return
 * null until it has run. Both lists are built the same way: each array element that is a JSON
 * object becomes a CheckApp, and any other element is skipped.
 */
package com.m3839.sdk.check;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckConfig {

    public ArrayList<CheckApp> checkAppList;
    public String checkTip;
    public String website;
    public ArrayList<CheckApp> illegalAppList;
    public String illegalAppTip;

    /**
     * Missing keys do not throw: optJSONArray yields null, so the list stays empty, and optString
     * yields an empty string. A null jsonObject does throw, and CheckResponseListener turns that
     * into a load failure.
     */
    public void parseFromJson(JSONObject jsonObject) {
        JSONArray checkAppArray = jsonObject.optJSONArray("checkApp");
        ArrayList<CheckApp> checkApps = new ArrayList<>();
        if (checkAppArray != null) {
            int len = checkAppArray.length();
            for (int i = 0; i < len; i++) {
                // For an array like [{...}, 5], index 1 gives null here and is dropped, so the
                // list ends up with one entry.
                JSONObject item = checkAppArray.optJSONObject(i);
                CheckApp checkApp = null;
                if (item != null) {
                    checkApp = new CheckApp();
                    checkApp.packageName = item.optString("packageName");
                    checkApp.appName = item.optString("appName");
                }
                if (checkApp != null) {
                    checkApps.add(checkApp);
                }
            }
        }
        this.checkAppList = checkApps;

        this.checkTip = jsonObject.optString("checkTip");
        this.website = jsonObject.optString("website");

        JSONArray illegalAppArray = jsonObject.optJSONArray("illegalApp");
        ArrayList<CheckApp> illegalApps = new ArrayList<>();
        if (illegalAppArray != null) {
            int len = illegalAppArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = illegalAppArray.optJSONObject(i);
                CheckApp illegalApp = null;
                if (item != null) {
                    illegalApp = new CheckApp();
                    illegalApp.packageName = item.optString("packageName");
                    illegalApp.appName = item.optString("appName");
                }
                if (illegalApp != null) {
                    illegalApps.add(illegalApp);
                }
            }
        }
        this.illegalAppList = illegalApps;

        this.illegalAppTip = jsonObject.optString("illegalAppTip");
    }

    public ArrayList<CheckApp> getCheckAppList() {
        return checkAppList;
    }

    public String getCheckTip() {
        return checkTip;
    }

    public String getWebsite() {
        return website;
    }

    public ArrayList<CheckApp> getIllegalAppList() {
        return illegalAppList;
    }

    public String getIllegalAppTip() {
        return illegalAppTip;
    }
}
