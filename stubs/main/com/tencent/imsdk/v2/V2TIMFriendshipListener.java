package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the IM service library's friend and friend-application events, fired by
 * {@link V2TIMFriendshipManager} to the user they concern. Nothing here changes a friend's info
 * or marks applications read, so those two events do not come.
 */
public abstract class V2TIMFriendshipListener {
    public void onFriendInfoChanged(List<V2TIMFriendInfo> infoList) {
    }

    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
    }

    public void onFriendApplicationListDeleted(List<String> userIDList) {
    }

    public void onFriendApplicationListRead() {
    }

    public void onFriendListAdded(List<V2TIMFriendInfo> users) {
    }

    public void onFriendListDeleted(List<String> userList) {
    }
}
