/*
 * Builds the paid-check request pieces: the GET path, the common headers, and a body whose content
 * is RSA-encoded with CheckSession's public key, so CheckSession.start must run first.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 请求头和请求体
 */
public final class CheckRequestParams {

    public static JSONObject buildCheckBody(String gameId, String openid, String verified, String token,
                             String timeStamp, String version) throws Exception {
        // Joins the fields with "|" in this order, e.g. openid u1, verified 1, token t, timeStamp
        // 100, version 2 give u1|1|t|100|2.
        String original = openid + "|" + verified + "|" + token + "|" + timeStamp + "|" + version;
        String content = EncryptHelper.rsaEncode(original, CheckSession.getPublicKey());
        JSONObject body = new JSONObject();
        body.put("c", "authgame");
        body.put("a", "check");
        body.put("v", "1546");
        body.put("app_id", gameId);
        body.put("content", content);
        return body;
    }

    public static HashMap buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        headers.put("sdkVersion", "1.1.1.1");
        GlobalManager.getInstance().handlerApiHeader(headers);
        return headers;
    }

    public static String buildCheckUrl(String gameId) {
        String urlString = "cdn/android/game-sdk-1546-id-{appId}.htm";
        // Replaces every placeholder, e.g. gameId 123 gives cdn/android/game-sdk-1546-id-123.htm,
        // a path relative to the host that CheckModel's loader is built with.
        return urlString.replace("{appId}", gameId);
    }
}
