/*
 * Checks the conditions for starting a payment in a fixed order and returns true at the first one
 * that fails, or false when all pass. Every failure except the fast double-click reports its own
 * error bean through callback.onPayFailure. The order is: activity, network, SDK init,
 * double-click, goods name, money, cp order id, then login state.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.ToastUtil;

public final class PayParamValidator {

    // 参数校验，返回 true 表示校验未通过
    public static boolean validateParams(Activity activity, PayInfo params, PayCallback callback) {
        // The activity is checked first because the network check uses it.
        if (activity == null) {
            callback.onPayFailure(CommonRespCodeBean.errorParam());
            return true;
        }

        // When offline, the user sees a toast and the game also receives the network error through
        // the callback.
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtil.showToast(CommonMananger.getInstance().getContext()
                    .getResources().getString(com.m3839.sdk.common.R.string.hykb_common_network_bad));
            callback.onPayFailure(CommonRespCodeBean.errorNetwork());
            return true;
        }

        if (!CommonMananger.getInstance().isInitOk()) {
            callback.onPayFailure(CommonRespCodeBean.errorInitNot());
            return true;
        }

        // A rapid repeat returns true without calling the callback, so the payment stops and the
        // game gets no failure for that attempt.
        if (ConditionUtils.isFastDoubleClick()) {
            return true;
        }

        // params is read without a null check. The goods name must be 1 to 16 characters: null or
        // empty fails here, and 17 characters fails the next check.
        if (TextUtils.isEmpty(params.goodsName)) {
            callback.onPayFailure(CommonRespCodeBean.errorPayParamGood());
            return true;
        }
        if (params.goodsName.length() > 16) {
            callback.onPayFailure(CommonRespCodeBean.errorPayParamGoodLong());
            return true;
        }

        // money must be above 0 and at most 50000: 0 and -5 fail here, 50000 passes, and 50001
        // fails the next check.
        if (params.money <= 0) {
            callback.onPayFailure(CommonRespCodeBean.errorPayParamMoney());
            return true;
        }

        final int MAX_MONEY_LIMIT = 50000;
        if (params.money > MAX_MONEY_LIMIT) {
            callback.onPayFailure(CommonRespCodeBean.errorPayParamMoneyLong());
            return true;
        }

        // cpOrderId must be 1 to 128 characters.
        if (TextUtils.isEmpty(params.cpOrderId)) {
            callback.onPayFailure(CommonRespCodeBean.errorPayParamOrderId());
            return true;
        }
        if (params.cpOrderId.length() > 128) {
            callback.onPayFailure(CommonRespCodeBean.errorPayParamOrderIdLong());
            return true;
        }

        // Login state is checked only after all parameter checks pass, so a bad parameter is
        // reported first even when the user is logged out.
        if (TextUtils.isEmpty(SharedDataUtil.getUserState())) {
            callback.onPayFailure(CommonRespCodeBean.errorNotLogin());
            return true;
        }

        return false;
    }
}
