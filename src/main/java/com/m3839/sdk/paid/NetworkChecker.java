/*
 * Chooses the host to probe from the class of the active API config: one host for dev, one for
 * online-test, and another for anything else. It then pings that host, and NetworkPingCallback
 * decides from the outcome whether the check screen proceeds.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.util.NetworkUtils;

/**
 * 网络检测
 */
public final class NetworkChecker {

    /**
     * Has no methods. The only implementation ever stored is CheckActivityBinder, which
     * NetworkPingCallback casts back to.
     */
    public interface CheckCallback {
    }

    public static void checkNetwork(CheckActivityBinder activity) {
        // 按当前接口环境选择探测域名
        String ip;
        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigDev) {
            ip = "dev.service.example";
        } else if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigOnlineTest) {
            ip = "test.service.example";
        } else {
            ip = "service.example";
        }
        NetworkUtils.ping(ip, new NetworkPingCallback(activity));
    }

}
