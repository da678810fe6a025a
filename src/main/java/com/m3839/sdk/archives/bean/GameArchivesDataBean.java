/*
 * Holds one save slot (id, title, content, extra data, update time and user id) and builds it from
 * a server JSON object. parse reads the keys index, title, data and ext, Base64-decodes the last
 * three through EncryptHelper, reads updateTime, and passes all five to the five-argument
 * constructor, so a parsed bean holds plain text. The title, content and ext setters store the
 * Base64-encoded form of their argument instead, so the same getter returns encoded text after a
 * setter call. gameId is deprecated and is set only by the seven-argument constructor and its own
 * setter.
 */
package com.m3839.sdk.archives.bean;

import com.m3839.sdk.common.EncryptHelper;

import org.json.JSONObject;

/**
 * 存档信息
 */
public class GameArchivesDataBean {

    // 存档ID
    private int archivesId;
    // 存档标题
    private String archivesTitle;
    // 存档内容
    private String archivesContent;
    // 扩展内容
    private String archivesExt;
    // 上传时间
    private String updateTime;

    // 游戏ID
    @Deprecated
    private String gameId;
    // 用户ID
    private String userId;

    /**
     * Leaves archivesId at 0 and every string field null until setters fill them in.
     */
    public GameArchivesDataBean() {
    }

    @Deprecated
    public GameArchivesDataBean(String gameId, String userId,
                                int archivesId, String archivesTitle,
                                String archivesContent, String archivesExt, String updateTime) {
        this.gameId = gameId;
        this.userId = userId;

        this.archivesId = archivesId;
        this.archivesTitle = archivesTitle;
        this.archivesContent = archivesContent;
        this.archivesExt = archivesExt;
        this.updateTime = updateTime;
    }

    public GameArchivesDataBean(String userId, int archivesId, String archivesTitle, String archivesContent,
                                String archivesExt, String updateTime) {
        this.userId = userId;
        this.archivesId = archivesId;
        this.archivesTitle = archivesTitle;
        this.archivesContent = archivesContent;
        this.archivesExt = archivesExt;
        this.updateTime = updateTime;
    }

    /**
     * parse uses this constructor, so a parsed bean has userId and gameId set to null.
     */
    public GameArchivesDataBean(int archivesId, String archivesTitle, String archivesContent,
                                String archivesExt, String updateTime) {
        this.archivesId = archivesId;
        this.archivesTitle = archivesTitle;
        this.archivesContent = archivesContent;
        this.archivesExt = archivesExt;
        this.updateTime = updateTime;
    }

    @Deprecated
    public String getGameId() {
        return gameId;
    }

    @Deprecated
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(int archivesId) {
        this.archivesId = archivesId;
    }

    public String getArchivesTitle() {
        return archivesTitle;
    }

    public void setArchivesTitle(String archivesTitle) {
        this.archivesTitle = EncryptHelper.b64Encode(archivesTitle);
    }

    public String getArchivesContent() {
        return archivesContent;
    }

    public void setArchivesContent(String archivesContent) {
        this.archivesContent = EncryptHelper.b64Encode(archivesContent);
    }

    public String getArchivesExt() {
        return archivesExt;
    }

    public void setArchivesExt(String archivesExt) {
        this.archivesExt = EncryptHelper.b64Encode(archivesExt);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public static GameArchivesDataBean parse(JSONObject object) {
        // A null object gives null rather than an empty bean, so callers must check the result.
        if (object == null) return null;
        // optInt and optString do not throw on a missing key. A missing index becomes 0 and a
        // missing text key becomes an empty string, so a partial object still produces a bean.
        int index = object.optInt("index");
        String title = object.optString("title");
        String data = object.optString("data");
        String ext = object.optString("ext");
        String updateTime = object.optString("updateTime");

        //base64 decode
        title = EncryptHelper.b64Decode(title);
        data = EncryptHelper.b64Decode(data);
        ext = EncryptHelper.b64Decode(ext);

        // updateTime is stored as read, without the Base64 decoding applied to title, data and
        // ext.
        return new GameArchivesDataBean(index, title, data, ext, updateTime);
    }

    @Override
    public String toString() {
        // Includes only id, title, content and ext, with the values appended unquoted. updateTime,
        // userId and gameId are left out.
        return "{"
                + "\"archivesId\":" + archivesId + ", "
                + "\"archivesTitle\":" + archivesTitle + ", "
                + "\"archivesContent\":" + archivesContent + ", "
                + "\"archivesExt\":" + archivesExt
            + "}";
    }

}
