/*
 * Lists every archive with a GET to v2/list on the archive host, using the archive headers. The
 * reply must carry code 1000. Each element of its data array goes through ArchiveInfo.fromJson,
 * and the list goes to loadSuccess. Any other code reaches loadFailure with the server's code and
 * message.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查询全部存档列表
 */
public final class ArchiveListLoader {
    public HttpLoader httpLoader;

    public ArchiveListLoader() {
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost());
    }

    public void loadList(final ArchiveListListener listener) {
        httpLoader.requestGet("v2/list", new HashMap<String, Object>(), ArchivesApiHelper.buildHeaderMap(),
                new OnHttpRequestListener() {
                    @Override
                    public void onResponseSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt and getString throw when code or msg is missing, and the
                        // exception leaves onResponseSuccess to the HttpLoader.
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code != 1000) {
                            // Sends server-side errors down the same path as transport errors, so
                            // the listener sees a single failure callback.
                            onResponseError(code, msg);
                            return;
                        }
                        // data: 与 v2/read 的 data 相同结构的数组
                        JSONArray array = jsonObject.getJSONArray("data");
                        List<ArchiveInfo> infos = new ArrayList<>();
                        // An empty array yields an empty list. A single item that fromJson cannot
                        // read aborts the whole list with an exception.
                        for (int i = 0; i < array.length(); i++) {
                            infos.add(ArchiveInfo.fromJson(array.getJSONObject(i)));
                        }
                        listener.loadSuccess(infos);
                    }

                    @Override
                    public void onResponseError(int code, String msg) {
                        listener.loadFailure(code, msg);
                    }
                });
    }
}
