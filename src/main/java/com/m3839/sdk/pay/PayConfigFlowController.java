/*
 * Runs the config-loading step of a payment. start posts pay/config through PayConfigListener and
 * the presenter, which report back through onConfigLoaded or onConfigFailed. Both end in
 * finishFlow, which passes the config (or null), a code and a message to the finish listener.
 * showMessage instead logs the user out and shows the login-limit dialog.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;

public final class PayConfigFlowController implements IFlow, IPayConfigView {

    public Activity activity;
    public PayConfigPresenter presenter;
    public IFlowFinishListener<PayConfig> finishListener;

    /**
     * The OrderFetchListener is stored in a field typed IFlowFinishListener<PayConfig>, so it must
     * implement that interface.
     */
    public PayConfigFlowController(Activity activity, OrderFetchListener flowFinishListener) {
        this.activity = activity;
        this.finishListener = flowFinishListener;
        this.presenter = new PayConfigPresenter(this);
    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

    @Override
    public void start() {
        PayApiHelper.fetchConfig(new PayConfigListener(new PayConfigPresenterListener(presenter)));
    }

    public void onConfigLoaded(PayConfig config) {
        // Success is always reported with code 41000 and a fixed message.
        finishFlow(config, 41000, "支付配置加载成功");
    }

    public void onConfigFailed(int code, String msg) {
        // On failure the data is null, so the finish listener has to check it before use.
        finishFlow(null, code, msg);
    }

    @Override
    public void showMessage(String message) {
        // The user is logged out before the dialog appears. The dialog's two buttons carry codes
        // 20003 (exit) and 20005 (reset login).
        HykbLogin.logout(activity);
        LoginManager.getInstance().showLoginLimitDialog(message,
                CommonMananger.getInstance().getContext().getString(R.string.hykb_common_exit),
                20003, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_login_reset),
                20005);
    }

    @Override
    public void showNetworkBadDialog(ErrorBean bean) {

    }

    public void finishFlow(PayConfig data, int code, String msg) {
        if (finishListener != null)
            finishListener.onFlowFinish(data, code, msg);
    }
}
