/*
 * Game-side callbacks: entry allowed, or rejection with a code and message.
 */
package com.m3839.sdk.paid;

public interface HykbCheckListener {

    void onAllowEnter();

    void onReject(int code, String msg);
}
