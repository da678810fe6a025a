/*
 * Copies a V2TIM friend record into a HykbIMFriendInfo. The user ID, custom info and remark are
 * copied through public setters, and then the inner friendInfo object is copied by reflection.
 */
package com.m3839.sdk.im.bean;

import com.m3839.sdk.common.util.LogUtils;
import com.tencent.imsdk.relationship.FriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;

import java.lang.reflect.Field;

public class HykbIMFriendInfo extends V2TIMFriendInfo {

    public HykbIMFriendInfo clone(V2TIMFriendInfo source) {
        // Unlike the other clone methods, this writes into this object and returns it rather than
        // creating a new one, so any earlier values on it are overwritten.
        HykbIMFriendInfo dest = this;
        dest.setUserID(source.getUserID());
        dest.setFriendCustomInfo(source.getFriendCustomInfo());
        dest.setFriendRemark(source.getFriendRemark());
        try {
            Field field = source.getClass().getDeclaredField("friendInfo");
            field.setAccessible(true);
            dest.setFriendInfo((FriendInfo) field.get(source));
        } catch (Exception e) {
            LogUtils.e("HykbIMFriendInfo", "e = " + e.getMessage());
        }

        return dest;
    }

}
