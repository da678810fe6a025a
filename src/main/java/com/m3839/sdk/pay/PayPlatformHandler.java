/*
 * Launches the chosen payment channel for an order and then confirms the result with the server.
 * doPay picks a PayLauncher by payType and gives it a PlatformResultCallback. A numeric status
 * shows the result dialog at once and reports it through queryPayResult, while status 9001 only
 * marks that a query is needed. Polling runs on a main-looper Handler: each MSG_QUERY_ORDER
 * message posts pay/search, and onQueryResult sends the message again 1000 ms later while the
 * server answers 2199, up to five searches. onResume or bindDescView(null) restarts polling, and
 * onDestroy cancels every pending message.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;

public final class PayPlatformHandler implements IPayNavigator, IPayView {
    public final PayInfo payParams;    // 支付信息
    public PayLauncher channel;   // 支付渠道

    /**
     * Set by doPay: the cp order id for applet orders, the server's order id otherwise. Searches
     * and result reports use this value.
     */
    public String orderId;
    public String payType;

    /**
     * Set by onDestroy and cleared by bindDescView(null); while it is true, doPay stops before
     * launching a channel.
     */
    public boolean isDestroyed = false;

    public final Activity activity;
    public final PayPresenter orderQueryer;
    public ResultCallback resultListener;

    public TextView openDesc;

    /**
     * Set when the channel result is pending or the server's final answer was not 1000; onResume
     * uses it to restart polling.
     */
    public boolean needOrderQuery = false;

    /**
     * Set just before a channel is launched, so onResume restarts polling only after a payment has
     * been started.
     */
    public boolean isFromBackground = false;

    /**
     * listener must be the ResultDialogCallback, because showResultDialog casts to that type.
     */
    public PayPlatformHandler(Activity activity, PayInfo params, PayFlowController.ResultDialogCallback listener) {
        this.activity = activity;
        this.payParams = params;
        this.resultListener = listener;
        this.orderQueryer = new PayPresenter(this);
    }

    // 绑定描述文字；传入 null 时重新开始查询订单
    public void bindDescView(View promptView) {
        if (promptView != null) {
            openDesc = promptView.findViewById(R.id.tv_open_desc);
        } else {
            // Resets the count and removes any queued message so that only one polling chain runs.
            // The first search follows after 1000 ms.
            queryCount = 0;
            isDestroyed = false;
            needOrderQuery = false;
            handler.removeMessages(MSG_QUERY_ORDER);
            handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, ORDER_QUERY_INTERVAL);
        }
    }

    public void onResume() {
        LogUtils.i(TAG,"onResume needOrderQuery："+needOrderQuery+",isFromBackGround:"+isFromBackground);
        // For example, a channel reports 9001, so needOrderQuery is true. On return polling
        // restarts from count 0, and the flag is cleared so a second resume does not start another
        // chain.
        if (needOrderQuery && isFromBackground) {
            needOrderQuery = false;
            queryCount = 0;
            handler.removeMessages(MSG_QUERY_ORDER);
            handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, ORDER_QUERY_INTERVAL);
        }
    }

    // 显示支付结果对话框
    public void showResultDialog(int code, String msg) {
        PayResult result = new PayResult();
        result.payInfo = payParams;
        result.code = code;
        result.message = msg;
        // payData carries the channel type, and outTradeNo carries the id that was searched.
        result.payData = payType;
        result.outTradeNo = orderId;
        if (resultListener != null) {
            ((PayFlowController.ResultDialogCallback) resultListener).showResultDialog(result);
        }
    }

    // 同步支付结果
    public void onQueryResult(int code, String msg) {
        // handleMessage raises queryCount as each search is sent. While the server answers 2199
        // and fewer than five searches have gone out, the next search is queued. Once the fifth
        // has gone out, a 2199 answer falls to the else branch and is shown as the final code.
        if (code == 2199 && queryCount < ORDER_QUERY_MAX) {
            handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, ORDER_QUERY_INTERVAL);
        } else {
            // Raising the count to the cap makes any message still queued do nothing.
            queryCount = ORDER_QUERY_MAX;
            if (code != 1000) needOrderQuery = true;
            // A server 1000 is shown as 9000; any other code is shown unchanged, and
            // needOrderQuery lets a later resume poll again.
            showResultDialog(code == 1000 ? 9000 : code, msg);
            // The result is reported back as "ok" for 1000, otherwise as the server's message.
            orderQueryer.model.queryPayResult(orderId, code == 1000?"ok": msg);
        }
    }

    public void onDestroy() {
        isDestroyed = true;
        openDesc = null;
        // Removing every message stops polling. isDestroyed then blocks doPay until
        // bindDescView(null) clears it.
        handler.removeCallbacksAndMessages(null);
    }

    // 发起支付
    public void doPay(PayOrder payOrder) {
        payType = payOrder.payType;
        // Applet orders are tracked by the game's cp order id, which is why queryOrder searches
        // them by type "mark".
        orderId = PAY_APPLET.equals(payType) ? payParams.cpOrderId : payOrder.orderId;

        // An unmatched payType leaves channel unchanged, so a launcher from an earlier doPay call
        // is reused; on the first call it stays null and nothing launches.
        if (TextUtils.equals(payOrder.payType, PAY_WECHAT_H5)) {
            channel = new WebPayUrlHandler();
        } else if (TextUtils.equals(payOrder.payType, PAY_ALIPAY)) {
            channel = new AliPayLauncher();
        } else if (TextUtils.equals(payOrder.payType, PAY_APPLET)) {
            channel = new AppPayUrlHandler();
        } else if (TextUtils.equals(payOrder.payType, PAY_ALIPAY_H5)) {
            channel = new H5PayLauncher();
        }

        // payType and orderId are already set at this point even when the launch is skipped.
        if (isDestroyed) {
            LogUtils.i(TAG,"is Destroyed yes");
            return;
        }
        isFromBackground = true;
        if (channel != null) {
            channel.doPay(activity, payOrder, new PlatformResultCallback());
        }
    }

    public final class PlatformResultCallback implements PayPlatformCallback {
        public void onResult(boolean success, String status, String resultInfo) {
            LogUtils.i(TAG,"doPay onResult success:"+success+",status:"+status+",resultInfo:"+resultInfo);
            // The channel may call back on any thread, so the text view and handler state are only
            // touched on the main thread.
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Status 9001 means the result is pending: the text is shown, while a desc
                    // view is bound, and polling is left to onResume.
                    if (TextUtils.equals(status, PAY_RESULT_UNKNOWN)) {
                        if (openDesc != null) openDesc.setText(resultInfo);
                        needOrderQuery = true;
                    } else {
                        // Any status other than 9001 must be numeric text; parseInt throws for
                        // anything else.
                        int code = Integer.parseInt(status);
                        showResultDialog(code, resultInfo);
                        orderQueryer.model.queryPayResult(orderId, success ? "ok" : resultInfo);
                    }
                }
            });
        }
    }

    /**
     * Has no methods; showResultDialog casts the stored listener to ResultDialogCallback to reach
     * its method.
     */
    public interface ResultCallback {
    }

    public int queryCount = 0;
    private static final String TAG = "PayPlatformHandler";
    private static final String PAY_WECHAT_H5 = "wechatH5";
    private static final String PAY_ALIPAY = "alipay";
    private static final String PAY_APPLET = "applet";
    private static final String PAY_ALIPAY_H5 = "alipayH5";
    private static final String PAY_RESULT_UNKNOWN = "9001";
    private static final int MSG_QUERY_ORDER = 101;
    /**
     * Each round makes at most five searches, 1000 ms apart, starting 1000 ms after it is
     * triggered.
     */
    private static final int ORDER_QUERY_MAX = 5;
    private static final int ORDER_QUERY_INTERVAL = 1000;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_QUERY_ORDER) {
                // Messages that arrive after the cap is reached are dropped without a search.
                if (queryCount < ORDER_QUERY_MAX) {
                    queryOrder();
                    queryCount++;
                    LogUtils.i(TAG,"count = "+queryCount);
                }
            }
        }
    };

    private void queryOrder() {
        // Applet orders are searched by their cp order id, using type "mark".
        String orderType = PAY_APPLET.equals(payType)?"mark" : "orderId";
        PayApiHelper.searchOrder(orderId, orderType, new PayOrderQueryListener(new PayPresenterListener(orderQueryer)));
    }
}
