/*
 * Opens AliPayH5UnionPayActivity and passes it the order's url in the "key_url" extra.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.content.Intent;

import com.m3839.sdk.pay.platform.alipay.ui.AliPayH5UnionPayActivity;

public final class H5PayLauncher implements PayLauncher {
    @Override
    public void doPay(Activity activity, PayOrder payOrder, PayPlatformCallback callback) {
        Intent intent = new Intent(activity, AliPayH5UnionPayActivity.class);
        intent.putExtra("key_url", payOrder.payParams.url);

        activity.startActivity(intent);

        // Reported right after the page is started, without waiting for it, as not successful with
        // a pending message.
        callback.onResult(false, "9001", "订单已提交，等待处理中");
    }
}
