/*
 * Owns one check-code dialog for an activity and reports each code check's outcome to an
 * IFlowFinishListener. A code reaches the server in one of two ways. It can go through the dialog,
 * on which showCheckCodeDialog installs a CheckCodeCallback, or directly through requestCheckCode.
 * Both ways share a presenter whose view is this holder, and the result returns through
 * notifyFinish with the gift name as the flow result. HykbAuxManager builds separate holders for
 * gifts and for activation.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.auxs.ui.CheckCodeDialog;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;

public final class CodeDialogHolder implements IFlow, ICheckCodeView {
    
    public final CheckCodePresenter presenter;
    public final IFlowFinishListener<String> listener;

    public Activity activity;
    public CheckCodeDialog checkCodeDialog;
    
    public CodeDialogHolder(Activity activity, IFlowFinishListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
        this.presenter = new CheckCodePresenter(this);
    }

    /**
     * 激活码/礼包码弹窗
     */
    public final void showCheckCodeDialog(ActivationInfo activationInfo, int type) {
        // The dialog is created once and then reused. Each call replaces its info, type and
        // callback before showing it, so those three settings never carry over from an earlier
        // call.
        if (checkCodeDialog == null) {
            checkCodeDialog = new CheckCodeDialog();
        }

        checkCodeDialog.codeInfo = activationInfo;
        checkCodeDialog.codeType = type;
        checkCodeDialog.callback = new CheckCodeCallback(this);
        checkCodeDialog.show(activity);
    }

    @Override
    public final void showNetworkBadDialog(ErrorBean errorBean) {
        // ignore
    }

    /**
     * 设置提示信息显示隐藏
     */
    public final void setHintVisible(int visible, String text) {
        // Does nothing until both the dialog and its tipView exist. An empty text changes only the
        // visibility and leaves the previous text in place.
        if (checkCodeDialog != null && checkCodeDialog.tipView != null) {
            checkCodeDialog.tipView.setVisibility(visible);
            if (!TextUtils.isEmpty(text)) {
                checkCodeDialog.tipView.setText(text);
            }
        }
    }

    public final void requestCheckCode(int type, String code) {
        // Sends a code without showing the dialog. CheckCodeLoadListener takes the answer and
        // reports every outcome through notifyFinish.
        presenter.model.checkCode(code, type, new CheckCodeLoadListener(presenter, type));
    }

    @Override
    public final void start() {
        // ignore
    }

    @Override
    public final boolean isFinishing() {
        return false;
    }

    public final void notifyFinish(int code, String msg, String giftName) {
        // The gift name is passed as the flow's result object, with code and msg alongside. A null
        // listener drops the report.
        if (listener != null) {
            listener.onFlowFinish(giftName, code, msg);
        }
    }
}
