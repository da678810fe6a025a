/*
 * Gift callback: a failure carries a code and message, a success carries content.
 */
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxGiftListener {
    public void onFailed(int code, String message);

    public void onSucceed(String content);
}
