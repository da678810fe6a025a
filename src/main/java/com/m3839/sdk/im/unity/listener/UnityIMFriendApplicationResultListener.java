/*
 * Fixes HykbIMValueListener to HykbIMFriendApplicationResult for the pending friend application
 * list call.
 */
package com.m3839.sdk.im.unity.listener;

import com.m3839.sdk.im.bean.HykbIMFriendApplicationResult;
import com.m3839.sdk.im.listener.HykbIMValueListener;

public interface UnityIMFriendApplicationResultListener extends HykbIMValueListener<HykbIMFriendApplicationResult> {

}
