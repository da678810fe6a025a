/*
 * requestAnti posts the game id, status, ptid, token and the stored user state to "hykb/anti" on
 * the API host. The answer goes to the given listener. A body with code 100 and a result object is
 * parsed by parseAntiData and passed to loadSuccess. Any other body, or a transport error, goes to
 * loadFailure. parseAntiData and parseItems are static and read each field with org.json's opt
 * getters, so missing keys become defaults rather than errors.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.PopLinkInfo;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the anti-addiction check for the signed-in user and parses the answer into AntiData.
 */
public final class AntiModel implements IBaseModel {

    /**
     * The host is read from the global API config once, when this model is created.
     */
    public final HttpLoader httpLoader =
            new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbHost());

    /**
     * Code 100 gives the parsed result; any other code, or a transport error, is a failure.
     */
    public void requestAnti(String gameId, long status, int ptid, long token,
                            final OnRequestListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("status", status);
        params.put("ptid", ptid);
        params.put("token", token);
        params.put("user", SharedDataUtil.getUserState());
        // No extra headers are sent. Both the success and error paths end in exactly one listener
        // call.
        httpLoader.requestPost("hykb/anti", params, new HashMap<String, String>(),
                new SimpleHttpRequestListener() {
                    @Override
                    public void onResult(String response) throws Exception {
                        JSONObject json = new JSONObject(response);
                        JSONObject result = json.optJSONObject("result");
                        // Code 100 without a result object still counts as a failure. For example,
                        // {"code":100} gives loadFailure(100, ""), because optString returns ""
                        // for a missing key.
                        if (json.optInt("code") == 100 && result != null) {
                            listener.loadSuccess(parseAntiData(result));
                        } else {
                            listener.loadFailure(json.optInt("code"), json.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.loadFailure(code, msg);
                    }
                });
    }

    public static AntiData parseAntiData(JSONObject result) {
        AntiData data = new AntiData();
        data.status = result.optInt("status");
        data.token = result.optLong("token");
        // interval and countDown default to 60 when absent. status, token and heartbeatCount
        // default to 0.
        data.interval = result.optInt("interval", 60);
        data.heartbeatCount = result.optInt("heartbeatCount");
        data.countDown = result.optInt("countDown", 60);
        data.items = parseItems(result.optJSONArray("items"));
        data.heartItems = parseItems(result.optJSONArray("heartItems"));
        return data;
    }

    public static ArrayList<AntiItem> parseItems(JSONArray array) {
        ArrayList<AntiItem> items = new ArrayList<>();
        // A missing array gives an empty list, never null. Callers such as AntiDialog.update still
        // need at least one item.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            AntiItem item = new AntiItem();
            item.id = json.optInt("id");
            item.type = json.optInt("type");
            item.level = json.optInt("level");
            item.tip = json.optString("tip");
            JSONObject link = json.optJSONObject("link");
            if (link != null) {
                // The link's name and url are missing-safe and become "" when absent.
                item.popLink = new PopLinkInfo(link.optString("name"), link.optString("url"), "");
            }
            items.add(item);
        }
        return items;
    }
}
