/*
 * Turns lists of IM SDK friend applications, friends, friend operation results and user statuses
 * into lists of the SDK's own beans, one output element per input element and in the same order.
 * Each method fills a new ArrayList, so an empty input gives an empty list, while a null input
 * makes the for-each loop throw NullPointerException. UserManager's multi-id getUserStatus passes
 * its SDK result through toUserStatusList.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.im.bean.HykbIMFriendApplication;
import com.m3839.sdk.im.bean.HykbIMFriendInfo;
import com.m3839.sdk.im.bean.HykbIMFriendOperationResult;
import com.m3839.sdk.im.bean.HykbIMUserStatus;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts IM friend, application, operation and status lists to the SDK's own beans, element by
 * element and in order.
 */
public final class FriendApplicationConverter {

    public static List<HykbIMFriendApplication> convertList(List<V2TIMFriendApplication> applications) {
        List<HykbIMFriendApplication> list = new ArrayList<>();
        for (V2TIMFriendApplication application : applications) {
            list.add(HykbIMFriendApplication.clone(application));
        }
        return list;
    }

    /**
     * Gives the same result as convertList, to which it only delegates.
     */
    public static List<HykbIMFriendApplication> convertApplications(List<V2TIMFriendApplication> applications) {
        return convertList(applications);
    }

    public static List<HykbIMFriendInfo> convertFriends(List<V2TIMFriendInfo> friends) {
        List<HykbIMFriendInfo> list = new ArrayList<>();
        for (V2TIMFriendInfo friend : friends) {
            // Whatever clone returns, called on a fresh HykbIMFriendInfo for each entry, is what
            // the list receives.
            list.add(new HykbIMFriendInfo().clone(friend));
        }
        return list;
    }

    public static List<HykbIMFriendOperationResult> convertDeleteResults(List<V2TIMFriendOperationResult> results) {
        List<HykbIMFriendOperationResult> list = new ArrayList<>();
        for (V2TIMFriendOperationResult result : results) {
            // Only the user id, result code and result info are copied; the holder exposes them
            // through getters alone.
            list.add(new HykbIMFriendOperationResult(result.getUserID(), result.getResultCode(), result.getResultInfo()));
        }
        return list;
    }

    public static List<HykbIMUserStatus> toUserStatusList(List<V2TIMUserStatus> statuses) {
        List<HykbIMUserStatus> list = new ArrayList<>();
        for (V2TIMUserStatus status : statuses) {
            list.add(new HykbIMUserStatus(status.getUserID(), status.getStatusType(), status.getCustomStatus(), status.getOnlineDevices()));
        }
        return list;
    }
}
