/*
 * Holds the IM listener wiring and forwards init results. init stores the caller's listener,
 * records the game ID and application context in CommonMananger, and gives HykbIMManager a
 * callback that relays onSuccess and onFailed to whatever initListener holds when the result
 * arrives. The three set…Listener methods wrap caller listeners in inner adapter classes and
 * register them with the V2TIM managers, replacing any earlier adapter. destroy unregisters all
 * three and then uninitializes HykbIMManager. The SDK adapter also keeps UserManager's current
 * user info in step with the SDK's self-info and signature-expiry events.
 */
package com.m3839.sdk.im;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.im.bean.HykbIMFriendApplication;
import com.m3839.sdk.im.bean.HykbIMFriendInfo;
import com.m3839.sdk.im.listener.HykbIMFriendShipListener;
import com.m3839.sdk.im.listener.HykbIMInitListener;
import com.m3839.sdk.im.listener.HykbIMSDKListener;
import com.m3839.sdk.im.listener.HykbIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.util.List;

public final class IMManager {
    /**
     * Read inside the init callback at result time, so a second init before the result arrives
     * redirects that result to the newer listener.
     */
    public HykbIMInitListener initListener;
    /**
     * Each adapter field holds the one adapter of its kind that this manager has registered, or
     * null before its setter runs and after destroy.
     */
    public FriendshipListenerAdapter friendshipListener;
    public SignalingListenerAdapter signalingListener;
    public SDKListenerAdapter sdkListener;

    /**
     * 初始化IM
     */
    public void init(Context context, String gameId, HykbIMInitListener listener) {
        this.initListener = listener;
        CommonMananger.getInstance().setGameId(gameId);
        // Stores context.getApplicationContext() instead of the context given, so a short-lived
        // Activity is not kept by CommonMananger; a null context throws here.
        CommonMananger.getInstance().setContext(context.getApplicationContext());
        // No request starts here; the callback is only registered on the HykbIMManager singleton
        // for it to report through later.
        HykbIMManager.getInstance().setCallback(new IMInitCallback() {
            @Override
            public void onSuccess() {
                if (initListener != null) {
                    initListener.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (initListener != null) {
                    initListener.onFailed(code, message);
                }
            }
        });
    }

    public void destroy() {
        // Each adapter is removed with the same reference that was added, so removal must come
        // before the fields are nulled; afterwards a setter starts fresh without removing
        // anything.
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener);
        V2TIMManager.getFriendshipManager().removeFriendListener(friendshipListener);
        V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
        signalingListener = null;
        friendshipListener = null;
        sdkListener = null;
        // HykbIMManager is uninitialized last, after all SDK listeners are detached.
        HykbIMManager.getInstance().unInit();
    }

    /**
     * Each call registers a new adapter in place of the earlier one, which is removed first, so
     * destroy() removes the only one registered.
     */
    public void setSDKListener(HykbIMSDKListener listener) {
        if (sdkListener != null) V2TIMManager.getInstance().removeIMSDKListener(sdkListener);
        sdkListener = new SDKListenerAdapter(listener);
        V2TIMManager.getInstance().addIMSDKListener(sdkListener);
    }

    /**
     * 设置好友监听器
     *
     * @param listener 监听器
     */
    public void setFriendshipListener(HykbIMFriendShipListener listener) {
        // Follows the same replace-then-add pattern as setSDKListener, keeping at most one
        // friendship adapter from this manager registered.
        if (friendshipListener != null) V2TIMManager.getFriendshipManager().removeFriendListener(friendshipListener);
        friendshipListener = new FriendshipListenerAdapter(listener);
        V2TIMManager.getFriendshipManager().addFriendListener(friendshipListener);
    }

    /**
     * 设置信令监听器
     *
     * @param listener 监听器
     */
    public void setSignalingListener(HykbIMSignalingListener listener) {
        // Signaling adapters follow the same replace-then-add rule.
        if (signalingListener != null) V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
        signalingListener = new SignalingListenerAdapter(listener);
        V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
    }

    /**
     * 是否已经登录
     *
     * @return 是否登录了
     */
    public static boolean isLoggedIn() {
        // Only login status 1 counts as logged in; every other value the SDK reports returns
        // false.
        return V2TIMManager.getInstance().getLoginStatus() == 1;
    }

    /**
     * Lazy holder: INSTANCE is built when Holder is first touched, and JVM class initialization
     * makes that creation happen once, even across threads.
     */
    public static final class Holder {
        public static final IMManager INSTANCE = new IMManager();
    }

    /**
     * This is an inner class, not a static one, so each adapter keeps a reference to its
     * IMManager; the wrapped listener may be null and is checked before each forward.
     */
    public final class SDKListenerAdapter extends V2TIMSDKListener {
        public HykbIMSDKListener listener;

        public SDKListenerAdapter(HykbIMSDKListener listener) {
            this.listener = listener;
        }

