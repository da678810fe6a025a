/*
 * Reports whether an active network is connected, and resolves a host name to an IP on the shared
 * background pool. ping does a name lookup through InetAddress, not an ICMP echo, and calls back
 * on the pool thread, so callers that touch views must move to the main thread themselves.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

/**
 * 网络状态
 */
public class NetworkUtils {

    /** ping 结果：主机的 IP，不可达时为空串 */
    public interface PingCallback {
        void result(String ip);
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 在后台线程解析主机地址，结果在该后台线程回调 */
    public static void ping(final String host, final PingCallback callback) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                String ip;
                try {
                    // getByName blocks while resolving, which is why it runs on the pool; a
                    // literal IP string comes back as that address without a lookup.
                    ip = InetAddress.getByName(host).getHostAddress();
                } catch (Exception e) {
                    LogUtils.i("NetworkUtils", "ping " + host + " failed:" + e);
                    // Unknown hosts and any other failure are reported as the empty string, not as
                    // an exception.
                    ip = "";
                }
                // With a null callback the lookup still runs but its result is dropped.
                if (callback != null) {
                    callback.result(ip);
                }
            }
        });
    }
}
