/*
 * Carries the user signature parsed from the user-init reply.
 */
package com.m3839.sdk.im;

public final class LoginInfo {
    public String userSig;

    public final void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
