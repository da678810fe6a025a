/*
 * Pairs a check-code view with a new CheckCodeModel. Callers reach the model through the public
 * field, and the callbacks read view to update the screen.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class CheckCodePresenter implements IBasePresenter {

    public ICheckCodeView view;

    public CheckCodeModel model;

    public CheckCodePresenter(ICheckCodeView view) {
        this.view = view;
        this.model = new CheckCodeModel();
    }
}
