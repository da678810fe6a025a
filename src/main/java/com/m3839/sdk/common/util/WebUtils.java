/*
 * Configures a WebView for pages that need JavaScript and DOM storage and should fit its width,
 * tears a WebView down, and opens URLs in an external app with a fallback. openWeb tries url first
 * and turns to fallbackUrl only when url is empty or starting its activity throws; open reports
 * that outcome as a boolean.
 */
package com.m3839.sdk.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 设置和浏览器打开网页
 */
public class WebUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage turns on localStorage and sessionStorage, which are off by default.
        settings.setDomStorageEnabled(true);
        // Together these make a page whose viewport is wider than the view zoom out to fit its
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** 清除缓存和历史并销毁 WebView */
    public static void clearDataAndCache(WebView webView) {
        if (webView == null) {
            return;
        }
        // Loading is stopped and cache (including disk files) and history are cleared before
        // destroy; after destroy the WebView must not be used again.
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /** 用浏览器打开 url；url 为空或打开失败时打开 fallbackUrl */
    public static void openWeb(Context context, String url, String fallbackUrl) {
        // If no app can handle url, startActivity throws inside open, it returns false, and
        // fallbackUrl is tried next.
        if (!TextUtils.isEmpty(url) && open(context, url)) {
            return;
        }
        if (!TextUtils.isEmpty(fallbackUrl)) {
            // The fallback's result is ignored; if both fail, nothing opens and only the debug log
            // records it.
            open(context, fallbackUrl);
        }
    }

    private static boolean open(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.e("WebUtils", "openWeb:" + e);
            return false;
        }
    }
}
