/*
 * Checks whether a named file is bundled in the app's assets.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.InputStream;

/**
 * 功能配置文件检查
 */
public class AssetsUtils {

    /** assets 中存在该文件时返回 true */
    public static boolean hasConfig(Context context, String assetName) {
        if (context == null) {
            return false;
        }
        // Opening and then closing the stream is the whole check; a missing asset or any other
        // failure gives false.
        try (InputStream ignored = context.getAssets().open(assetName)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
