/*
 * Shows a non-cancelable dialog explaining why a payment is limited, built from a PayOrder passed
 * to showPayLimit along with the PayInfo being paid. showPayLimit stores both before showing.
 * initView binds the text views and the detail-link handler, and initUI fills in the text and maps
 * up to two server-supplied buttons onto the dialog's confirm and cancel slots. Every button click
 * goes through handleButtonClick, which either reports a closed result to the PayLimitListener or
 * starts an external identity activity whose answer returns in onActivityResult. The dialog
 * dismisses itself only after reporting a result through onFinish.
 */
package com.m3839.sdk.pay.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayInfo;
import com.m3839.sdk.pay.PayOrder;
import com.m3839.sdk.pay.PayResult;
import com.m3839.sdk.pay.PayFlowController;

/**
 * 支付限制弹框
 */
public class PayLimitDialog extends AbstractDialog {
    /**
     * Payment being attempted; it is copied into every PayResult this dialog reports, so the
     * caller can tell which order ended.
     */
    public PayInfo payInfo;

    /**
     * Callbacks to the payment flow: onRealNameRequired when the identity step cannot be launched
     * from here, and onFinish when the dialog ends the attempt with a result.
     */
    public interface PayLimitListener {
        void onRealNameRequired();

        void onFinish(PayResult result);
    }

    public PayLimitListener listener;
    /**
     * Server data for the dialog (body text, tips, optional detail link, buttons), set by
     * showPayLimit and read by initUI and the click handlers.
     */
    public PayOrder payLimitInfo;

    public TextView policyText;
    public TextView policyTipText;
    public TextView warmTipText;
    public TextView detailText;

