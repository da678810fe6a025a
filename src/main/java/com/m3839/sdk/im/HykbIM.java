/*
 * Static entry points for the IM features, each forwarding to a helper or singleton. Init, release
 * and event listeners go to IMManager.Holder.INSTANCE; login and logout go to
 * HykbIMManager.Holder.INSTANCE; invitations go to SignalingHelper; user info and status go to
 * UserManager; friendship calls go to HykbIMFriendHelper. The initWithHykb, loginWithHykb and
 * logoutWithHykb variants chain the IM step with the matching HykbLogin call. IM init and login
 * run only after HykbLogin succeeds, and HykbLogin logout runs only after the IM logout succeeds.
 * Those three variants first check for the class named by HYKB_LOGIN_CLASS.
 */
package com.m3839.sdk.im;

import android.app.Activity;

import com.m3839.sdk.common.util.ReflectionUtils;
import com.m3839.sdk.im.bean.HykbIMFriendApplication;
import com.m3839.sdk.im.bean.HykbIMFriendApplicationResult;
import com.m3839.sdk.im.bean.HykbIMFriendInfo;
import com.m3839.sdk.im.bean.HykbIMFriendOperationResult;
import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.bean.HykbIMUserStatus;
import com.m3839.sdk.im.listener.HykbIMCallback;
import com.m3839.sdk.im.listener.HykbIMFriendShipListener;
import com.m3839.sdk.im.listener.HykbIMInitListener;
import com.m3839.sdk.im.listener.HykbIMSDKListener;
import com.m3839.sdk.im.listener.HykbIMSignalingListener;
import com.m3839.sdk.im.listener.HykbIMValueListener;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import java.util.List;

public class HykbIM {
    /**
     * Fully qualified name that ReflectionUtils checks before any of the three HykbLogin-based
     * methods touches that class.
     */
    private static final String HYKB_LOGIN_CLASS = "com.m3839.sdk.login.HykbLogin";

    /**
     * 初始化IM SDK（SDK标准方式）
     */
    public static void init(Activity activity, String key, HykbIMInitListener imInitListener) {
        IMManager.Holder.INSTANCE.init(activity, key, imInitListener);
    }

