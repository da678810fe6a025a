/*
 * A value listener receiving a list of HykbIMUserInfo profiles for a multi-user lookup.
 */
package com.m3839.sdk.im.unity.listener;

import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.listener.HykbIMValueListener;

import java.util.List;

public interface UnityIMUserListListener extends HykbIMValueListener<List<HykbIMUserInfo>> {
}
