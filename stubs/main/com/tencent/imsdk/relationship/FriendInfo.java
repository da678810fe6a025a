package com.tencent.imsdk.relationship;

import java.util.HashMap;

/**
 * Stand-in for the IM service library's inner friend record, the data behind a
 * V2TIMFriendInfo: the friend's id, remark and custom fields.
 */
public class FriendInfo {
    public String userID;
    public String friendRemark;
    public HashMap<String, byte[]> friendCustomInfo = new HashMap<>();
}
