/*
 * Holds one configured app: the package name looked up on the device and its display name.
 */
package com.m3839.sdk.check;

public final class CheckApp {

    public String packageName;
    public String appName;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
