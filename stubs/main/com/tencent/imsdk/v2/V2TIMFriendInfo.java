package com.tencent.imsdk.v2;

import com.tencent.imsdk.relationship.FriendInfo;

/**
 * Stand-in for the IM service library's friend entry: a view of its inner {@link FriendInfo}.
 */
public class V2TIMFriendInfo {
    /**
     * This stub's friend entry has no user profile, which the library's entry also carries.
     */
    private FriendInfo friendInfo = new FriendInfo();

    public String getUserID() {
        return friendInfo.userID;
    }

    public void setUserID(String userID) {
        friendInfo.userID = userID;
    }

    public String getFriendRemark() {
        return friendInfo.friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        friendInfo.friendRemark = friendRemark;
    }

    public java.util.HashMap<String, byte[]> getFriendCustomInfo() {
        return friendInfo.friendCustomInfo;
    }

    public void setFriendCustomInfo(java.util.HashMap<String, byte[]> friendCustomInfo) {
        friendInfo.friendCustomInfo = friendCustomInfo;
    }

    protected void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }
}
