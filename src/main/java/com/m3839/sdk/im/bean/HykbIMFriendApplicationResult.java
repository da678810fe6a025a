/*
 * Wraps a V2TIM friend application result so it can be handed to this SDK's listeners. The static
 * clone reads the source's private friendApplicationResult field by reflection and sets it on a
 * new instance. getHykbIMFriendApplicationList then turns the base class's application list into
 * HykbIMFriendApplication items.
 */
package com.m3839.sdk.im.bean;

import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.im.FriendApplicationConverter;
import com.tencent.imsdk.relationship.FriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;

import java.lang.reflect.Field;
import java.util.List;

public class HykbIMFriendApplicationResult extends V2TIMFriendApplicationResult {

    /**
     * Conversion runs on every call and nothing is cached here, so repeated calls convert again.
     */
    public List<HykbIMFriendApplication> getHykbIMFriendApplicationList() {
        return FriendApplicationConverter.convertList(this.getFriendApplicationList());
    }

    public static HykbIMFriendApplicationResult clone(V2TIMFriendApplicationResult source) {
        HykbIMFriendApplicationResult dest = new HykbIMFriendApplicationResult();

        try {
            Field field = source.getClass().getDeclaredField("friendApplicationResult");
            field.setAccessible(true);
            FriendApplicationResult friendApplicationResult = (FriendApplicationResult) field.get(source);
            dest.setFriendApplicationResult(friendApplicationResult);
        } catch (Exception e) {
            // On failure the error is only logged, and the instance is returned without the copied
            // result.
            LogUtils.e("HykbIMFriendApplicationResult", "e = " + e.getMessage());
        }

        return dest;
    }

}
