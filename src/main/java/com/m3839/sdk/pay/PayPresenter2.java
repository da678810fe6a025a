package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * Owns the view and a stateless PayModel2, both fixed at construction.
 */
public final class PayPresenter2 implements IBasePresenter {

    public final IPayOrderContract view;
    public final PayModel2 model;

    public PayPresenter2(IPayOrderContract view) {
        this.view = view;
        this.model = new PayModel2();
    }

    /**
     * Static accessor used by PayPresenterListener2; it returns the same value as presenter.view.
     */
    public static IPayOrderContract getView(PayPresenter2 presenter) {
        return presenter.view;
    }

}
