/*
 * Full-screen dialog that hosts a WebView. initView finds the WebView, and initUI configures it,
 * attaches logging clients and a JS bridge, then loads getUrl. onDestroy clears the WebView's data
 * and cache. Page callbacks arrive through the JsListener methods, which are empty here so
 * subclasses can override them.
 */
package com.m3839.sdk.common.dialog;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.js.JsInterface;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.WebUtils;

/**
 * 网页dialog
 */
public abstract class AbstractWebDialog extends AbstractBlankDialog implements JsInterface.JsListener {

    public WebView webView;

    /**
     * Read once, in initUI, just before the page is loaded.
     */
    public abstract  String getUrl();

    @Override
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_web;
    }

    @Override
    public void initUI() {
        super.initUI();
        //初始化WebSetting
        WebUtils.setWebSettings(webView);
        //背景透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        // A transparent colour plus zero background alpha lets whatever is behind the WebView show
        // through the page's empty areas.
        webView.getBackground().setAlpha(0);

        //设置监听
        webView.setWebChromeClient(new WebChromeClient() {
            //打印控制台信息
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.i(TAG,"onConsoleMessage consoleMessage = " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                LogUtils.i(TAG, "onConsoleMessage message = " + message);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(TAG, "onPageFinished url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String result = "";
                // From Android M the error code and description are logged; on older versions the
                // error's toString is logged instead. In both cases the failure is only logged and
                // the dialog stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = "网页加载失败";
                    if (error != null) {
                        result = error.getErrorCode() + "-" + error.getDescription();
                    }
                    LogUtils.i(TAG, "onReceivedError：request = " + request.getUrl() + " - error" + result);
                } else {
                    result = "网页加载失败";
                    if (error != null) {
                        result = error.toString();
                    }
                    LogUtils.i(TAG, "onReceivedError：" + "error" + result);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load rather than letting it proceed.
                handler.cancel(); // 证书校验失败时取消加载
            }

        });
        // The bridge gets the fragment's activity and this dialog as its listener; page scripts
        // reach it under the name HykbJsInterface, and its calls end in the JS callbacks below.
        JsInterface jsInterface  = new JsInterface(getActivity(), this);
        //挂载js方法
        webView.addJavascriptInterface(jsInterface, "HykbJsInterface");

        // 设置加载url
        String url = getUrl();
        LogUtils.i(TAG, "url:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // Must be set here, because initUI runs right after initView and uses webView straight
        // away.
        webView = findViewById (R.id.common_dialog_web_webView);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after the parent's onStart, so this full-screen size replaces the layout from
        // getDialogWidth and getDialogHeight.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setSystemUi() {
        // Unlike the parent, LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION are left out.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public int getBackground() {
        // 0 means onCreateView sets no background resource.
        return 0;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy runs, while webView is still referenced.
        WebUtils.clearDataAndCache(webView);
        super.onDestroy();
    }

    /**********JS相关回调*********/
    @Override
    public void onLoginCallback(String errorMsg, int code, String msg) {

    }

    @Override
    public void onLoginClose() {

    }


    @Override
    public void onRealNameCallback(int code, String msg) {

    }

    @Override
    public void onRealNameClose(int code, String msg) {
    }
}
