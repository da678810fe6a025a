/*
 * Performs one Alipay app payment on the thread that runs it and reports the outcome. It passes
 * the order's alipayParams to the Alipay SDK and wraps the returned map in an AliPayResult. It
 * then calls the callback with success only when the status is "9000", together with a fixed
 * message for that status.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class AliPayTask implements Runnable {

    public final Activity activity;
    public final PayOrder payOrder;
    public final PayPlatformCallback callback;

    public AliPayTask(Activity activity, PayOrder payOrder, PayPlatformCallback callback) {
        this.activity = activity;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String payParams = payOrder.payParams.alipayParams;
        Map<String, String> result = alipay.payV2(payParams, true);
        Log.i("msp", result.toString());

        AliPayResult payResult = new AliPayResult(result);
        String resultStatus = payResult.getResultStatus();

        boolean isSuccess = TextUtils.equals(resultStatus, "9000");
        // A status outside the five listed cases keeps this empty message, but the raw status is
        // still passed to the callback.
        String msg = "";
        switch (resultStatus) {
            case "9000":
                msg = "支付成功";
                break;
            case "8000":
                msg = "支付结果确认中";
                break;
            case "4000":
                msg = "系统异常";
                break;
            case "4001":
                msg = "数据格式不正确";
                break;
            case "6001":
                msg = "取消支付操作";
                break;
        }

        ((PayPlatformCallback) callback).onResult(isSuccess, resultStatus, msg);
    }
}
