/*
 * Singleton that drives one payment at a time. pay checks for the hykb_pay.ini asset and the
 * parameters, sets isPaying and starts the config flow. OrderFetchListener then saves the config
 * into authInfo and calls fetchOrder. That payment flow ends in onPayResult through
 * PayFlowListener, which clears isPaying and passes the outcome to the stored callback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ToastUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PayManager extends AbstractManager {
    public static final class PayManagerHolder {
        public static final PayManager INSTANCE = new PayManager();
    }

    public static PayManager getInstance() {
        return PayManagerHolder.INSTANCE;
    }

    public AtomicBoolean isPaying = new AtomicBoolean(false);

    /** 接口回调 */
    public PayCallback callback;

    /** 权限配置信息 */
    public PayConfig authInfo;

    /** 支付参数 */
    public PayInfo payInfo;

    public static PayCallback getCallback(PayManager manager) {
        return manager.callback;
    }

    public void resetPaying() {
        isPaying.set(false);
    }

    public void pay(Activity activity, final PayInfo payInfo, final PayCallback callback) {
        // The inherited activity field and the callback are stored before any check, so even a
        // rejected call replaces those left by an earlier call.
        this.activity = activity;
        this.callback = callback;

        // 权限和参数校验
        if (!AssetsUtils.hasConfig(activity, "hykb_pay.ini")) {
            String errMsg = "找不到该功能的配置文件，请查看SDK的接入文档";
            ToastUtil.showToast(errMsg);
            // Returns with only a toast: the callback is not called and isPaying is not changed.
            return;
        }
        // A true result from the validator means the parameters were rejected, and the call stops
        // here.
        if (PayParamValidator.validateParams(activity, payInfo, callback)) {
            return;
        }

        // 防重点击：判断是否在支付中
        if (isPaying.get()) {
            LogUtils.i(TAG, "isPaying == true");
            return;
        }
        // Cleared by resetPaying when the config flow fails, and in onPayResult.
        isPaying.set(true);

        // 参数校验通过，缓存支付所需的数据
        LogUtils.i(TAG, "PayInfo = " + payInfo.toString());
        this.payInfo = payInfo;

        PayConfigFlowController flowController = new PayConfigFlowController(this.activity, new OrderFetchListener(this));
        flowController.start();
    }

    public void release() {
        activity = null;
        callback = null;
    }

    /**
     * 获取订单
     */
    public static void fetchOrder(PayManager manager) {
        PayFlowController processor = new PayFlowController(
                manager.activity,
                manager.authInfo,
                manager.payInfo,
                new PayFlowListener(manager));
        processor.start();
    }

    /**
     * 支付结果返回
     */
    public void onPayResult(PayResult result) {
        resetPaying();

        if (callback == null)
            return;

        // Both 9000 and 2160 are reported as success, and the code is kept so the caller can tell
        // them apart.
        if (result.code == 9000 || result.code == 2160)
            callback.onPaySuccess(result.code, result.message);
        else
            callback.onPayFailure(new CommonRespCodeBean(result.code, result.message));
    }
}
