/*
 * Notifies when the current login ends, either by being kicked offline or by the user signature
 * expiring.
 */
package com.m3839.sdk.im.listener;

public interface HykbIMSDKListener {
    void onKickedOffline();

    void onUserSigExpired();
}
