/*
 * Callback through which a flow receives the boolean result of the force-sdk check;
 * ForceSdkCheckCallback passes false on any failure.
 */
package com.m3839.sdk.auxs;

public interface IAuxView {
    void finishFlow(boolean result);
}
