/*
 * A value listener receiving one HykbIMFriendOperationResult for a single add, accept or refuse
 * operation.
 */
package com.m3839.sdk.im.unity.listener;

import com.m3839.sdk.im.bean.HykbIMFriendOperationResult;
import com.m3839.sdk.im.listener.HykbIMValueListener;

public interface UnityIMFriendOperationResultListener extends HykbIMValueListener<HykbIMFriendOperationResult> {

}
