/*
 * A value listener receiving a list of HykbIMUserStatus entries for a user status query.
 */
package com.m3839.sdk.im.unity.listener;

import com.m3839.sdk.im.bean.HykbIMUserStatus;
import com.m3839.sdk.im.listener.HykbIMValueListener;

import java.util.List;

public interface UnityIMUserStatusListener extends HykbIMValueListener<List<HykbIMUserStatus>> {
}
