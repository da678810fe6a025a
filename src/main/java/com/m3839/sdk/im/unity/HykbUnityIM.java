/*
 * Static entry points for a Unity host, each forwarding its arguments unchanged to the matching
 * HykbIM method. Each listener type is a subinterface of HykbIMValueListener fixed to one result
 * type, so every callback has a concrete, non-generic type. No state is kept here; any call order
 * or login requirement comes from HykbIM.
 */
package com.m3839.sdk.im.unity;

import android.app.Activity;

import com.m3839.sdk.im.HykbIM;
import com.m3839.sdk.im.bean.HykbIMFriendApplication;
import com.m3839.sdk.im.unity.listener.UnityIMFriendApplicationResultListener;
import com.m3839.sdk.im.unity.listener.UnityIMFriendListListener;
import com.m3839.sdk.im.unity.listener.UnityIMFriendOperationResultListListener;
import com.m3839.sdk.im.unity.listener.UnityIMFriendOperationResultListener;
import com.m3839.sdk.im.unity.listener.UnityIMUserListListener;
import com.m3839.sdk.im.unity.listener.UnityIMUserListener;
import com.m3839.sdk.im.unity.listener.UnityIMUserStatusListener;

import java.util.List;

public class HykbUnityIM {

    /**
     * Logs in with a caller-supplied ID; on success the listener receives the user's
     * HykbIMUserInfo.
     */
    public static void login(String loginId, UnityIMUserListener listener) {
        HykbIM.login(loginId, listener);
    }

    /**
     * Logs in through the given Activity; the result arrives as a HykbIMUserInfo, as with login.
     */
    public static void loginWithHykb(Activity activity, final UnityIMUserListener listener) {
        HykbIM.loginWithHykb(activity, listener);
    }

    /**
     * The list overload returns a list of profiles; the String overload below returns a single
     * profile.
     */
    public static void getUserInfo(List<String> userList, final UnityIMUserListListener listener) {
        HykbIM.getUserInfo(userList, listener);
    }

    public static void getUserInfo(String userID, UnityIMUserListener listener) {
        HykbIM.getUserInfo(userID, listener);
    }

    /**
     * Statuses arrive as a list of HykbIMUserStatus.
     */
    public static void getUserStatus(List<String> userList, final UnityIMUserStatusListener listener) {
        HykbIM.getUserStatus(userList, listener);
    }

    /**
     * Sends a friend request with a message; the outcome arrives as one
     * HykbIMFriendOperationResult.
     */
    public static void addFriend(String userID, String message, final UnityIMFriendOperationResultListener listener) {
        HykbIM.addFriend(userID, message, listener);
    }

    /**
     * Searches by user ID; matches come back as a list of HykbIMFriendInfo.
     */
    public static void searchFriends(String userID, final UnityIMFriendListListener listener) {
        HykbIM.searchFriends(userID, listener);
    }

    /**
     * Pending applications arrive as a HykbIMFriendApplicationResult, whose
     * getHykbIMFriendApplicationList gives the items to pass to accept or refuse.
     */
    public static void getFriendApplicationList(final UnityIMFriendApplicationResultListener listener) {
        HykbIM.getFriendApplicationList(listener);
    }

    /**
     * Takes a HykbIMFriendApplication, such as one from getFriendApplicationList.
     */
    public static void acceptFriendApplication(HykbIMFriendApplication application, final UnityIMFriendOperationResultListener listener) {
        HykbIM.acceptFriendApplication(application, listener);
    }

    public static void refuseFriendApplication(HykbIMFriendApplication application, final UnityIMFriendOperationResultListener listener) {
        HykbIM.refuseFriendApplication(application, listener);
    }

    /**
     * Deletes in a batch: all the given IDs share one callback carrying a list of results.
     */
    public static void deleteFromFriendList(List<String> userIDList, final UnityIMFriendOperationResultListListener listener) {
        HykbIM.deleteFromFriendList(userIDList, listener);
    }

    public static void getFriendList(final UnityIMFriendListListener listener) {
        HykbIM.getFriendList(listener);
    }
}
