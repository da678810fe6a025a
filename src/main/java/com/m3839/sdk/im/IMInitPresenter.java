/*
 * Pairs the init view with a newly created IMInitModel; InitRequestListener later casts the view
 * to HykbIMManager.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class IMInitPresenter implements IBasePresenter {
    public IIMInitView view;
    public IMInitModel model;

    public IMInitPresenter(IIMInitView view) {
        this.view = view;
        model = new IMInitModel();
    }
}
