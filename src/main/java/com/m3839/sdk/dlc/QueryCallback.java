/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package com.m3839.sdk.dlc;

public interface QueryCallback {
}
