/*
 * Reports whether initialization succeeded, or failed with an error code and message.
 */
package com.m3839.sdk.im.listener;

public interface HykbIMInitListener {

    void onSuccess();

    void onFailed(int code, String msg);
}
