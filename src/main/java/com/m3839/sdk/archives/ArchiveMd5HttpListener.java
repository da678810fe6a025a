/*
 * Parses the server's md5 reply for an archive being saved. It hands the ArchiveWriteListener an
 * ArchiveInfo built from the stored id and title and the returned md5file value, and the listener
 * compares it with the local md5. Codes other than 1000 are forwarded as loadFailure with the
 * server's msg.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

/**
 * 解析服务器返回的存档文件 MD5
 */
public final class ArchiveMd5HttpListener implements OnHttpRequestListener {
    public final int archivesId;
    public final String title;
    public final OnRequestListener callback;

    // 构造函数传递依赖
    public ArchiveMd5HttpListener(int archivesId, String title, ArchiveWriteListener callback) {
        // The id and title come from the caller, not from the reply, so the resulting ArchiveInfo
        // carries the values the request was made for.
        this.archivesId = archivesId;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onResponseSuccess(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.getInt("code");
        String msg = jsonObject.getString("msg");
        if (code == 1000) {
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            String md5 = dataJsonObject.getString("md5file");
            ArchiveInfo archiveInfo = new ArchiveInfo(archivesId, title, md5);
            if (callback != null) {
                callback.loadSuccess(archiveInfo);
            }
        } else {
            onResponseError(code, msg);
        }
    }

    @Override
    public void onResponseError(int code, String message) {
        if (callback != null) {
            callback.loadFailure(code, message);
        }
    }
}
