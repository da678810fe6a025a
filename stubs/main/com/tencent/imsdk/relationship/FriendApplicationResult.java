package com.tencent.imsdk.relationship;

import java.util.List;

/**
 * Stand-in for the IM service library's inner friend application list, the data behind a
 * V2TIMFriendApplicationResult.
 */
public class FriendApplicationResult {
    public final List<FriendApplication> applications;

    public FriendApplicationResult(List<FriendApplication> applications) {
        this.applications = applications;
    }
}
