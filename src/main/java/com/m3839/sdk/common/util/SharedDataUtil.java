/*
 * Reads the user data that PreferencesUtils writes, using the context held by CommonMananger
 * rather than one passed in. The stored state is Base64-decoded by EncryptHelper and split on '|'
 * into id, type and token, so each id or type call reads and decodes it again. With no context
 * set, every getter returns its empty value.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;

/**
 * 读取登录用户的信息（经 CommonMananger 的上下文）。没有登录用户时字符串为空串。
 */
public class SharedDataUtil {

    /** "id|type|token" */
    public static String getUserState() {
        Context context = CommonMananger.getInstance().getContext();
        if (context == null) {
            return "";
        }
        return EncryptHelper.b64Decode(PreferencesUtils.prefs(context).getString(PreferencesUtils.KEY_USER_STATE, ""));
    }

    public static String getUserId() {
        return field(0);
    }

    public static String getType() {
        return field(1);
    }

    public static String getUserNick() {
        Context context = CommonMananger.getInstance().getContext();
        return context == null ? "" : PreferencesUtils.prefs(context).getString(PreferencesUtils.KEY_USER_NICK, "");
    }

    /** 实名状态：大于 0 为已实名 */
    public static int getUserIdcardStatus() {
        Context context = CommonMananger.getInstance().getContext();
        // 0 also covers a status that was never stored.
        return context == null ? 0 : PreferencesUtils.prefs(context).getInt(PreferencesUtils.KEY_IDCARD_STATUS, 0);
    }

    private static String field(int index) {
        // split takes a regex, so the pipe is escaped; "42|1|abc" gives id "42" and type "1",
        // while a state with no pipe becomes the id and leaves type empty.
        String[] fields = getUserState().split("\\|");
        return fields.length > index ? fields[index] : "";
    }
}
