package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM service library's callback with a value (see {@link V2TIMManager}).
 */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
