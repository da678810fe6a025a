/*
 * Static helpers over the package manager and activity manager: process termination, a foreground
 * check, the signing-certificate fingerprint, this app's version code, and presence or version
 * checks for the platform client and two payment apps. Every package lookup except the signature
 * read goes through getPackageInfo, which turns a missing package into null. The three version
 * checks share checkHykbVersionCode(context, minCode) and differ only in the minimum constant. URL
 * opening uses a view intent in a new task, and failures are logged rather than thrown.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;

import java.security.MessageDigest;
import java.util.List;

/**
 * 应用相关：结束进程、前后台、签名、版本，以及平台客户端（com.xmcy.hykb）和支付应用的检测
 */
public class AppUtils {

    private static final String HYKB_PACKAGE = "com.xmcy.hykb";
    private static final String HYKB_DOWNLOAD_URL = "http://www.gamebox.example";

    /** 平台客户端的最低版本号：通用、付费（toll）、爆米花（popcorn） */
    private static final long HYKB_MIN_VERSION = 1;
    /**
     * Both are 244 while the general minimum is 1, so an installed client with a positive version
     * code passes the general check, but only builds with version code 244 or higher pass these
     * two.
     */
    private static final long HYKB_TOLL_MIN_VERSION = 244;
    private static final long HYKB_POPCORN_MIN_VERSION = 244;

    /** 结束页面并结束本应用的所有进程 */
    public static void killAllProcess(Context context) {
        // A non-activity context skips finishing and goes straight to killing processes.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Kills only the other processes that share this app's uid; the current
                    // process is killed last, below, so this loop can finish.
                    if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                        Process.killProcess(info.pid);
                    }
                }
            }
        }
        // Runs even when context is null, so the calling process always ends here.
        Process.killProcess(Process.myPid());
    }

    /** 本应用没有在前台的进程时返回 true */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A missing process list is treated as being in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Prefix match, so secondary processes named like "package:remote" also count as
            // foreground.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.startsWith(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /** 应用签名证书的 SHA-1 指纹（大写十六进制，冒号分隔）；取不到时为空串 */
    @SuppressWarnings("deprecation")
    public static String getSignInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signer is hashed; a package with no signatures gives the empty
            // string.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xFF maps the signed byte to 0-255, so byte -1 prints as FF; a 20-byte SHA-1
                // digest gives 20 pairs and 19 colons, 59 characters in all.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any lookup or digest failure also gives the empty string, the same result as having
            // no signatures.
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // 0 when this app's own package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean checkHykbVersionCode(Context context) {
        // Uses the general minimum of 1, which amounts to an installed-with-positive-version
        // check.
        return checkHykbVersionCode(context, HYKB_MIN_VERSION);
    }

    /** 平台客户端已安装且版本号不低于 minCode */
    @SuppressWarnings("deprecation")
    public static boolean checkHykbVersionCode(Context context, long minCode) {
        PackageInfo info = getPackageInfo(context, HYKB_PACKAGE);
        // Not installed (null info) gives false; the legacy int versionCode is compared to the
        // long minimum.
        return info != null && info.versionCode >= minCode;
    }

    public static boolean checkHykbTollVersionCode(Context context) {
        return checkHykbVersionCode(context, HYKB_TOLL_MIN_VERSION);
    }

    public static boolean checkHykbPopcornVersionCode(Context context) {
        return checkHykbVersionCode(context, HYKB_POPCORN_MIN_VERSION);
    }

    /** 游戏运行在平台客户端的快玩环境中 */
    public static boolean isQuickPlayRuntime(Context context) {
        // Tests this app's own package name, not whether the client is installed; a null context
        // gives false.
        return context != null && context.getPackageName().startsWith(HYKB_PACKAGE);
    }

    public static String getHykbVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, HYKB_PACKAGE);
        // Empty string both when the client is not installed and when it has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 未安装时返回 null */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 loads only basic fields; NameNotFoundException and any other failure become
            // null, which callers read as not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure, such as no app handling the intent, is logged in debug mode only, and the
            // call returns normally.
            LogUtils.e("AppUtils", "openUrl:" + e);
        }
    }

    /** 打开平台客户端的下载页 */
    public static void openDownloadHykbApp(Context context) {
        openUrl(context, HYKB_DOWNLOAD_URL);
    }

    public static Drawable getAppIcon(Context context) {
        // Icon of this app itself, not of the platform client.
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    public static boolean isWeChatAvailable(Context context) {
        // Detection is by package presence only, with no version check.
        return getPackageInfo(context, "com.tencent.mm") != null;
    }

    public static boolean isAliPayAvailable(Context context) {
        return getPackageInfo(context, "com.eg.android.AlipayGphone") != null;
    }
}
