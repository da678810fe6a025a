/*
 * Builds request signatures with Md5Utils over the fields joined in a fixed order.
 */
package com.m3839.sdk.common.util;

import com.m3839.sdk.common.encrypt.Md5Utils;

/**
 * 接口签名
 */
public class VerifyUtils {

    /** md5(gameId + userId + 接口路径 + 时间 + key)，小写十六进制 */
    public static String getVerifySign(String gameId, String userId, String api, String time, String key) {
        // Plain string concatenation, so a null argument enters the hash as the text "null".
        return Md5Utils.md5(gameId + userId + api + time + key);
    }
}
