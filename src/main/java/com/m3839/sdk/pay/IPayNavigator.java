/*
 * An empty interface that declares nothing to implement.
 */
package com.m3839.sdk.pay;

public interface IPayNavigator {
}
