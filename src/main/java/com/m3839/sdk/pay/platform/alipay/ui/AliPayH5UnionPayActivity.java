/*
 * Full-screen activity that loads the page passed in the intent extra key_url inside a WebView.
 * Links that UrlUtils does not allow are handed to an external app through ACTION_VIEW instead of
 * loading in the page, SSL errors cancel the load, and JavaScript alerts are auto-confirmed by
 * AliPayH5ChromeClient. The activity finishes itself once stopped, so switching to the external
 * app closes it.
 */
package com.m3839.sdk.pay.platform.alipay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.common.util.UrlUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.pay.R;

public class AliPayH5UnionPayActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.hykb_activity_pay_alipay_h5_union);
        String pageUrl = getIntent().getStringExtra("key_url");
        WebView webView = (WebView) findViewById(R.id.webView);
        WebUtils.setWebSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isAllowed = UrlUtils.isAllowedUrl(url);
                //不在允许列表中的地址交给外部应用（如支付宝）打开
                if (!isAllowed) {
                    Uri webOuterUri = Uri.parse(url);
                    Intent outIntent = new Intent(Intent.ACTION_VIEW, webOuterUri);
                    // Returning true keeps the WebView from loading this URL itself.
                    startActivity(outIntent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling rejects a page with a certificate error instead of proceeding to it.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new AliPayH5ChromeClient());
        webView.loadUrl(pageUrl);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Finishing on stop means that coming back from the external app does not show this page
        // again.
        finish();
    }
}
