package com.m3839.sdk.user.listener;

/**
 * Tells the caller that the signed-in account is no longer valid on this device.
 */
public interface UserListener {

    /**
     * The account was signed in on another device; alive checks have stopped.
     */
    void onUserStatusError();

    /**
     * The player confirmed the exit dialog, just before the app is killed.
     */
    void onGameExit();
}
