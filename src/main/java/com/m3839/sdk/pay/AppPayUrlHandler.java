package com.m3839.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AppPayUrlHandler implements PayChannel2 {

    @Override
    public void doPay(Activity activity, PayOrder payOrder, PayPlatformCallback payCallback) {
        Uri uri = Uri.parse(payOrder.payParams.openLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (activity != null) {
            activity.startActivity(intent);
        }
        // The result is always reported as code 9001 with success false, because the outcome of
        // the external app is not known here.
        payCallback.onResult(false, "9001", "订单已提交，等待处理中");
    }
}
