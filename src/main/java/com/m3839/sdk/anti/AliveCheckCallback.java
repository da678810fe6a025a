/*
 * Adapts a request listener to the presenter's view. A success casts the object to Boolean and
 * passes it on as the check result, and a failure passes the code and message through unchanged.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Hands the alive-check result on to the presenter's view.
 */
public final class AliveCheckCallback implements OnRequestListener {

    public final UserPresenter presenter;

    public AliveCheckCallback(UserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSuccess(Object obj) {
        presenter.view.onCheckUserResult((Boolean) obj);
    }

    @Override
    public void loadFailure(int code, String msg) {
        presenter.view.onCheckUserFailed(code, msg);
    }
}
