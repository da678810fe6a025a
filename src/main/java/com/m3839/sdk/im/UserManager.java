/*
 * Caches one full IM profile and wraps the SDK's user queries, converting each SDK result into
 * HykbIMUserInfo or HykbIMUserStatus before calling the listener. The singleton owns the cache:
 * getUserInfo fills it from the SDK, HykbIMManager.login reads it to skip a repeated SDK login,
 * and logout clears it through setUserFullInfo. The static methods keep no state. In several of
 * them an empty SDK list is only logged and no listener method runs.
 */
package com.m3839.sdk.im;

import android.text.TextUtils;
import android.util.Log;

import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.bean.HykbIMUserStatus;
import com.m3839.sdk.im.listener.HykbIMCallback;
import com.m3839.sdk.im.listener.HykbIMValueListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理类，封装用户相关功能
 */
public final class UserManager {

    public static final class Holder {
        public static final UserManager INSTANCE = new UserManager();
    }

    /**
     * Only getUserInfo's SDK path and setUserFullInfo write this. It is not keyed by user, so it
     * holds whichever profile was fetched last, even one that is not the logged-in user's.
     */
    public V2TIMUserFullInfo userFullInfo;

    public V2TIMUserFullInfo getUserFullInfo() {
        return userFullInfo;
    }

    /**
     * 设置用户信息
     *
     * @param userFullInfo 用户信息对象 {@link V2TIMUserFullInfo}
     */
    public void setUserFullInfo(V2TIMUserFullInfo userFullInfo) {
        this.userFullInfo = userFullInfo;
    }


    /**
     * 获取用户信息，已缓存同一用户时直接返回缓存
     *
     * @param userId   用户ID
     * @param callback 请求回调
     */
    public void getUserInfo(final String userId, final HykbIMValueListener<HykbIMUserInfo> callback) {
        // The cache answers only when the ids match and a callback exists; with a null callback
        // the SDK is still queried and the cache refreshed. For example, with cached id "a",
        // getUserInfo("a", cb) answers at once, while getUserInfo("b", cb) fetches "b" and
        // replaces the cache.
        if (userFullInfo != null
                && !TextUtils.isEmpty(userId)
                && userId.equals(userFullInfo.getUserID())
                && callback != null) {
            callback.onSuccess(HykbIMUserInfo.clone(userFullInfo));
        } else {
            List<String> userIDList = new ArrayList<>();
            // A null or empty userId is still sent to the SDK as a one-element list.
            userIDList.add(userId);
            V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // An empty result calls neither listener method, so a caller waiting on the
                    // callback gets no reply.
                    if (v2TIMUserFullInfos.isEmpty()) {
                        LogUtils.e("TIMUserManager", "get logined userInfo failed. list is empty");
                    } else {
                        // Only the first profile is kept because the request asked for one id.
                        userFullInfo = v2TIMUserFullInfos.get(0);
                        LogUtils.i("TIMUserManager", userFullInfo.toString());
                        if (callback != null) {
                            callback.onSuccess(HykbIMUserInfo.clone(userFullInfo));
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    if (callback != null) {
                        callback.onError(code, desc);
                    }
                    Log.e("TIMUserManager", "get logined userInfo failed. code : " + code + " desc : " + desc);
                }
            });
        }
    }


    public static void getUserStatus(String userId, HykbIMValueListener<HykbIMUserStatus> callback) {

        List<String> userIDList = new ArrayList<>();
        userIDList.add(userId);
        V2TIMManager.getInstance().getUserStatus(userIDList, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                // As in getUserInfo, an empty list ends with a log line and no listener call.
                if (v2TIMUserStatuses.isEmpty()) {
                    LogUtils.e("TIMUserManager", "get logined userStatus failed. list is empty");
                } else {
                    V2TIMUserStatus status = v2TIMUserStatuses.get(0);
                    LogUtils.i("TIMUserManager", status.toString());
                    // Builds the app status from four SDK fields, in constructor order: user id,
                    // status type, custom status, online devices.
                    HykbIMUserStatus imUserStatus = new HykbIMUserStatus(
                            status.getUserID(),
                            status.getStatusType(),
                            status.getCustomStatus(),
                            status.getOnlineDevices()
                    );
                    if (callback != null) {
                        callback.onSuccess(imUserStatus);
                    }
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


    public static void setSelfStatus(HykbIMUserStatus imUserStatus, HykbIMCallback callback) {
        // Only the custom status is copied into a fresh SDK status, so other values of
        // imUserStatus, such as its status type, are not sent. imUserStatus must not be null.
        V2TIMUserStatus status = new V2TIMUserStatus();
        status.setCustomStatus(imUserStatus.getCustomStatus());
        V2TIMManager.getInstance().setSelfStatus(status, new V2TIMCallback() {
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

    public static void getUsersInfo(
            List<String> userIDList,
            HykbIMValueListener<List<HykbIMUserInfo>> callback) {
        // Unlike getUserInfo, these results never touch the cached profile.
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos.isEmpty()) {
                    Log.e("TIMUserManager", "get logined userInfo failed. list is empty");
                } else {
                    Log.i("TIMUserManager", v2TIMUserFullInfos.size() + "");
                    List<HykbIMUserInfo> imUserInfoList = new ArrayList<>();
                    // Profiles are converted in the order the SDK returns them; ids the SDK leaves
                    // out simply do not appear.
                    for (int i = 0; i < v2TIMUserFullInfos.size(); i++) {
                        imUserInfoList.add(HykbIMUserInfo.clone(v2TIMUserFullInfos.get(i)));
                    }
                    if (callback != null) {
                        callback.onSuccess(imUserInfoList);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
                Log.e("TIMUserManager", "get logined userInfo failed. code : " + code + " desc : " + desc);
            }
        });
    }

    public static void getUserStatus(List<String> userIdList, HykbIMValueListener<List<HykbIMUserStatus>> callback) {
        // Unlike the one-id getUserStatus, an empty list is passed on to the converter and returned.
        V2TIMManager.getInstance().getUserStatus(userIdList, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                if (callback != null) {
                    // Conversion is left to FriendApplicationConverter, and the listener receives
                    // whatever list it returns.
                    callback.onSuccess(FriendApplicationConverter.toUserStatusList(v2TIMUserStatuses));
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
