/*
 * A generic async result callback: onSuccess delivers a value of type T, and onError delivers a
 * code and message.
 */
package com.m3839.sdk.im.listener;

public interface HykbIMValueListener<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
