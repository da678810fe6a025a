/*
 * Wraps a V2TIM friend application in this subclass so the SDK's own listeners and calls can carry
 * it. The static clone copies the source's private friendApplication field by reflection into a
 * new instance, and getV2TIMFriendApplication returns the same object typed as its base class.
 */
package com.m3839.sdk.im.bean;

import com.m3839.sdk.common.util.LogUtils;
import com.tencent.imsdk.relationship.FriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplication;

import java.lang.reflect.Field;

public class HykbIMFriendApplication extends V2TIMFriendApplication {
    public V2TIMFriendApplication getV2TIMFriendApplication() {
        return this;
    }

    public static HykbIMFriendApplication clone(V2TIMFriendApplication source) {
        HykbIMFriendApplication dest = new HykbIMFriendApplication();

        try {
            // getDeclaredField only sees fields declared on the exact runtime class, so the source
            // is expected to be a plain V2TIMFriendApplication; otherwise the lookup throws and
            // the catch below handles it.
            Field field = source.getClass().getDeclaredField("friendApplication");
            field.setAccessible(true);
            FriendApplication friendApplication = (FriendApplication) field.get(source);
            dest.setFriendApplication(friendApplication);
        } catch (Exception e) {
            // On any failure the message is logged and the new instance is still returned, never
            // null, just without the copied data.
            LogUtils.e("HykbIMFriendApplication", "e = " + e.getMessage());
        }

        return dest;
    }

}
