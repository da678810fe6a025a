/*
 * Stand-in: part of the plain sign-in stand-in for the platform's login module (not the real
 * sign-in service). See HykbLogin.
 */
package com.m3839.sdk.login.bean;

/**
 * The signed-in user.
 */
public class HykbUser {

    private final String userId;

    public HykbUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
