/*
 * Drives one payment from the pay dialog to the result. start shows the PayDialog, and the user's
 * submit reaches PayOrderPresenter, which calls back onOrderReady, onPayLimited, onPayFailed or
 * showMessage. A ready order goes to PayPlatformHandler, which launches the channel and reports
 * back through ResultDialogCallback; that callback closes the pay and retry dialogs and shows the
 * result dialog. Finished paths call finishFlow, which forwards the PayResult to the finish
 * listener. The dialogs are kept in fields and created only when first needed.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;
import com.m3839.sdk.pay.ui.PayDialog;
import com.m3839.sdk.pay.ui.PayLimitDialog;
import com.m3839.sdk.pay.ui.PayResultDialog;
import com.m3839.sdk.pay.ui.PayRetryDialog;

public final class PayFlowController implements IFlow,
        IPayResultView {

    /**
     * Created when first needed and then reused for later events in the same flow.
     */
    public PayLimitDialog limitDialog;
    public PayDialog payDialog;
    public PayResultDialog resultDialog;
    public PayRetryDialog retryDialog;

    public final Activity activity;
    public final PayConfig payConfig;
    public final PayInfo payParams;

    public final PayOrderPresenter presenter;
    public final PayPlatformHandler handler;
    public final IFlowFinishListener<PayResult> finishListener;

    public PayFlowController(Activity activity, PayConfig payConfig, PayInfo payParams,
                             IFlowFinishListener<PayResult> flowFinishListener) {
        this.activity = activity;
        this.payParams = payParams;
        this.payConfig = payConfig;
        this.finishListener = flowFinishListener;
        presenter = new PayOrderPresenter(this);
        // The handler gets this controller's inner callback, so channel results come back to this
        // controller's dialogs.
        handler = new PayPlatformHandler(activity, payParams, new ResultDialogCallback());
    }

    @Override
    public void start() {
        // payDialog is assigned only here, so onPayLimited, onPayFailed and showMessage depend on
        // start having run first.
        payDialog = new PayDialog();
        payDialog.callback = new PayDialogListener(this);
        payDialog.platformHandler = handler;
        payDialog.showPay(activity, payParams, payConfig);
    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

    @Override
    public void onPayLimited(PayOrder data) {
        payDialog.dismiss();
        // The limit dialog and its listener are built once; a later limit shows the same dialog
        // again with the new order data.
        if (limitDialog == null) {
            limitDialog = new PayLimitDialog();
            limitDialog.listener =
                    new PayLimitDialog.PayLimitListener() {
                        public void onRealNameRequired() {
                            // The verification result goes to RealNameVerifyListener, which does
                            // nothing with it.
                            LoginManager.getInstance().doRealName(new RealNameVerifyListener());
                        }

                        public void onFinish(PayResult result) {
                            // The flow is finished before the limit dialog is dismissed.
                            finishFlow(result);
                            if (limitDialog != null) limitDialog.dismiss();
                        }
                    };
        }
        limitDialog.showPayLimit(activity, data, payParams);
    }

    @Override
    public void onOrderReady(PayOrder payOrder) {
        // No dialog is closed here; the pay dialog stays open until the result dialog replaces it.
        handler.doPay(payOrder);
    }

    @Override
    public void onPayFailed(int code, String msg) {
        payDialog.dismiss();
        ToastUtil.showToast(msg);
        // The result carries the server or network code and message unchanged, so the finish
        // listener sees the same values as the toast.
        PayResult result = new PayResult();
        result.payInfo = payParams;
        result.code = code;
        result.message = msg;
        finishFlow(result);
    }

    @Override
    public void showMessage(String message) {
        payDialog.dismiss();
        HykbLogin.logout(activity);
        LoginManager.getInstance().showLoginLimitDialog(message,
                CommonMananger.getInstance().getContext().getString(R.string.hykb_common_exit),
                20003, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_login_reset),
                20005);
    }

    public final class ResultDialogCallback implements PayPlatformHandler.ResultCallback {
        public void showResultDialog(PayResult result) {
            // If showing the dialogs throws (the activity is gone), the flow finishes with this
            // result instead.
            try {
                // Either dialog may not have been created yet, hence the null checks.
                if (payDialog != null) payDialog.dismiss();
                if (retryDialog != null) retryDialog.dismiss();
                if (resultDialog == null) {
                    resultDialog = new PayResultDialog();
                    resultDialog.listener = new PayResultListener(PayFlowController.this);
                }
                // Config and result are set again on every call because the same dialog instance
                // is reused.
                resultDialog.payConfig = payConfig;
                resultDialog.payResult = result;
                resultDialog.show(activity);
            } catch (Exception e) {
                finishFlow(result);
            }
        }
    }

    @Override
    public void showNetworkBadDialog(ErrorBean bean) {

    }

    /**
     * result must not be null. Its code and message are passed as separate arguments alongside it.
     */
    public void finishFlow(PayResult result) {
        if (finishListener != null)
            finishListener.onFlowFinish(result, result.code, result.message);
    }
}
