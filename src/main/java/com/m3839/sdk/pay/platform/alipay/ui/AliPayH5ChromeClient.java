/*
 * Confirms each JavaScript alert at once and returns true, so the page goes on without showing a
 * dialog.
 */
package com.m3839.sdk.pay.platform.alipay.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class AliPayH5ChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }
}
