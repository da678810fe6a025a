/*
 * A value listener receiving a list of HykbIMFriendOperationResult in one call for a batch
 * operation, such as deleting friends.
 */
package com.m3839.sdk.im.unity.listener;

import com.m3839.sdk.im.bean.HykbIMFriendOperationResult;
import com.m3839.sdk.im.listener.HykbIMValueListener;

import java.util.List;

public interface UnityIMFriendOperationResultListListener extends HykbIMValueListener<List<HykbIMFriendOperationResult>> {
}
