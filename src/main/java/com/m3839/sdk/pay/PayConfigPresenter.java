package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * Owns the view and a stateless PayConfigModel, both fixed at construction.
 */
public final class PayConfigPresenter implements IBasePresenter {

    public final IPayConfigView view;
    public final PayConfigModel model;

    public PayConfigPresenter(IPayConfigView view) {
        this.view = view;
        this.model = new PayConfigModel();
    }

    /**
     * Static accessor used by PayConfigPresenterListener; it returns the same value as
     * presenter.view.
     */
    public static IPayConfigView getView(PayConfigPresenter presenter) {
        return presenter.view;
    }

}