        /**
         * Connection events are only logged; they are not forwarded to the caller's listener.
         */
        @Override
        public void onConnecting() {
            LogUtils.i("V2TIMSDKListenerImpl", "TIM onConnecting");
        }

        @Override
        public void onConnectSuccess() {
            LogUtils.i("V2TIMSDKListenerImpl", "TIM onConnectSuccess");
        }

        @Override
        public void onConnectFailed(int code, String error) {
            LogUtils.i("V2TIMSDKListenerImpl", "TIM onConnectFailed code:" + code + ",error:" + error);
        }

        @Override
        public void onKickedOffline() {
            LogUtils.i("V2TIMSDKListenerImpl", "onKickedOffline");
            if (listener != null) {
                listener.onKickedOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            LogUtils.i("V2TIMSDKListenerImpl", "onUserSigExpired");
            // The cached user info is cleared before the caller is told, so code run from
            // onUserSigExpired already sees no stored user.
            UserManager.Holder.INSTANCE.setUserFullInfo(null);
            if (listener != null) {
                listener.onUserSigExpired();
            }
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            //这里存储账号信息
            LogUtils.i("HykbIMManager", "onSelfInfoUpdated info = " + info.toString());
            // Self-info updates are cached in UserManager and not forwarded to the caller's
            // listener.
            UserManager.Holder.INSTANCE.setUserFullInfo(info);
        }

        /**
         * Status and user-info change events are ignored.
         */
        @Override
        public void onUserStatusChanged(List<V2TIMUserStatus> list) {
        }

        @Override
        public void onUserInfoChanged(List<V2TIMUserFullInfo> list) {
        }
    }

    /**
     * Every signaling event is logged with its invite ID and then passed unchanged to the wrapped
     * listener, if one is set.
     */
    public final class SignalingListenerAdapter extends V2TIMSignalingListener {
        public HykbIMSignalingListener listener;

        public SignalingListenerAdapter(HykbIMSignalingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onReceiveNewInvitation inviteID = " + inviteID + ", inviter = " + inviter);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onReceiveNewInvitation data = " + data);
            if (listener != null) {
                listener.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
            }
        }

        @Override
        public void onInviteeAccepted(String inviteID, String invitee, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeAccepted inviteID = " + inviteID + ", invitee = " + invitee);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeAccepted data = " + data);
            if (listener != null) {
                listener.onInviteeAccepted(inviteID, invitee, data);
            }
        }

        @Override
        public void onInviteeRejected(String inviteID, String invitee, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeRejected inviteID = " + inviteID + ", invitee = " + invitee);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeRejected data = " + data);
            if (listener != null) {
                listener.onInviteeRejected(inviteID, invitee, data);
            }
        }

        @Override
        public void onInvitationCancelled(String inviteID, String inviter, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInvitationCancelled inviteID = " + inviteID + ", inviter = " + inviter);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInvitationCancelled data = " + data);
            if (listener != null) {
                listener.onInvitationCancelled(inviteID, inviter, data);
            }
        }

        @Override
        public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInvitationTimeout inviteID = " + inviteID);
            if (listener != null) {
                listener.onInvitationTimeout(inviteID, inviteeList);
            }
        }
    }

    /**
     * Friend and application lists are converted to Hykb beans before forwarding; ID lists for
     * deletions pass through as they are.
     */
    public final class FriendshipListenerAdapter extends V2TIMFriendshipListener {
        public HykbIMFriendShipListener listener;

        public FriendshipListenerAdapter(HykbIMFriendShipListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFriendInfoChanged(List<V2TIMFriendInfo> list) {
            // Friend info changes only reach the base class; the wrapped listener is not told.
            super.onFriendInfoChanged(list);
        }

        @Override
        public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendApplicationListAdded applicationList = " + applicationList);
            if (listener != null) {
                // Conversion happens only when a listener is set, so no beans are built for events
                // nobody receives.
                List<HykbIMFriendApplication> list = FriendApplicationConverter.convertApplications(applicationList);
                listener.onFriendApplicationListAdded(list);
            }
        }

        @Override
        public void onFriendApplicationListDeleted(List<String> userIDList) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendApplicationListDeleted userIDList = " + userIDList);
            if (listener != null) {
                listener.onFriendApplicationListDeleted(userIDList);
            }
        }

        @Override
        public void onFriendApplicationListRead() {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendApplicationListRead");
            // The read notice is logged and handed to the base class, not forwarded.
            super.onFriendApplicationListRead();
        }

        @Override
        public void onFriendListAdded(List<V2TIMFriendInfo> friendInfoList) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendListAdded");
            if (listener != null) {
                List<HykbIMFriendInfo> list = FriendApplicationConverter.convertFriends(friendInfoList);
                listener.onFriendListAdded(list);
            }
        }

        @Override
        public void onFriendListDeleted(List<String> userIDList) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendListDeleted");
            if (listener != null) {
                listener.onFriendListDeleted(userIDList);
            }
        }
    }
}
