package com.tencent.imsdk.v2;

import com.tencent.imsdk.relationship.FriendApplication;
import com.tencent.imsdk.relationship.FriendApplicationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM service library's list of pending friend applications: a view of its inner
 * {@link FriendApplicationResult}.
 */
public class V2TIMFriendApplicationResult {
    private FriendApplicationResult friendApplicationResult;

    public List<V2TIMFriendApplication> getFriendApplicationList() {
        List<V2TIMFriendApplication> list = new ArrayList<>();
        for (FriendApplication application : friendApplicationResult.applications) {
            list.add(V2TIMFriendshipManager.wrap(application));
        }
        return list;
    }

    protected void setFriendApplicationResult(FriendApplicationResult friendApplicationResult) {
        this.friendApplicationResult = friendApplicationResult;
    }
}
