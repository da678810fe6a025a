package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay client's payment call (a billing service, not rebuilt here). No payment
 * can be made through it: payV2 always answers unpaid, as when the user leaves the payment
 * (resultStatus 6001). Only a test sets {@link #answer}; no start, setting or main code does.
 */
public class PayTask {

    static String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
