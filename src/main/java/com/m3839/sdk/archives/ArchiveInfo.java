/*
 * One archive entry of the v2 API. fromJson maps index to archivesId, decodes the Base64 title to
 * plain text, and copies the md5, file URL and update time. The getters expose md5, title and
 * time.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.EncryptHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器端的存档信息（v2）
 */
public final class ArchiveInfo {
    public int archivesId;
    // 明文标题
    public String archivesTitle;
    public String md5;
    // 存档文件下载地址
    public String fileUrl;
    public String updateTime;

    public ArchiveInfo() {
    }

    /**
     * Builds an entry locally; fileUrl and updateTime stay null.
     */
    public ArchiveInfo(int archivesId, String title, String md5) {
        this.archivesId = archivesId;
        this.archivesTitle = title;
        this.md5 = md5;
    }

    /**
     * data: {"index":N,"title":"<Base64>","md5file":"…","fileUrl":"…","updateTime":"…"}
     */
    public static ArchiveInfo fromJson(JSONObject data) throws JSONException {
        ArchiveInfo info = new ArchiveInfo();
        // index is the only required key: getInt throws JSONException when it is missing or not a
        // number. The optString fields become "" when absent.
        info.archivesId = data.getInt("index");
        // 标题以 Base64 上传，这里解码为明文
        info.archivesTitle = EncryptHelper.b64Decode(data.optString("title"));
        info.md5 = data.optString("md5file");
        info.fileUrl = data.optString("fileUrl");
        info.updateTime = data.optString("updateTime");
        return info;
    }

    public String getMd5() {
        return md5;
    }

    public String getTitle() {
        return archivesTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
