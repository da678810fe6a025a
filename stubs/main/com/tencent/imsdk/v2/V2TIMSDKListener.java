package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the IM service library's session events. {@link V2TIMManager} fires
 * onUserSigExpired when the signed-in user's signature runs out; this device is never kicked off
 * by another, and the connection is in memory, so the other events do not come.
 */
public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }

    public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
    }

    public void onUserInfoChanged(List<V2TIMUserFullInfo> userInfoList) {
    }
}
