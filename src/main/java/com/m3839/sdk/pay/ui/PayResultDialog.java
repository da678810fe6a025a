/*
 * Shows the outcome of a payment from payResult and payConfig, which callers set before showing.
 * initView binds the views, and initUI fills them in either a success or a failure layout. It then
 * wires three taps: retry hands the order to the flow controller's shared PayRetryDialog, back
 * finishes the flow with this result, and the contact text turns into a tappable number. The retry
 * and back handlers reach the controller by casting listener to the pay package's
 * PayResultListener, and each closes this dialog after handing off.
 */
package com.m3839.sdk.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.DateUtils;
import com.m3839.sdk.common.util.ResourcesUtils;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayResult;
import com.m3839.sdk.pay.QqNumberCopyListener;
import com.m3839.sdk.pay.PayFlowController;
import com.m3839.sdk.pay.PayConfig;
import com.m3839.sdk.pay.PayRetryListener;

/**
 * 支付结果弹框
 */
public class PayResultDialog extends AbstractNoneDialog {
    /**
     * Shown only for failures whose order number appears in payConfig.retries.
     */
    public TextView retryButton;
    public TextView contactProblemText;
    public TextView orderIdText;
    public TextView goodsNameText;
    public TextView moneyText;
    public TextView statusText;
    public TextView timeReasonTitleText;
    public TextView timeOrReasonText;
    public TextView backButton;
    public ImageView statusImage;
    /**
     * Result being shown; initUI needs it and its payInfo to be non-null.
     */
    public PayResult payResult;
    public PayConfig payConfig;

    /**
     * Empty type here; the click handlers cast the value to com.m3839.sdk.pay.PayResultListener to
     * reach its flowController.
     */
    public interface PayResultListener {
    }

    public PayResultListener listener;

    @Override
    public final boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay_result;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        statusImage = findViewById(R.id.iv_pay_status);
        statusText = findViewById(R.id.tv_pay_status);
        orderIdText = findViewById(R.id.tv_order_id);
        goodsNameText = findViewById(R.id.tv_goods_name);
        moneyText = findViewById(R.id.tv_pay_money);
        timeReasonTitleText = findViewById(R.id.tv_time_reason_title);
        timeOrReasonText = findViewById(R.id.tv_time_or_reason);
        retryButton = findViewById(R.id.tv_retry_btn);
        backButton = findViewById(R.id.tv_back_btn);
        contactProblemText = findViewById(R.id.tv_contact_problem);
    }

    @Override
    public final void initUI() {
        super.initUI();
        // Bold status text comes from the paint's fake-bold flag rather than a bold typeface.
        statusText.getPaint().setFakeBoldText(true);
        if (payResult.isSuccess()) {
            statusImage.setImageResource(ResourcesUtils.getDrawableId(getActivity(), "hykb_img_pay_success"));
            statusText.setTextColor(Color.parseColor("#23C268"));
            statusText.setText("支付成功");
            timeReasonTitleText.setText("支付时间");
            // Success shows the current device time as the payment time, not a time taken from the
            // result, and never offers retry.
            timeOrReasonText.setText(DateUtils.getCurrentTime());
            retryButton.setVisibility(View.GONE);
        } else {
            // Retry visibility: with retries ["A1","B2"] and outTradeNo "B2" the button shows; an
            // empty outTradeNo, an order not in the list, or a missing or empty list hides it.
            if (payConfig != null && payConfig.retries != null && payConfig.retries.size() > 0) {
                if (!TextUtils.isEmpty(payResult.outTradeNo) && payConfig.retries.contains(payResult.outTradeNo)) {
                    retryButton.setVisibility(View.VISIBLE);
                } else {
                    retryButton.setVisibility(View.GONE);
                }
            } else {
                retryButton.setVisibility(View.GONE);
            }

            statusImage.setImageResource(ResourcesUtils.getDrawableId(getActivity(), "hykb_img_pay_fail"));
            statusText.setTextColor(Color.parseColor("#333333"));
            statusText.setText("支付失败");
            timeReasonTitleText.setText("失败原因");
            // On failure, the result message is shown as the reason.
            timeOrReasonText.setText(payResult.message);
        }
        orderIdText.setText(payResult.outTradeNo);
        goodsNameText.setText(payResult.payInfo.goodsName);
        // money is formatted with %d, so 6 becomes "6元"; a non-integral type would throw
        // IllegalFormatConversionException.
        moneyText.setText(String.format("%d元", payResult.payInfo.money));
        contactProblemText.setTextColor(Color.parseColor("#4E8bbb"));
        contactProblemText.setText("订单有疑问？");

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener nothing is retried, but this dialog still closes.
                if (listener != null) {
                    com.m3839.sdk.pay.PayResultListener callback = (com.m3839.sdk.pay.PayResultListener) listener;
                    PayFlowController controller = callback.flowController;
                    PayRetryDialog retryDialog = controller.retryDialog;
                    // The controller keeps one retry dialog. It is created on first use; after
                    // that it is reused, given the new order, and initUI is rerun so it shows
                    // the current order.
                    if (retryDialog == null) {
                        // first retry: create the retry dialog and bind it to the controller
                        controller.retryDialog = new PayRetryDialog();
                        PayRetryDialog newDialog = controller.retryDialog;
                        newDialog.listener = new PayRetryListener(callback);
                        newDialog.platformHandler = controller.handler;
                        newDialog.payInfo = payResult.payInfo;
                        newDialog.show(controller.activity);
                    } else {
                        retryDialog.platformHandler = controller.handler;
                        retryDialog.payInfo = payResult.payInfo;
                        retryDialog.initUI();
                        retryDialog.show(controller.activity);
                    }
                }
                // Dismissed after the retry dialog is shown, so the flow moves from the result
                // screen to the retry screen.
                dismiss();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hands this result to the controller's finishFlow; without a listener the
                // dialog just closes.
                if (listener != null) {
                    ((com.m3839.sdk.pay.PayResultListener) listener).flowController.finishFlow(payResult);
                }
                dismiss();
            }
        });

        contactProblemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap replaces the prompt with the number; tapping the number span
                // copies it through QqNumberCopyListener. payConfig and its contact must be
                // non-null.
                contactProblemText.setTextColor(Color.parseColor("#666666"));
                contactProblemText.setHighlightColor(Color.parseColor("#00000000"));
                String qqNum = payConfig.contact;
                String contactText = String.format("订单有疑问，可以联系QQ：%s", qqNum);
                // For contact "12345", the span runs from the end of the fixed prefix to that
                // index plus 5, so only the number itself is clickable.
                int start = contactText.indexOf(qqNum);
                int end = start + qqNum.length();
                SpannableString span = new SpannableString(contactText);
                span.setSpan(new LinkClickSpan(new QqNumberCopyListener(PayResultDialog.this, qqNum)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contactProblemText.setText(span);
                // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the
                // span is drawn but does not respond.
                contactProblemText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * Clickable span that forwards taps to a QqNumberCopyListener and draws the number in the link
     * color without the default underline.
     */
    public final class LinkClickSpan extends ClickableSpan {
        public final View.OnClickListener clickListener;

        public LinkClickSpan(QqNumberCopyListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling first, then the color and underline are
            // overridden.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#4E8bbb"));
            ds.setUnderlineText(false);
        }
    }
}
