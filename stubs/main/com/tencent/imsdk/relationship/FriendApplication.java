package com.tencent.imsdk.relationship;

/**
 * Stand-in for the IM service library's inner friend application record, the data behind a
 * V2TIMFriendApplication: who applied, with which words. The in-memory service keeps each pending application as
 * one such record, so a copy that shares it can be accepted, refused or deleted.
 */
public class FriendApplication {
    public final String userID;
    public final String addWording;

    public FriendApplication(String userID, String addWording) {
        this.userID = userID;
        this.addWording = addWording;
    }
}
