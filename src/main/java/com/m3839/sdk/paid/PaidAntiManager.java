/*
 * Process-wide holder of one AntiManager, created lazily on the first getInstance through the
 * holder class. startAnti passes one of two type values to AntiManager.start depending on the API
 * config; startUserSession starts UserManager on CheckSession's activity and stops the AntiManager
 * when a user status error is reported.
 */
package com.m3839.sdk.paid;

import android.app.Activity;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.user.UserManager;
import com.m3839.sdk.user.listener.UserListener;

public final class PaidAntiManager {

    public AntiManager antiManager;

    public static final class InstanceHolder {
        public static final PaidAntiManager instance = new PaidAntiManager();
    }

    public static PaidAntiManager getInstance() {
        return InstanceHolder.instance;
    }

    public PaidAntiManager() {
        /** 初始化防沉迷管理 */
        antiManager = new AntiManager();
    }

    public void startAnti(Activity activity, String openId) {
        /** 初始化并开启防沉迷强制相关弹窗 */
        int type;
        // The dev config gives 12, any other config 1012; the value is passed to AntiManager
        // unchanged.
        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigDev)
            type = 12;
        else type = 1012;
        if (antiManager != null) {
            antiManager.start(activity, openId, type, null);
        }
    }

    public void startUserSession() {
        UserManager manager = UserManager.getInstance();
        // Requires CheckSession.start to have run, as getActivity dereferences its stored
        // reference.
        manager.start(CheckSession.getActivity(), new UserListener() {
            @Override
            public void onUserStatusError() {
                stopAnti();
            }

            @Override
            public void onGameExit() {
            }
        });
    }

    public void stopAnti() {
        if (antiManager != null) {
            antiManager.stopAnti();
        }
    }
}
