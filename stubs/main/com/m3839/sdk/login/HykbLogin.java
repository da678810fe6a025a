/*
 * Stand-in: a plain stand-in for the platform's sign-in module (the real one is a separate sign-in
 * service that is not rebuilt here). It signs in a local user without a server and fills the SDK's
 * user store (SharedDataUtil / PreferencesUtils) as the real module does; logout empties it.
 */
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

/**
 * The sign-in API the game calls. The class name is looked up by name (HykbIM), so it stays.
 */
public class HykbLogin {

    /** Initialises sign-in for the game (the game's first SDK call) and marks the SDK initialised. */
    public static void init(Activity activity, String channelId, int gameId, HykbV2InitListener listener) {
        LoginManager.getInstance().init(activity, channelId, gameId, listener);
    }

    /** The one listener that receives every later sign-in result. */
    public static void setUserListener(HykbUserListener listener) {
        LoginManager.getInstance().userListener = listener;
    }

    public static void login(Activity activity) {
        LoginManager.getInstance().login(activity);
    }

    /** Signs out and empties the user store; shows nothing. */
    public static void logout(Activity activity) {
        LoginManager.getInstance().logout();
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static HykbUser getUser() {
        return LoginManager.getInstance().getUser();
    }
}
