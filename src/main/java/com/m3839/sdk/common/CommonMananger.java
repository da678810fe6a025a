/*
 * A process-wide eager singleton holding SDK state: context, game ids, device, orientation, group
 * link, init flag, anti status and server-sent network texts. Other code writes these through the
 * setters and reads them back. The text getters fall back to string resources through the stored
 * context. Before setContext they return "".
 */
package com.m3839.sdk.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * SDK 进程内的公共状态：上下文、游戏 id、设备、横竖屏、初始化状态、防沉迷状态和网络异常文案
 */
public class CommonMananger {

    /**
     * Created when the class loads. The private constructor keeps this the only instance.
     */
    private static final CommonMananger INSTANCE = new CommonMananger();

    private Context context;
    private String gameId;
    private String hykbGameId;
    private String device;
    private int orientation;
    private String qqGroupUrl;
    /**
     * false until setInitOk(true) is called.
     */
    private boolean initOk;
    private int antiStatus;
    private String networkBadContent;
    private String networkBadTips;

    private CommonMananger() {
    }

    public static CommonMananger getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHykbGameId(String hykbGameId) {
        this.hykbGameId = hykbGameId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getQqGroupUrl() {
        return qqGroupUrl;
    }

    public void setQqGroupUrl(String qqGroupUrl) {
        this.qqGroupUrl = qqGroupUrl;
    }

    public boolean isInitOk() {
        return initOk;
    }

    public void setInitOk(boolean initOk) {
        this.initOk = initOk;
    }

    public int getAntiStatus() {
        return antiStatus;
    }

    public void setAntiStatus(int antiStatus) {
        this.antiStatus = antiStatus;
    }

    public void setNetworkBadContent(String networkBadContent) {
        this.networkBadContent = networkBadContent;
    }

    public void setNetworkBadTips(String networkBadTips) {
        this.networkBadTips = networkBadTips;
    }

    /** 服务器异常（状态码 >= 500）时的文案 */
    public String getServerErrorContent() {
        return getString(R.string.hykb_common_sever_error_content);
    }

    /** 网络异常文案：服务器下发的优先，否则用默认文案 */
    public String getNetworkBadContent() {
        // Falls back to the resource when the server text is null or empty.
        return TextUtils.isEmpty(networkBadContent) ? getString(R.string.hykb_common_network_bad_content) : networkBadContent;
    }

    public String getNetworkBadTips() {
        // Falls back only when the text is null, so an empty string from the server is returned as
        // is.
        return networkBadTips == null ? getString(R.string.hykb_common_network_bad_tips) : networkBadTips;
    }

    private String getString(int resId) {
        // With no context yet, returns "" rather than throwing.
        return context == null ? "" : context.getString(resId);
    }
}
