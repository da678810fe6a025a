/*
 * Writes the logged-in user's data to one private SharedPreferences file reached through the
 * application context; SharedDataUtil reads the same file through the package-private name, keys
 * and prefs helper. Every write uses apply, so the value is visible at once and reaches disk
 * asynchronously.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息的本地存储（写入端；读取见 {@link SharedDataUtil}）。
 * 用户状态以 Base64("id|type|token") 保存。
 */
public class PreferencesUtils {

    /**
     * Package-private so that SharedDataUtil reads exactly these names; renaming a key leaves
     * stored values unread.
     */
    static final String PREFS_NAME = "hykb_sdk_user";
    static final String KEY_USER_STATE = "user_state";
    static final String KEY_USER_NICK = "user_nick";
    static final String KEY_IDCARD_STATUS = "idcard_status";
    static final String KEY_PAID_TYPE = "paid_type";
    static final String KEY_FLAG = "flag";

    static SharedPreferences prefs(Context context) {
        // The application context gives every caller the same file and does not hold a short-lived
        // activity.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 购买类型；没有缓存时为 -1 */
    public static int getPaidType(Context context) {
        // -1 separates "nothing cached" from any stored type.
        return prefs(context).getInt(KEY_PAID_TYPE, -1);
    }

    public static void savePaidType(Context context, int paidType) {
        prefs(context).edit().putInt(KEY_PAID_TYPE, paidType).apply();
    }

    /** 清除登录用户的信息 */
    public static void clearCache(Context context) {
        // The paid type is not removed, so it outlives this clear.
        prefs(context).edit().remove(KEY_USER_STATE).remove(KEY_USER_NICK).remove(KEY_IDCARD_STATUS)
                .remove(KEY_FLAG).apply();
    }

    /** 标记本地保存了登录信息 */
    public static void saveFlag(Context context) {
        prefs(context).edit().putBoolean(KEY_FLAG, true).apply();
    }

    public static void saveUserNick(Context context, String nick) {
        prefs(context).edit().putString(KEY_USER_NICK, nick).apply();
    }

    /** @param state Base64("id|type|token") */
    public static void saveUserState(Context context, String state) {
        // Stored as given; SharedDataUtil Base64-decodes it on read, so callers must pass it
        // already encoded.
        prefs(context).edit().putString(KEY_USER_STATE, state).apply();
    }

    public static void saveUserIdcardStatus(Context context, int status) {
        prefs(context).edit().putInt(KEY_IDCARD_STATUS, status).apply();
    }
}
