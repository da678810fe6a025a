/*
 * Wraps the IM SDK lifecycle for the app. setCallback keeps an init listener and asks
 * initPresenter's model for the init config. init starts the SDK with the given app id and reports
 * the boolean outcome to that listener. login reuses UserManager's cached profile when the SDK
 * already reports the same login user, and otherwise logs in with the user signature. logout
 * clears userId and the cached profile. The shared state is userId, callback and userInfoListener,
 * public fields that the helper callbacks also read.
 */
package com.m3839.sdk.im;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.listener.HykbIMCallback;
import com.m3839.sdk.im.listener.HykbIMValueListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

/**
 * One instance per process through Holder; it is both the init view for initPresenter and
 * the SDK view for loginHelper.
 */
public final class HykbIMManager implements IIMInitView, IIMSdkView {
    /**
     * This is the id that login passes to the SDK; nothing is taken from LoginInfo for it. logout
     * resets it to null only after a successful SDK logout.
     */
    public String userId;
    /**
     * init still runs when this is null, but its result then reaches no one.
     */
    public IMInitCallback callback;
    public IMInitPresenter initPresenter;
    public IMLoginHelper loginHelper;

    public static final class Holder {
        public static final HykbIMManager INSTANCE = new HykbIMManager();
    }

    public HykbIMManager() {
        initPresenter = new IMInitPresenter(this);
        loginHelper = new IMLoginHelper(this);
    }

    public static HykbIMManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Stores the listener first, then starts the init request, so the listener must be set before
     * requestInitConfig runs.
     */
    public final void setCallback(IMInitCallback callback) {
        this.callback = callback;
        initPresenter.model.requestInitConfig(new InitRequestListener(initPresenter));
    }

    public static void unInit() {
        //反初始化sdk
        V2TIMManager.getInstance().unInitSDK();
    }

    /**
     * 初始化 SDK，并通过回调通知初始化结果
     */
    public final void init(IMInitInfo initInfo) {
        if (initInfo != null) {
            int sdkAppId = initInfo.appId;
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(3);

            // 增加 log 监听器
            config.setLogListener(new IMLogListener());

            // 初始化 SDK
            boolean success = V2TIMManager.getInstance().initSDK(CommonMananger.getInstance().getContext(), sdkAppId, config);
            // onFailed always reports code -1 and a fixed message, because initSDK returns
            // only a boolean.
            if(success){
                //成功
                if (callback != null ) {
                    callback.onSuccess();
                }
            }else{
                //失败
                if (callback != null ) {
                    callback.onFailed(-1, "init failed");
                }
            }
        }
    }

    /**
     * 登录
     * 若当前已登录同一用户且已有用户信息，则直接获取用户信息
     */
    public final void login(LoginInfo loginInfo) {
        if (loginInfo != null) {
            String token = loginInfo.userSig;
            String loginUserId = userId;
            UserManager userManager = UserManager.Holder.INSTANCE;
            // All three checks are needed. TextUtils.equals treats two nulls as equal, so the
            // isEmpty check rejects that case. For example, userId "a" with SDK login user "a" and
            // a cached profile skips the SDK login.
            if (userManager.getUserFullInfo() != null
                    && TextUtils.equals(loginUserId, V2TIMManager.getInstance().getLoginUser())
                    && !TextUtils.isEmpty(loginUserId)) {
                // The cached profile's id is not compared here; UserManager.getUserInfo does that
                // itself and fetches from the SDK on a mismatch.
                userManager.getUserInfo(loginUserId, userInfoListener);
            } else {
                // token is null when the user-init reply had no data.config object.
                V2TIMManager.getInstance().login(loginUserId, token, new UserInfoCallback(this, loginUserId));
            }
        }
    }

    /**
     * 退出登录
     */
    public final void logout(HykbIMCallback callback) {
        // State is cleared only in onSuccess, so a failed logout keeps userId and the cached
        // profile.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                userId = null;
                UserManager.Holder.INSTANCE.setUserFullInfo(null);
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
     * This receives the profile from the login shortcut and failures from LoginCallback; this
     * class never assigns it, so callers set it directly.
     */
    public HykbIMValueListener<HykbIMUserInfo> userInfoListener;

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {

    }
}
