package com.tencent.imsdk.v2;

import com.tencent.imsdk.relationship.FriendApplication;

/**
 * Stand-in for the IM service library's friend application: a view of its inner
 * {@link FriendApplication}, which is what accept, refuse and delete look up: who applied, with
 * which words.
 */
public class V2TIMFriendApplication {
    FriendApplication friendApplication;

    protected void setFriendApplication(FriendApplication friendApplication) {
        this.friendApplication = friendApplication;
    }

    public String getUserID() {
        return friendApplication.userID;
    }

    public String getAddWording() {
        return friendApplication.addWording;
    }
}
