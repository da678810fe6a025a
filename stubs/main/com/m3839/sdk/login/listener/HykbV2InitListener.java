/*
 * Stand-in: part of the plain sign-in stand-in for the platform's login module (not the real
 * sign-in service). See HykbLogin.
 */
package com.m3839.sdk.login.listener;

/**
 * Result of HykbLogin.init.
 */
public interface HykbV2InitListener {

    void onSucceed();

    void onFailed(int code, String msg);
}
