package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM service library's request to add a friend: whom, with which words, and the
 * add type. Every friendship in the in-memory service is two-way, so the type changes nothing; the
 * words go with the application to its addressee.
 */
public class V2TIMFriendAddApplication {
    final String userID;
    String addWording;
    int addType;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}
