/*
 * Turns the parsed init outcome into calls on the HykbIMManager behind the presenter's view:
 * failures go to its IMInitCallback, and success goes to its init with the parsed IMInitInfo. The
 * view must be a HykbIMManager, or the cast throws.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class InitRequestListener implements OnRequestListener {
    public final IMInitPresenter presenter;

    public InitRequestListener(IMInitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFailure(int code, String message) {
        if (presenter.view != null) {
            IMInitCallback callback = ((HykbIMManager) presenter.view).callback;
            if (callback != null) {
                callback.onFailed(code, message);
            }
        }
    }

    @Override
    public void loadSuccess(Object object) {
        IMInitInfo initInfo = (IMInitInfo) object;
        if (presenter.view != null) {
            ((HykbIMManager) presenter.view).init(initInfo);
        }
    }
}
