/*
 * Builds request headers and encrypted parameter maps for the archive API, and parses archive
 * lists. Each build*Params method generates a fresh 16-character string with RandomKeyGenerator.
 * It RSA-encrypts that string with the embedded public key into "secret". It then AES-encodes the
 * parameters, as a JSON object, using that string and a fixed key into "content".
 */
package com.m3839.sdk.archives;

import android.content.Context;
import android.util.Pair;

import com.m3839.sdk.archives.bean.GameArchivesDataBean;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArchivesApiHelper {

    public static HashMap buildHeaderMap() {
        HashMap<String, String> headers = new HashMap<>();
        Context context = CommonMananger.getInstance().getContext();

        String fingerprint = AppUtils.getSignInfo(context);
        LogUtils.i("ArchivesApiHelper", "sha1 = " + fingerprint);
        String encryptedKey = EncryptHelper.md5(fingerprint + ":2.0.0.0");
        LogUtils.i("ArchivesApiHelper", "encryptSha1 = " + encryptedKey);

        headers.put("PKGSHA", encryptedKey);
        headers.put("PKGGID", CommonMananger.getInstance().getGameId());
        String kbu = EncryptHelper.b64Encode(SharedDataUtil.getUserState());
        headers.put("KBU", kbu);
        headers.put("SDKVERSION", "2.0.0.0");
        headers.put("PKGNAME", context.getPackageName());

        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigOnlineTest) {
            Pair<String, String> envHeader = GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost().envHeader;
            headers.put(envHeader.first, envHeader.second);
        }
        GlobalManager.getInstance().setHeaderOperateSdkVersion(headers);
        return headers;
    }

    /**
     * Uses the same embedded public key that the build methods use for encryption.
     */
    public static String decryptWithPublicKey(String data) {
        return EncryptHelper.rsaDecode(data,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1IGCnhyybcCpqXf2abj7\nMQ7Rckm+rhNI6fvQjVQWXQhN7phIlo3K8oAtpGHORmuZNThyCa///HbRY9peYlbF\nttWHxp9TXERJi9MGGcBqjHt/mjanRYMNwA/MCh7uT2vco7hQJkmX7iGDbsuGqzDQ\nJk0KVUtPIl8GP5BPiPEAfxrxLQWkM9c+pPvc2NSxZx0FkuEI2WrdoZz1gYEoFhVc\nKX/gZ/8067N+0XBoCscYWnN9lsIISFOcBdQ9gRXOIv21WKk5gQCY9J6s2K7Sb78u\nN6utCC13Ly6TjOuHbuEg/ioiiHB9xviQ8B25UdvHluZqBjideA3hjWtpClYh/zDM\nlwIDAQAB");
    }

    /**
     * Copies each map entry into a JSON object, casting keys to String, and AES-encodes the JSON
     * text. On a JSONException it logs the message and returns an empty string, which then becomes
     * the request's "content".
     */
    public static String encryptParams(String randomIv, HashMap map) {
        JSONObject root = new JSONObject();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                root.put((String) entry.getKey(), entry.getValue());
            }
            return EncryptHelper.aesEncode(randomIv, "4865D08C572023ED", root.toString());
        } catch (JSONException e) {
            LogUtils.i("ArchivesApiHelper", e.getMessage());
            return "";
        }
    }

    /**
     * Inverse of encryptParams; it needs the same random string that was used to encode the value.
     */
    public static String decryptContent(String randomIv, String encryptedBase64) {
        return EncryptHelper.aesDecode(randomIv, "4865D08C572023ED", encryptedBase64);
    }

    /**
     * Only the archive id is sent, under "index".
     */
    public static HashMap buildReadParams(GameArchivesDataBean bean) {
        String randomIv = RandomKeyGenerator.generate();
        String encryptedKey = EncryptHelper.rsaEncode(randomIv,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1IGCnhyybcCpqXf2abj7\nMQ7Rckm+rhNI6fvQjVQWXQhN7phIlo3K8oAtpGHORmuZNThyCa///HbRY9peYlbF\nttWHxp9TXERJi9MGGcBqjHt/mjanRYMNwA/MCh7uT2vco7hQJkmX7iGDbsuGqzDQ\nJk0KVUtPIl8GP5BPiPEAfxrxLQWkM9c+pPvc2NSxZx0FkuEI2WrdoZz1gYEoFhVc\nKX/gZ/8067N+0XBoCscYWnN9lsIISFOcBdQ9gRXOIv21WKk5gQCY9J6s2K7Sb78u\nN6utCC13Ly6TjOuHbuEg/ioiiHB9xviQ8B25UdvHluZqBjideA3hjWtpClYh/zDM\nlwIDAQAB");
        HashMap originParams = new HashMap();
        originParams.put("index", bean.getArchivesId());
        String encryptedBody = encryptParams(randomIv, originParams);
        HashMap result = new HashMap();
        result.put("secret", encryptedKey);
        result.put("content", encryptedBody);
        return result;
    }

    /**
     * Sends only the current time in milliseconds.
     */
    public static HashMap buildTimeParams() {
        String randomIv = RandomKeyGenerator.generate();
        String encrypted = EncryptHelper.rsaEncode(randomIv,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1IGCnhyybcCpqXf2abj7\nMQ7Rckm+rhNI6fvQjVQWXQhN7phIlo3K8oAtpGHORmuZNThyCa///HbRY9peYlbF\nttWHxp9TXERJi9MGGcBqjHt/mjanRYMNwA/MCh7uT2vco7hQJkmX7iGDbsuGqzDQ\nJk0KVUtPIl8GP5BPiPEAfxrxLQWkM9c+pPvc2NSxZx0FkuEI2WrdoZz1gYEoFhVc\nKX/gZ/8067N+0XBoCscYWnN9lsIISFOcBdQ9gRXOIv21WKk5gQCY9J6s2K7Sb78u\nN6utCC13Ly6TjOuHbuEg/ioiiHB9xviQ8B25UdvHluZqBjideA3hjWtpClYh/zDM\nlwIDAQAB");
        HashMap originParams = new HashMap<>();
        originParams.put("time", System.currentTimeMillis());
        String encryptedBody = encryptParams(randomIv, originParams);
        HashMap result = new HashMap<>();
        result.put("secret", encrypted);
        result.put("content", encryptedBody);
        return result;
    }

    /**
     * Encrypts id, title, content, ext and the current time. Both the secret and the encrypted
     * content are written to the info log.
     */
    public static HashMap buildSaveParams(GameArchivesDataBean bean) {
        String iv = RandomKeyGenerator.generate();
        String secret = EncryptHelper.rsaEncode(iv,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1IGCnhyybcCpqXf2abj7\nMQ7Rckm+rhNI6fvQjVQWXQhN7phIlo3K8oAtpGHORmuZNThyCa///HbRY9peYlbF\nttWHxp9TXERJi9MGGcBqjHt/mjanRYMNwA/MCh7uT2vco7hQJkmX7iGDbsuGqzDQ\nJk0KVUtPIl8GP5BPiPEAfxrxLQWkM9c+pPvc2NSxZx0FkuEI2WrdoZz1gYEoFhVc\nKX/gZ/8067N+0XBoCscYWnN9lsIISFOcBdQ9gRXOIv21WKk5gQCY9J6s2K7Sb78u\nN6utCC13Ly6TjOuHbuEg/ioiiHB9xviQ8B25UdvHluZqBjideA3hjWtpClYh/zDM\nlwIDAQAB");
        LogUtils.i("ArchivesApiHelper", "secret = " + secret);
        HashMap originParams = new HashMap();
        originParams.put("index", bean.getArchivesId());
        originParams.put("title", bean.getArchivesTitle());
        originParams.put("data", bean.getArchivesContent());
        originParams.put("ext", bean.getArchivesExt());
        originParams.put("time", System.currentTimeMillis());
        String content = encryptParams(iv, originParams);
        LogUtils.i("ArchivesApiHelper", "content = " + content);
        HashMap result = new HashMap();
        result.put("secret", secret);
        result.put("content", content);
        return result;
    }

    /**
     * Builds beans in array order. An element that is not an object reaches
     * GameArchivesDataBean.parse as null through optJSONObject, and invalid JSON throws
     * JSONException.
     */
    public static ArrayList parseArchiveList(String json) throws JSONException {
        ArrayList<GameArchivesDataBean> result = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        int len = array.length();
        for (int i = 0; i < len; i++) {
            result.add(GameArchivesDataBean.parse(array.optJSONObject(i)));
        }
        return result;
    }
}
