/*
 * Static entry points for the SDK's payment feature. Both pay overloads set the application
 * context on CommonMananger, copy HykbPayInfo into a PayInfo and hand it to the PayManager
 * singleton. Each then turns PayManager's PayCallback into calls on the caller's listener and
 * always passes back the original HykbPayInfo. The other methods forward goods and callback
 * reports to PayApiHelper or release the manager.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;
import com.m3839.sdk.pay.listener.HykbV2PayListener;

public class HykbPay {
    private static String TAG = "HykbPay";

    /**
     * 支付
     *
     * @param activity 上下文
     * @param hykbPayInfo 支付信息
     * @param payListener 支付结果返回监听
     */
    @Deprecated
    public static void pay(Activity activity, final HykbPayInfo hykbPayInfo, final HykbPayListener payListener) {
        // The application context is passed, not the Activity itself, and it is set before
        // PayManager.pay runs its checks.
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        LogUtils.i(TAG, "pay");
        PayInfo payInfo = new PayInfo(hykbPayInfo.goodsName, hykbPayInfo.money, hykbPayInfo.server, hykbPayInfo.cpOrderId, hykbPayInfo.ext);
        // Success and failure both reach the single onPayResult method and are told apart only by
        // the code. A null listener just drops the result.
        PayManager.getInstance().pay(activity, payInfo, new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                LogUtils.i(TAG, "onPaySuccessListener:" + code + ",msg:" + msg);
                if (null != payListener) {
                    payListener.onPayResult(code, msg, hykbPayInfo);
                }
            }

            @Override
            public void onPayFailure(CommonRespCodeBean bean) {
                LogUtils.i(TAG, "onPayFailureListener:" + bean.getCode());
                if (null != payListener) {
                    payListener.onPayResult(bean.getCode(), bean.getMsg(), hykbPayInfo);
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param activity 上下文
     * @param hykbPayInfo 支付信息
     * @param payListener 支付结果返回监听
     */
    public static void pay(Activity activity, final HykbPayInfo hykbPayInfo, final HykbV2PayListener payListener) {
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        LogUtils.i(TAG, "pay");
        PayInfo payInfo = new PayInfo(hykbPayInfo.goodsName, hykbPayInfo.money, hykbPayInfo.server, hykbPayInfo.cpOrderId, hykbPayInfo.ext);
        // Success and failure go to separate listener methods, and onSucceed receives no code or
        // message.
        PayManager.getInstance().pay(activity, payInfo, new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                LogUtils.i(TAG, "onPaySuccessListener:" + code + ",msg:" + msg);
                if (null != payListener) {
                    payListener.onSucceed(hykbPayInfo);
                }
            }

            @Override
            public void onPayFailure(CommonRespCodeBean bean) {
                LogUtils.i(TAG, "onPayFailureListener:" + bean.getCode());
                if (null != payListener) {
                    payListener.onFailed(hykbPayInfo, bean.getCode(), bean.getMsg());
                }
            }
        });
    }

    /**
     * 上报商品信息
     *
     * @param goodsName   商品名称
     * @param goodsInfo   商品科目
     */
    public static void reportNotifyGoods(String outTradeNo, String goodsName, String goodsInfo) {
        // Forwards straight to PayApiHelper; nothing here checks the arguments or returns an
        // outcome.
        PayApiHelper.reportGoods(outTradeNo, goodsName, goodsInfo);
    }

    /**
     * 主动释放SDK
     */
    public static void releaseSDK() {
        // Clears only the manager's activity and callback. A result that arrives later is dropped
        // because onPayResult finds no callback.
        PayManager.getInstance().release();
    }

    public static void unityCallBackReport(String cpOrderId) {
        PayApiHelper.reportUnityCallback(cpOrderId);
    }
}
