/*
 * Parses the JSON reply of the archive-detail request and passes the outcome to one listener: code
 * 1000 turns the data object into an ArchiveInfo for loadSuccess, and any other code goes to
 * loadFailure with the server's msg.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

/**
 * 解析存档详情请求的响应
 */
public final class ArchiveDetailHttpListener implements OnHttpRequestListener {
    public final OnRequestListener listener;

    public ArchiveDetailHttpListener(ReadLockReleaseListener readLockReleaseListener) {
        this.listener = readLockReleaseListener;
    }

    @Override
    public void onResponseSuccess(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // getInt and getString throw JSONException when a field is missing, and the throws clause
        // lets that escape instead of reaching the listener.
        int code = jsonObject.getInt("code");
        String msg = jsonObject.getString("msg");
        if (code == 1000) {
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            ArchiveInfo archiveInfo = ArchiveInfo.fromJson(dataJsonObject);
            if (listener != null) {
                listener.loadSuccess(archiveInfo);
            }
            return;
        }
        onResponseError(code, msg);
    }

    @Override
    public void onResponseError(int code, String message) {
        if (listener != null) {
            listener.loadFailure(code, message);
        }
    }
}
