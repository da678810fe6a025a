/*
 * Public static entry points that check their inputs, report each rejected call through the
 * caller's listener with a CommonRespCodeBean code and message, and otherwise hand the call to the
 * DlcManager singleton with the listener wrapped in a holder. Purchase and query only proceed
 * after init has succeeded and HykbLogin has a user; init checks neither. Init, purchase and query
 * each return silently on a null listener, since there is nowhere to report.
 */
package com.m3839.sdk.dlc;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.dlc.listener.HykbDLCInitListener;
import com.m3839.sdk.dlc.listener.HykbDLCPurchaseListener;
import com.m3839.sdk.dlc.listener.HykbDLCQueryListener;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.pay.HykbPay;

/**
 * 使用DLC前请先完成登录流程
 */
public class HykbDLC {

    private static String TAG = "HykbDLC";

    /**
     * 初始化接口，传入appId和appKey，回调中返回关卡列表
     */
    public static void init(Activity activity, String appId, String appKey, final HykbDLCInitListener listener) {
        if (listener == null) {//回调为必传项
            return;
        }
        if (activity == null) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorParam();
            listener.onFailed(respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        DlcManager.getInstance().init(activity, appId, appKey, new InitCallbackImpl(listener));
    }

    /**
     * 购买接口
     * 需要进行登录校验
     *
     * @param activity
     * @param skuId 关卡id
     * @param goodsName 关卡名称
     */
    public static void purchase(Activity activity, int skuId, String goodsName, final HykbDLCPurchaseListener listener) {
        if (listener == null) {//回调为必传项
            return;
        }
        // Purchase checks initialization before the activity, while query checks the activity
        // first, so a call with a null activity before init fails here with the not-initialized
        // code but query reports a parameter error.
        if (!DlcManager.getInstance().isInitialized()) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorInitNot();
            listener.onFailed(null, respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        if (activity == null) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorParam();
            listener.onFailed(null, respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        // Purchase failures pass null for the payment info, because no order exists yet.
        if (HykbLogin.getUser() == null) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorNotLogin();
            listener.onFailed(null, respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        // Rejects null as well as empty names; whitespace-only names pass.
        if (TextUtils.isEmpty(goodsName)) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorPayParamGood();
            listener.onFailed(null, respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        DlcManager.getInstance().requestPurchase(activity, skuId, goodsName, new PurchaseCallbackImpl(listener));
    }

    /**
     * 查询关卡接口
     * 需要进行登录校验
     *
     * @param activity
     * @param skuId 关卡id
     */
    public static void query(Activity activity, int skuId, final HykbDLCQueryListener listener) {
        if (listener == null) {//回调为必传项
            return;
        }
        if (activity == null) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorParam();
            listener.onFailed(respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        if (!DlcManager.getInstance().isInitialized()) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorInitNot();
            listener.onFailed(respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        if (HykbLogin.getUser() == null) {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorNotLogin();
            listener.onFailed(respCodeBean.getCode(), respCodeBean.getMsg());
            return;
        }
        DlcManager.getInstance().query(activity, skuId, new QueryCallbackImpl(listener));
    }

    /**
     * 释放sdk接口
     */
    public static void releaseSDK() {
        // Pay is released before the manager, which then clears its flag, activity and callbacks;
        // init must run again before purchase or query are accepted.
        HykbPay.releaseSDK();//复用pay模块，故调用
        DlcManager.getInstance().release();
    }

    /**
     * 持有初始化监听，由DlcManager分发结果
     */
    static final class InitCallbackImpl implements InitCallback {
        /**
         * Read by DlcManager after casting the stored callback back to this type; non-null when
         * created by the methods above, which return early on a null listener.
         */
        final HykbDLCInitListener listener;

        InitCallbackImpl(HykbDLCInitListener listener) {
            this.listener = listener;
        }
    }

    /**
     * 持有购买监听，由DlcManager分发结果
     */
    static final class PurchaseCallbackImpl implements PurchaseCallback {
        /**
         * Same role for purchase results, read by the manager's order and payment callbacks.
         */
        final HykbDLCPurchaseListener listener;

        PurchaseCallbackImpl(HykbDLCPurchaseListener listener) {
            this.listener = listener;
        }
    }

    /**
     * 持有查询监听，由DlcManager分发结果
     */
    static final class QueryCallbackImpl implements QueryCallback {
        /**
         * Same role for query results.
         */
        final HykbDLCQueryListener listener;

        QueryCallbackImpl(HykbDLCQueryListener listener) {
            this.listener = listener;
        }
    }
}
