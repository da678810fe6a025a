/*
 * A value listener receiving one HykbIMUserInfo, used for login and single-user lookup.
 */
package com.m3839.sdk.im.unity.listener;

import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.listener.HykbIMValueListener;

public interface UnityIMUserListener extends HykbIMValueListener<HykbIMUserInfo> {
}
