/*
 * Holds the pay view and creates its own PayRequestModel. The static getView gives
 * PayPresenterListener access to the view.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class PayPresenter implements IBasePresenter {

    public IPayView view;
    public PayRequestModel model;

    public PayPresenter(IPayView view) {
        this.view = view;
        model = new PayRequestModel();
    }

    public static IPayView getView(PayPresenter presenter) {
        return presenter.view;
    }
}
