/*
 * Holds the SDK view together with a fresh IMLoginModel so that login replies can reach
 * HykbIMManager.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class IMLoginHelper implements IBasePresenter {
    public IIMSdkView view;
    public IMLoginModel requester;

    public IMLoginHelper(IIMSdkView view) {
        this.view = view;
        requester = new IMLoginModel();
    }
}
