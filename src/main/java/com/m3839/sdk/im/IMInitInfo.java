/*
 * Holds the IM app ID parsed from the init config response.
 */
package com.m3839.sdk.im;

public final class IMInitInfo {
    public int appId;

    public void setAppId(int appId) {
        this.appId = appId;
    }
}
