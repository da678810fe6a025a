/*
 * Offers to retry a failed payment, showing the goods name and price from payInfo. The payment
 * result dialog creates one instance per flow controller. On later retries it sets payInfo and
 * platformHandler again and reruns initUI, so initUI refreshes the text and rebinds the close
 * handler each time. Closing reports a retry-closed result through the listener, and destroying
 * the dialog also destroys the platform handler.
 */
package com.m3839.sdk.pay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayInfo;
import com.m3839.sdk.pay.IPayNavigator;
import com.m3839.sdk.pay.PayPlatformHandler;
import com.m3839.sdk.pay.PayResult;

/**
 * 支付重试弹框
 */
public class PayRetryDialog extends AbstractNoneDialog {
    public interface PayRetryListener {
    }

    /**
     * Cast to com.m3839.sdk.pay.PayRetryListener when closing; the inner interface declares
     * nothing.
     */
    public PayRetryListener listener;
    public ImageView closeButton;
    public TextView goodsNameText;
    public TextView payMoneyText;
    public PayInfo payInfo;
    /**
     * Held as IPayNavigator but cast to PayPlatformHandler wherever it is used, so any value set
     * here must be that class.
     */
    public IPayNavigator platformHandler;

    @Override
    public final int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay_retry;
    }

    @Override
    public final boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtils.i(TAG, "initView");
        closeButton = findViewById(R.id.iv_pay_close);
        goodsNameText = findViewById(R.id.tv_goods_name);
        payMoneyText = findViewById(R.id.tv_pay_money);
    }

    @Override
    public final void initUI() {
        super.initUI();
        LogUtils.i(TAG, "initUI");
        // A null payInfo leaves the previous text in place; money 6 displays as "¥ 6".
        if (payInfo != null) {
            LogUtils.i(TAG, "payInfo != null");
            goodsNameText.setText(payInfo.goodsName);
            payMoneyText.setText(String.format("¥ %d", payInfo.money));
        } else {
            LogUtils.i(TAG, "payInfo == null");
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payInfo is read at click time, so a reused dialog reports the latest order.
                PayResult payResult = new PayResult();
                payResult.payInfo = payInfo;
                CommonRespCodeBean respCode = CommonRespCodeBean.errorPayRetryDialogClose();
                payResult.code = respCode.getCode();
                payResult.message = respCode.getMsg();
                if (listener != null) {
                    ((com.m3839.sdk.pay.PayRetryListener) listener).onRetryFinish(payResult);
                }
                dismiss();
            }
        });

        // Calls bindDescView with null each time initUI runs, including reruns when the dialog is
        // reused.
        if (platformHandler != null) {
            ((PayPlatformHandler) platformHandler).bindDescView(null);
        }
    }

    @Override
    public final void onDestroy() {
        // The handler is destroyed before super.onDestroy runs.
        if (platformHandler != null) {
            ((PayPlatformHandler) platformHandler).onDestroy();
        }
        super.onDestroy();
    }
}
