/*
 * Stand-in: part of the plain sign-in stand-in for the platform's login module (not the real
 * sign-in service). See HykbLogin.
 */
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * Sign-in results, on the main thread.
 */
public interface HykbUserListener {

    void onLoginSucceed(HykbUser user);

    void onLoginFailed(int code, String error);

    void onSwitchUser(HykbUser user);
}
