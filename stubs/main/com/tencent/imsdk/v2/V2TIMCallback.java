package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM service library's result callback (see {@link V2TIMManager}).
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
