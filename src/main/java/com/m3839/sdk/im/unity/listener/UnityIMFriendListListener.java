/*
 * A value listener whose result is a list of HykbIMFriendInfo, used for the friend list and friend
 * search.
 */
package com.m3839.sdk.im.unity.listener;

import com.m3839.sdk.im.bean.HykbIMFriendInfo;
import com.m3839.sdk.im.listener.HykbIMValueListener;

import java.util.List;

public interface UnityIMFriendListListener extends HykbIMValueListener<List<HykbIMFriendInfo>> {
}
