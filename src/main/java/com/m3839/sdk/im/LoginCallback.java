/*
 * Casts presenter.view to HykbIMManager on both paths, so it works only when the helper was built
 * with that manager as its view. When the view is null, the result is dropped.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.listener.HykbIMValueListener;

/**
 * 用户初始化请求结果回调，成功后登录，失败时通知用户信息监听
 */
public final class LoginCallback implements OnRequestListener {
    public final IMLoginHelper presenter;

    public LoginCallback(IMLoginHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSuccess(Object object) {
        // The cast relies on LoginResponseListener always passing a LoginInfo.
        LoginInfo loginInfo = (LoginInfo) object;
        IIMSdkView hykbIMSdkView = presenter.view;
        if (hykbIMSdkView != null) {
            ((HykbIMManager) hykbIMSdkView).login(loginInfo);
        }
    }

    @Override
    public void loadFailure(int code, String msg) {
        IIMSdkView hykbIMSdkView = presenter.view;
        if (hykbIMSdkView != null) {
            // If the manager has no userInfoListener, the failure is dropped silently.
            HykbIMValueListener<HykbIMUserInfo> userInfoListener = ((HykbIMManager) hykbIMSdkView).userInfoListener;
            if (userInfoListener != null) {
                userInfoListener.onError(code, msg);
            }
        }
    }
}
