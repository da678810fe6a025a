/*
 * A singleton client for the v1 archive API. Each operation builds its params through
 * ArchivesApiHelper and posts them with request. A V1HttpListener subclass then unwraps the reply:
 * code 1000 passes the data object to onResult, and any other code goes to onFailed. Save only
 * reports success. List and read run data through decrypt before parsing.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.bean.GameArchivesDataBean;
import com.m3839.sdk.archives.listener.HykbLoadArchivesListener;
import com.m3839.sdk.archives.listener.HykbReadArchivesListener;
import com.m3839.sdk.archives.listener.HykbSaveArchivesListener;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * v1 存档：保存、加载全部、读取单个。
 * 请求体为 {secret, content}（ArchivesApiHelper），返回 {code, msg, data:{secret, content}}，
 * secret 用公钥解出 IV，content 用该 IV 解出存档 JSON；code 1000 为成功。
 */
public final class ArchiveManager {
    /**
     * volatile makes the double-checked locking work, so another thread never sees a partly built
     * instance.
     */
    public static volatile ArchiveManager instance;

    public static ArchiveManager getInstance() {
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }
        return instance;
    }

    public void saveArchives(GameArchivesDataBean bean, final HykbSaveArchivesListener listener) {
        request("v1/save", ArchivesApiHelper.buildSaveParams(bean), new V1HttpListener() {
            @Override
            void onResult(JSONObject data) {
                listener.onSuccess();
            }

            @Override
            public void onResponseError(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }

    public void loadArchives(GameArchivesDataBean bean, final HykbLoadArchivesListener listener) {
        // Sends only the time params; the reply's decrypted text is parsed as the archive list.
        request("v1/list", ArchivesApiHelper.buildTimeParams(), new V1HttpListener() {
            @Override
            void onResult(JSONObject data) throws Exception {
                listener.onSuccess(ArchivesApiHelper.parseArchiveList(decrypt(data)));
            }

            @Override
            public void onResponseError(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }

    public void readArchives(GameArchivesDataBean bean, final HykbReadArchivesListener listener) {
        request("v1/read", ArchivesApiHelper.buildReadParams(bean), new V1HttpListener() {
            @Override
            void onResult(JSONObject data) throws Exception {
                // The decrypted text of a read is one JSON object for a single archive.
                listener.onSuccess(GameArchivesDataBean.parse(new JSONObject(decrypt(data))));
            }

            @Override
            public void onResponseError(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }

    /**
     * A new HttpLoader is made for each call, so the archive host is read from the current config
     * every time.
     */
    private static void request(String path, HashMap params, OnHttpRequestListener listener) {
        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost())
                .requestPost(path, params, ArchivesApiHelper.buildHeaderMap(), listener);
    }

    /**
     * secret must be decrypted first because its result is the IV that content is decrypted with.
     * A missing key makes getString throw.
     */
    private static String decrypt(JSONObject data) throws Exception {
        String iv = ArchivesApiHelper.decryptWithPublicKey(data.getString("secret"));
        return ArchivesApiHelper.decryptContent(iv, data.getString("content"));
    }

    private abstract static class V1HttpListener implements OnHttpRequestListener {
        @Override
        public void onResponseSuccess(String response) throws Exception {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 1000) {
                // optJSONObject gives null when data is absent or not an object. Save never reads
                // it, but list and read pass it to decrypt.
                onResult(jsonObject.optJSONObject("data"));
            } else {
                onResponseError(code, msg);
            }
        }

        /**
         * Exceptions thrown here leave onResponseSuccess and are handled by the HttpLoader, not by
         * onFailed.
         */
        abstract void onResult(JSONObject data) throws Exception;
    }
}
