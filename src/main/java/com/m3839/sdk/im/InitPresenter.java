package com.m3839.sdk.im;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class InitPresenter implements IBasePresenter {
    public IIMSdkView view;
    public InitModel model;

    /**
     * The model, and its HttpLoader, is built eagerly with each presenter.
     */
    public InitPresenter(IIMSdkView view) {
        this.view = view;
        model = new InitModel();
    }
}
