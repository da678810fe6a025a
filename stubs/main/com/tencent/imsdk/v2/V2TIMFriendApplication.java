package com.tencent.imsdk.v2;

import com.tencent.imsdk.relationship.FriendApplication;

/**
 * Stand-in for the IM service library's friend application: a view of its inner
 * {@link FriendApplication}, which is what accept, refuse and delete look up.
 */
public class V2TIMFriendApplication {
    FriendApplication friendApplication;

    protected void setFriendApplication(FriendApplication friendApplication) {
        this.friendApplication = friendApplication;
    }
}
