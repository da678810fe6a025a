package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM service library's friend search hit: the friend and the relation (1 the
 * friend is in my list only, 3 both ways).
 */
public class V2TIMFriendInfoResult {
    private final int relation;
    private final V2TIMFriendInfo friendInfo;

    V2TIMFriendInfoResult(int relation, V2TIMFriendInfo friendInfo) {
        this.relation = relation;
        this.friendInfo = friendInfo;
    }

    public int getRelation() {
        return relation;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
