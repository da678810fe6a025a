/*
 * Routes the parsed pay-config result to the presenter's view, which the casts treat as a
 * PayConfigFlowController. loadSuccess dispatches on the bean code: 1000 passes the config on,
 * 2003 shows the message, 2102 and 2191 toast the message and then report failure, and other codes
 * report failure with their code and message. Both callbacks return early once the view's activity
 * is finishing.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.ToastUtil;

public final class PayConfigPresenterListener implements OnRequestListener {

    public final PayConfigPresenter presenter;

    public PayConfigPresenterListener(PayConfigPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSuccess(Object data) {
        // The cast matches what PayConfigListener sends, a PayConfigBean.
        PayConfigBean payConfigBean = (PayConfigBean) data;
        // Stop if the view is finishing
        if (PayConfigPresenter.getView(presenter).isFinishing()) return;

        switch (payConfigBean.getCode()) {
            case 1000:
                ((PayConfigFlowController) PayConfigPresenter.getView(presenter)).onConfigLoaded(
                        payConfigBean.getData());
                break;
            case 2003:
                PayConfigPresenter.getView(presenter).showMessage(
                        payConfigBean.getMsg());
                break;
            case 2102:
            case 2191:
                ToastUtil.showToast(payConfigBean.getMsg());
                ((PayConfigFlowController) PayConfigPresenter.getView(presenter)).onConfigFailed(
                        payConfigBean.getCode(), payConfigBean.getMsg());
                break;
            default:
                ((PayConfigFlowController) PayConfigPresenter.getView(presenter)).onConfigFailed(
                        payConfigBean.getCode(), payConfigBean.getMsg());
                break;
        }
    }

    @Override
    public void loadFailure(int code, String msg) {
        // A transport or parse failure ends the whole flow with no config, passing the code
        // through, e.g. -1 for a JSON error.
        if (((PayConfigFlowController) presenter.view).activity.isFinishing()) {
            return;
        }
        ((PayConfigFlowController) presenter.view).finishFlow(
                null,
                code,
                msg
        );
    }
}
