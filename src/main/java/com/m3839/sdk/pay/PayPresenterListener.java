/*
 * Passes both outcomes of a request to the presenter's view as onQueryResult with a code and
 * message. The view must also be a PayPlatformHandler, or the cast fails.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class PayPresenterListener implements OnRequestListener {

    public final PayPresenter presenter;

    public PayPresenterListener(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSuccess(Object obj) {
        // loadSuccess expects a BaseBean; any other object fails this cast.
        BaseBean bean = (BaseBean) obj;
        IPayView view = PayPresenter.getView(presenter);
        int errCode = bean.getCode();
        String errMsg = bean.getMsg();
        ((PayPlatformHandler) view).onQueryResult(errCode, errMsg);
    }

    @Override
    public void loadFailure(int errCode, String errMsg) {
        ((PayPlatformHandler) presenter.view).onQueryResult(errCode, errMsg);
    }
}
