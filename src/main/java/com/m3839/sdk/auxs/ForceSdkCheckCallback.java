/*
 * Turns the outcome of the force-sdk check into a boolean for the AuxFlow that serves as the
 * presenter's view. On success the delivered Boolean is passed through, and any failure is
 * reported as false. presenter.view must be an AuxFlow for the casts to work.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class ForceSdkCheckCallback implements OnRequestListener {

    public final ForceSdkPresenter presenter;

    public ForceSdkCheckCallback(ForceSdkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void loadSuccess(Object o) {
        Boolean isActivated = (Boolean) o;
        ((AuxFlow) presenter.view).finishFlow(isActivated);
    }

    @Override
    public final void loadFailure(int code, String msg) {
        ((AuxFlow) presenter.view).finishFlow(false);
    }
}
