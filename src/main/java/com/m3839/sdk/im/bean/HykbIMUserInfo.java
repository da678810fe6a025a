/*
 * Holds a V2TIM full user profile as a HykbIMUserInfo. The static clone builds a new instance and
 * copies ten profile fields one by one through getters and setters, with no reflection.
 */
package com.m3839.sdk.im.bean;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class HykbIMUserInfo extends V2TIMUserFullInfo {
    /**
     * Only the fields copied below carry over; any other state the source holds stays at its
     * default on the new object.
     */
    public static HykbIMUserInfo clone(V2TIMUserFullInfo source) {
        HykbIMUserInfo info = new HykbIMUserInfo();
        info.setUserID(source.getUserID());
        info.setBirthday(source.getBirthday());
        info.setCustomInfo(source.getCustomInfo());
        info.setGender(source.getGender());
        info.setLevel(source.getLevel());
        info.setAllowType(source.getAllowType());
        info.setFaceUrl(source.getFaceUrl());
        info.setNickName(source.getNickName());
        info.setRole(source.getRole());
        info.setSelfSignature(source.getSelfSignature());
        return info;
    }

    /**
     * These three overrides only return the parent's values unchanged.
     */
    @Override
    public String getUserID() {
        return super.getUserID();
    }

    @Override
    public String getNickName() {
        return super.getNickName();
    }

    @Override
    public String getFaceUrl() {
        return super.getFaceUrl();
    }
}