    /**
     * 初始化IM SDK (兼容SDK)
     * @param initListener IM初始化回调函数
     */
    public static void initWithHykb(Activity activity, String channelId, int gameId, HykbIMInitListener initListener) {
        // If the check reports the class missing, the method returns without calling initListener,
        // so the caller hears nothing back.
        if(ReflectionUtils.isClassNotExists(HYKB_LOGIN_CLASS)){
            return;
        }
        // gameId is used only here; channelId is passed on as the key for the IM init once
        // HykbLogin init succeeds.
        HykbLogin.init(activity, channelId, gameId, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                // Runs the standard init with the same activity and listener, so IM init success
                // and failure both reach initListener.
                init(activity, channelId, initListener);
            }

            @Override
            public void onFailed(int code, String msg) {
                // initListener may be null; the HykbLogin error code and message are passed
                // through unchanged.
                if(initListener != null){
                    initListener.onFailed(code, msg);
                }
            }
        });
    }


    /**
     * 释放IM SDK（SDK标准方式）
     */
    public static void release() {
        IMManager.Holder.INSTANCE.destroy();
    }

    /**
     * 添加SDK事件监听
     */
    public static void addHykbIMSDKListener(HykbIMSDKListener listener) {
        IMManager.Holder.INSTANCE.setSDKListener(listener);
    }

    /**
     * 添加信令通知监听
     */
    public static void addHykbIMSignalingListener(HykbIMSignalingListener listener) {
        IMManager.Holder.INSTANCE.setSignalingListener(listener);
    }


    /**
     * 添加好友关系链通知监听
     */
    public static void addHykbIMFriendShipListener(HykbIMFriendShipListener listener) {
        IMManager.Holder.INSTANCE.setFriendshipListener(listener);
    }

    /**
     * 登录IM（SDK标准方式）
     *
     * @param userId 用户Id
     * @param listener UserInfo的callback
     */
    public static void login(String userId, HykbIMValueListener<HykbIMUserInfo> listener) {
        // The user id and result listener are stored on the HykbIMManager singleton before the
        // request is issued. The reply goes to a LoginCallback built around the same loginHelper
        // whose requester sends the login.
        HykbIMManager manager = HykbIMManager.Holder.INSTANCE;
        manager.userId = userId;
        manager.userInfoListener = listener;
        IMLoginHelper loginHelper = manager.loginHelper;
        loginHelper.requester.login(userId, new LoginCallback(loginHelper));
    }

    /**
     * 登出IM（SDK标准方式）
     */
    public static void logout(HykbIMCallback callback) {
        // Logout goes through HykbIMManager, the singleton that login writes to, not through
        // IMManager.
        HykbIMManager.Holder.INSTANCE.logout(callback);
    }

    /**
     * 判断是否已经登录IM账号
     * @return 是否已经登录IM账号
     */
    public static boolean isLogin(){
        // Asks IMManager through a static call rather than the HykbIMManager singleton that login
        // and logout use.
        return IMManager.isLoggedIn();
    }


    /**
     * 邀请用户
     *
     * @param userId 受邀用户
     * @param info  邀请信息
     * @param callback 操作结果回调
     * @return 信令Id
     */
    public static String invite(String userId, String info, HykbIMCallback callback) {
        // The returned id is the inviteId that accept, reject and cancel take.
        return SignalingHelper.inviteUser(userId, info, callback);
    }

    /**
     * 接受邀请
     *
     * @param inviteId 信令id
     * @param info 邀请方透传信息
     * @param callback 操作结果回调
     */
    public static void accept(String inviteId, String info, HykbIMCallback callback) {
        SignalingHelper.acceptInvite(inviteId, info, callback);
    }

    /**
     * 拒绝邀请
     *
     * @param inviteId 信令id
     * @param info 拒绝理由等信息
     * @param callback 操作结果回调
     */
    public static void reject(String inviteId, String info, HykbIMCallback callback) {
        SignalingHelper.rejectInvite(inviteId, info, callback);
    }

    /**
     * 取消邀请
     *
     * @param inviteId 信令id
     * @param info 取消邀请带的信息
     * @param callback 操作结果回调
     */
    public static void cancel(String inviteId, String info, HykbIMCallback callback) {
        SignalingHelper.cancelInvite(inviteId, info, callback);
    }


    /**
     * 获取用户信息 (单个)
     *
     * @param userId 目标用户id
     * @param callback 获取结果回调
     */
    public static void getUserInfo(String userId, HykbIMValueListener<HykbIMUserInfo> callback) {
        // The single-user lookup uses the UserManager singleton, while the list overload below
        // calls a static UserManager method.
        UserManager.Holder.INSTANCE.getUserInfo(userId, callback);
    }

    /**
     * 批量获取用户信息
     *
     * @param userIds 目标用户id列表
     * @param callback 获取结果回调
     */
    public static void getUserInfo(List<String> userIds, HykbIMValueListener<List<HykbIMUserInfo>> callback) {
        UserManager.getUsersInfo(userIds, callback);
    }

    /**
     * 设置本人用户状态
     *
     * @param userStatusInfo 用户状态信息
     * @param listener 设置结果回调
     */
    public static void setUserStatus(HykbIMUserStatus userStatusInfo, HykbIMCallback listener) {
        UserManager.setSelfStatus(userStatusInfo, listener);
    }


    /**
     * 获取用户状态 (单个)
     *
     * @param userId 需要获取状态的用户Id
     * @param callback 获取结果回调
     */
    public static void getUserStatus(String userId, HykbIMValueListener<HykbIMUserStatus> callback) {
        UserManager.getUserStatus(userId, callback);
    }

    /**
     * 获取用户状态（批量）
     *
     * @param userIds 需要获取状态的用户Id列表
     * @param callback 获取结果回调
     */
    public static void getUserStatus(List<String> userIds, HykbIMValueListener<List<HykbIMUserStatus>> callback) {
        UserManager.getUserStatus(userIds, callback);
    }


    /**
     * 搜索好友
     *
     * @param remark 关键字(备注，昵称，userId)
     * @param callback 获取结果回调
     */
    public static void searchFriends(String remark, HykbIMValueListener<List<HykbIMFriendInfo>> callback) {
        HykbIMFriendHelper.searchFriends(remark, callback);
    }

    /**
     * 获取好友列表
     *
     * @param callback 回调
     */
    public static void getFriendList(HykbIMValueListener<List<HykbIMFriendInfo>> callback) {
        HykbIMFriendHelper.getFriendList(callback);
    }

    /**
     * 添加好友
     *
     * @param userId 需要添加的好友Id
     * @param remark 备注
     * @param callback 回调
     */
    public static void addFriend(String userId, String remark, HykbIMValueListener<HykbIMFriendOperationResult> callback) {
        HykbIMFriendHelper.addFriend(userId, remark, callback);
    }

    /**
     * 删除好友列表中的某些好友
     *
     * @param friendList 好友列表
     * @param callback 回调
     */
    public static void deleteFromFriendList(List<String> friendList, HykbIMValueListener<List<HykbIMFriendOperationResult>> callback) {
        HykbIMFriendHelper.deleteFriends(friendList, callback);
    }

    /**
     * 获取好友请求申请列表（属于未决列表）
     *
     * @param callback 回调
     */
    public static void getFriendApplicationList(HykbIMValueListener<HykbIMFriendApplicationResult> callback) {
        HykbIMFriendHelper.getFriendApplicationList(callback);
    }


    /**
     * 同意好友请求（申请方发送的好友申请）
     *
     * @param callback 回调
     */
    public static void acceptFriendApplication(HykbIMFriendApplication application, HykbIMValueListener<HykbIMFriendOperationResult> callback) {
        HykbIMFriendHelper.acceptFriendApplication(application, callback);
    }

    /**
     * 拒绝好友请求（申请方发送的好友申请）
     *
     * @param callback 回调
     */
    public static void refuseFriendApplication(HykbIMFriendApplication application,HykbIMValueListener<HykbIMFriendOperationResult> callback) {
        HykbIMFriendHelper.refuseFriendApplication(application, callback);
    }

    /**
     * 删除好友请求（申请方发送的申请）
     *
     * @param callback 回调
     */
    public static void deleteFriendApplication(HykbIMFriendApplication application, HykbIMCallback callback) {
        HykbIMFriendHelper.deleteFriendApplication(application, callback);
    }


    /**
     * Registers a HykbUserListener and then starts HykbLogin.login. Each successful HykbLogin
     * login, and each user switch, triggers an IM login with that user's id and the same listener.
     */
    public static void loginWithHykb(Activity activity, HykbIMValueListener<HykbIMUserInfo> listener){
        // Returns without calling listener when the class check fails.
        if(ReflectionUtils.isClassNotExists(HYKB_LOGIN_CLASS)){
            return;
        }
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginSucceed(HykbUser hykbUser) {
                login(hykbUser.getUserId(), listener);
            }

            @Override
            public void onLoginFailed(int code, String error) {
                // listener may be null; login failures are forwarded as onError with the HykbLogin
                // code and message.
                if(listener != null){
                    listener.onError(code, error);
                }
            }

            @Override
            public void onSwitchUser(HykbUser hykbUser) {
                // A switch repeats the IM login with the new user's id; no IM logout is issued
                // first.
                login(hykbUser.getUserId(), listener);
            }
        });
        // The listener is set before this call, so it is already in place when login reports its
        // result.
        HykbLogin.login(activity);
    }

    /**
     * Logs out of IM first and calls HykbLogin.logout only on success; on an IM error,
     * HykbLogin.logout is not called and the error reaches callback.
     */
    public static void logoutWithHykb(Activity activity, HykbIMCallback callback){
        // Returns without calling callback when the class check fails.
        if(ReflectionUtils.isClassNotExists(HYKB_LOGIN_CLASS)){
            return;
        }
        HykbIMManager.Holder.INSTANCE.logout(new HykbIMCallback() {
            @Override
            public void onSuccess() {
                HykbLogin.logout(activity);
                // callback may be null; it is told of success only after HykbLogin.logout has been
                // called.
                if(callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if(callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }
}