    @Override
    public final int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay_limit;
    }

    @Override
    public final boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public final void initUI() {
        super.initUI();
        // With no order set, the views keep their layout defaults and none of the buttons are
        // wired here.
        if (payLimitInfo == null) {
            return;
        }

        // The detail link appears only when it has both a name and a URL; its click handler in
        // initView additionally requires the URL to pass isValidHttpUrl.
        if (payLimitInfo.link != null
                && !TextUtils.isEmpty(payLimitInfo.link.getName())
                && !TextUtils.isEmpty(payLimitInfo.link.getUrl())) {
            detailText.setText(payLimitInfo.link.getName());
            detailText.setVisibility(View.VISIBLE);
        } else {
            detailText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(payLimitInfo.content)) {
            // Html.fromHtml(String) is deprecated from API 24, so newer systems use the flag form;
            // both render the server text as HTML, and empty content leaves the layout's text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                policyText.setText(Html.fromHtml(payLimitInfo.content,
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                policyText.setText(Html.fromHtml(payLimitInfo.content));
            }
        }

        if (!TextUtils.isEmpty(payLimitInfo.tips)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                warmTipText.setText(Html.fromHtml(payLimitInfo.tips,
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                warmTipText.setText(Html.fromHtml(payLimitInfo.tips));
            }
            warmTipText.setVisibility(View.VISIBLE);
        } else {
            warmTipText.setVisibility(View.GONE);
        }

        // Without buttons, the confirm and cancel slots keep whatever the base dialog gives them.
        if (payLimitInfo.buttons == null || payLimitInfo.buttons.size() <= 0) {
            return;
        }

        // Single-button case: confirm carries button 0 and the cancel label is cleared.
        setConfirm(payLimitInfo.buttons.get(0).name);
        setCancel("");
        setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleButtonClick(payLimitInfo.buttons.get(0));
            }
        });

        // With two buttons the setup above is overwritten, so button 1 becomes confirm and button
        // 0 moves to cancel; for example, buttons [A, B] show cancel "A" and confirm "B", and both
        // route to handleButtonClick. Entries after index 1 are ignored.
        if (payLimitInfo.buttons.size() > 1) {
            setConfirm(payLimitInfo.buttons.get(1).name);
            setCancel(payLimitInfo.buttons.get(0).name);
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleButtonClick(payLimitInfo.buttons.get(1));
                }
            });
            setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleButtonClick(payLimitInfo.buttons.get(0));
                }
            });
        }
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        policyText = findViewById(R.id.tv_public_policy);
        policyTipText = findViewById(R.id.tv_public_policy_tip);
        warmTipText = findViewById(R.id.tv_warm_tip);
        detailText = findViewById(R.id.tv_detail);
        // The policy tip view is always hidden in this dialog.
        policyTipText.setVisibility(View.GONE);

        // Outside taps and cancellation are disabled, so the dialog ends only through a button or
        // the identity result.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the link at click time and opens it only when isValidHttpUrl accepts
                // the URL, via an ACTION_VIEW intent on the dialog's context.
                if (payLimitInfo == null || payLimitInfo.link == null || !StringUtils.isValidHttpUrl(payLimitInfo.link.getUrl())) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(payLimitInfo.link.getUrl()));
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the button's func value; any value other than the two cases does nothing and
     * leaves the dialog open.
     */
    private void handleButtonClick(PopButtonInfo button) {
        String func = button.getFunc();
        switch (func) {
            case "exit_popup":
                // Close result: the code and message come from errorPayLimitDialogClose, and the
                // listener is told before the dialog dismisses.
                PayResult payResult = new PayResult();
                payResult.payInfo = payInfo;
                CommonRespCodeBean respCode = CommonRespCodeBean.errorPayLimitDialogClose();
                payResult.code = respCode.getCode();
                payResult.message = respCode.getMsg();
                if (listener != null) {
                    listener.onFinish(payResult);
                }
                this.dismiss();
                break;
            case "wssfxx":
                // When checkHykbVersionCode returns false, the listener takes over the identity
                // step and this dialog stays open.
                if (!AppUtils.checkHykbVersionCode(getActivity())) {
                    if (listener != null) {
                        listener.onRealNameRequired();
                    }
                    return;
                }
                String userState = SharedDataUtil.getUserState();
                // An empty stored user state means no launch and no feedback to the user.
                if (TextUtils.isEmpty(userState)) {
                    return;
                }
                // Explicit intent to an identity activity in another app package, carrying the
                // stored user id, nick, platform type, game id and a fixed key; request code 1003
                // ties the answer to onActivityResult.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("uid", SharedDataUtil.getUserId());
                intent.putExtra("nick", SharedDataUtil.getUserNick());
                intent.putExtra("platform", SharedDataUtil.getType());
                intent.putExtra("app_id", CommonMananger.getInstance().getGameId());
                intent.putExtra("key", "loginsdk");
                ComponentName cn = new ComponentName("com.xmcy.hykb",
                        "com.xmcy.hykb.app.ui.idcard.IdCardActivity");
                intent.setComponent(cn);
                startActivityForResult(intent, 1003);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only answers to request 1003 that carry extras are handled; resultCode is not examined,
        // and the "status" extra alone decides the outcome.
        if (requestCode == 1003 && data != null) {
            boolean status = data.getBooleanExtra("status", false);
            String msg = data.getStringExtra("msg");
            LogUtils.i("m3839", "status = " + status + ", msg = " + msg);
            // Success ends the attempt with the same close result as exit_popup; failure leaves
            // the dialog open and shows msg as a toast only if it is non-empty.
            if (status) {
                PayResult payResult = new PayResult();
                payResult.payInfo = payInfo;
                CommonRespCodeBean respCode = CommonRespCodeBean.errorPayLimitDialogClose();
                payResult.code = respCode.getCode();
                payResult.message = respCode.getMsg();
                if (listener != null) {
                    listener.onFinish(payResult);
                }
                this.dismiss();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getActivity(), msg);
                }
            }
        }
    }

    public final void showPayLimit(
            Activity activity,
            PayOrder dataBean,
            PayInfo payInfo) {
        // Both fields must be set before show, because initUI and the click handlers read them.
        this.payLimitInfo = dataBean;
        this.payInfo = payInfo;
        super.show(activity);
    }
}
