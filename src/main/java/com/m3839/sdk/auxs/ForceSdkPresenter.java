/*
 * Links an IAuxView with a new ForceSdkCheckModel. ForceSdkCheckCallback later reads view to
 * deliver the check result.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class ForceSdkPresenter implements IBasePresenter {

    public IAuxView view;

    public ForceSdkCheckModel model;

    public ForceSdkPresenter(IAuxView view) {
        this.view = view;
        this.model = new ForceSdkCheckModel();
    }
}
