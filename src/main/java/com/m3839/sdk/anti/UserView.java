package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface UserView extends IBaseView {

    void onCheckUserFailed(int code, String msg);

    /**
     * isValid is false when the account was signed in on another device.
     */
    void onCheckUserResult(boolean isValid);
}
