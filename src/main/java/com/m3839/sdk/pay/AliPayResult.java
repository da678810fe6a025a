/*
 * Copies the resultStatus, result and memo entries of a raw Alipay result map into public fields.
 * Keys it does not know are ignored, and a missing key leaves its field null.
 */
package com.m3839.sdk.pay;

import android.text.TextUtils;

import java.util.Map;

public final class AliPayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // TextUtils.equals accepts a null key, so a map with a null key is skipped rather than
        // throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }
}
