/*
 * Handles the reply to a V2TIM call for one user ID. On error it passes the code and description
 * to the manager's userInfoListener, read when the reply arrives. On success it asks the
 * UserManager singleton to load that user's info for the same listener.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.listener.HykbIMValueListener;
import com.tencent.imsdk.v2.V2TIMCallback;

public final class UserInfoCallback implements V2TIMCallback {
    public final String userId;
    public final HykbIMManager manager;

    public UserInfoCallback(HykbIMManager hykbIMManager, String userId) {
        this.manager = hykbIMManager;
        this.userId = userId;
    }

    @Override
    public void onError(int code, String desc) {
        HykbIMValueListener<HykbIMUserInfo> listener = this.manager.userInfoListener;
        if (listener != null) {
            listener.onError(code, desc);
        }
    }

    @Override
    public void onSuccess() {
        //获取当前用户信息
        UserManager.Holder.INSTANCE.getUserInfo(userId, manager.userInfoListener);

    }
}
