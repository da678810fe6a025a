package com.m3839.sdk.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class AppPayUrlHandler implements PayLauncher {

    @Override
    public void doPay(Activity activity, PayOrder payOrder, PayPlatformCallback payCallback) {
        Uri uri = Uri.parse(payOrder.payParams.openLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (activity != null) {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open the link: the payment fails as a system error.
                payCallback.onResult(false, "4000", "系统异常");
                return;
            }
        }
        // Otherwise the result is reported as code 9001 with success false, because
        // the outcome of the external app is not known here.
        payCallback.onResult(false, "9001", "订单已提交，等待处理中");
    }
}
