/*
 * Adds no methods of its own to PayErrorView.
 */
package com.m3839.sdk.pay;

public interface IPayConfigView extends PayErrorView {
}
