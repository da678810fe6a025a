/*
 * Static wrappers over the IM SDK signaling manager. Each forwards the SDK's success or error to
 * an optional HykbIMCallback; with a null callback the call still runs but its outcome goes
 * nowhere. acceptInvite, cancelInvite and rejectInvite take an invite id, such as the one
 * inviteUser returns. Only inviteUser checks anything locally before calling the SDK.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.im.listener.HykbIMCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public final class SignalingHelper {
    /**
     * 接收邀请
     *
     * @param inviteID 邀请ID
     * @param data     数据
     * @param callback 回调
     */
    public static void acceptInvite(String inviteID, String data, HykbIMCallback callback) {
        // data is passed to the SDK unchanged as the payload of the accept, and the result arrives
        // only through the callback.
        V2TIMManager.getSignalingManager().accept(inviteID, data, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * 取消邀请
     *
     * @param inviteID 邀请ID
     * @param data     数据
     * @param callback 回调
     */
    public static void cancelInvite(String inviteID, String data, HykbIMCallback callback) {
        // Cancel belongs to the inviting side and uses the id that inviteUser returned; accept and
        // reject are the invitee's side.
        V2TIMManager.getSignalingManager().cancel(inviteID, data, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * 邀请某人
     *
     * @param invitee  被邀请人
     * @param data     数据
     * @param callback 回调
     * @return 邀请ID，邀请自己时返回空串
     */
    public static String inviteUser(String invitee, String data, HykbIMCallback callback) {
        // The stored id is the receiver of equals, so it must not be null; a null invitee just
        // fails the match and the invite goes ahead. For example, stored id "u1" with invitee "u1"
        // returns "" and never contacts the SDK.
        if (SharedDataUtil.getUserId().equals(invitee)) {
            // 600003：不能邀请自己
            if (callback != null) callback.onError(600003, "you cannot invite yourself");
            return "";
        } else {
            // After data, the arguments mean: true sends the invite to online users only, null
            // gives no offline push info, and 60 is the timeout in seconds. The returned invite id
            // is what cancelInvite later needs.
            return V2TIMManager.getSignalingManager().invite(invitee, data, true, null, 60, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    if (callback != null) {
                        callback.onError(code, desc);
                    }
                }
            });
        }
    }

    /**
     * 拒绝邀请
     *
     * @param inviteID 邀请id
     * @param data     数据
     * @param callback 回调
     */
    public static void rejectInvite(String inviteID, String data, HykbIMCallback callback) {
        V2TIMManager.getSignalingManager().reject(inviteID, data, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
