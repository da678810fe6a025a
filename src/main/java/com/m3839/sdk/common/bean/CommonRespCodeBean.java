/*
 * Builds the immutable code-and-message pairs that the SDK reports to the game. Each static
 * factory pairs one fixed code with one localized string resource through the private of helper,
 * which reads the text from the context held by CommonMananger. The codes run from 30001 to 30014,
 * one per factory, and cover parameter, init, login, network, maintenance and payment dialog and
 * parameter cases.
 */
package com.m3839.sdk.common.bean;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;

/**
 * 返回给游戏的通用结果码。SDK 自身的错误码在 30001 起的区间内，不与服务器和支付的结果码重叠。
 */
public class CommonRespCodeBean {

    /**
     * Codes after 30008 come in pairs: a base code and its _LONG variant one higher, e.g.
     * CODE_PAY_GOOD 30009 and CODE_PAY_GOOD_LONG 30010.
     */
    private static final int CODE_PARAM_ERROR = 30001;
    private static final int CODE_NOT_INIT = 30002;
    private static final int CODE_NOT_LOGIN = 30003;
    private static final int CODE_NETWORK_BAD = 30004;
    private static final int CODE_MAINTENANCE = 30005;
    private static final int CODE_PAY_DIALOG_CLOSE = 30006;
    private static final int CODE_PAY_LIMIT_DIALOG_CLOSE = 30007;
    private static final int CODE_PAY_RETRY_DIALOG_CLOSE = 30008;
    private static final int CODE_PAY_GOOD = 30009;
    private static final int CODE_PAY_GOOD_LONG = 30010;
    private static final int CODE_PAY_MONEY = 30011;
    private static final int CODE_PAY_MONEY_LONG = 30012;
    private static final int CODE_PAY_ORDER_ID = 30013;
    private static final int CODE_PAY_ORDER_ID_LONG = 30014;

    private final int code;

    private final String msg;

    /**
     * The public constructor accepts any code and message, not only the fixed ones below; both are
     * final, so a pair never changes after it is created.
     */
    public CommonRespCodeBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private static CommonRespCodeBean of(int code, int msgId) {
        Context context = CommonMananger.getInstance().getContext();
        // Without a context the code is still returned, but the message is an empty string; for
        // example, errorNetwork() then gives 30004 with empty text.
        return new CommonRespCodeBean(code, context == null ? "" : context.getString(msgId));
    }

    public static CommonRespCodeBean errorParam() {
        return of(CODE_PARAM_ERROR, R.string.hykb_common_param_error);
    }

    public static CommonRespCodeBean errorInitNot() {
        return of(CODE_NOT_INIT, R.string.hykb_common_not_init);
    }

    public static CommonRespCodeBean errorNotLogin() {
        return of(CODE_NOT_LOGIN, R.string.hykb_common_not_login);
    }

    public static CommonRespCodeBean errorNetwork() {
        return of(CODE_NETWORK_BAD, R.string.hykb_common_network_bad);
    }

    public static CommonRespCodeBean errorMaintenance() {
        // Maintenance maps to 30005 but takes its text from the pay maintenance close string
        // resource.
        return of(CODE_MAINTENANCE, R.string.hykb_common_pay_maintenance_close);
    }

    public static CommonRespCodeBean errorPayDialogClose() {
        return of(CODE_PAY_DIALOG_CLOSE, R.string.hykb_common_pay_dialog_close);
    }

    public static CommonRespCodeBean errorPayLimitDialogClose() {
        return of(CODE_PAY_LIMIT_DIALOG_CLOSE, R.string.hykb_common_pay_limit_dialog_close);
    }

    public static CommonRespCodeBean errorPayRetryDialogClose() {
        return of(CODE_PAY_RETRY_DIALOG_CLOSE, R.string.hykb_common_pay_retry_dialog_close);
    }

    public static CommonRespCodeBean errorPayParamGood() {
        return of(CODE_PAY_GOOD, R.string.hykb_common_pay_good);
    }

    public static CommonRespCodeBean errorPayParamGoodLong() {
        return of(CODE_PAY_GOOD_LONG, R.string.hykb_common_pay_good_long);
    }

    public static CommonRespCodeBean errorPayParamMoney() {
        return of(CODE_PAY_MONEY, R.string.hykb_common_pay_money);
    }

    public static CommonRespCodeBean errorPayParamMoneyLong() {
        return of(CODE_PAY_MONEY_LONG, R.string.hykb_common_pay_money_long);
    }

    public static CommonRespCodeBean errorPayParamOrderId() {
        return of(CODE_PAY_ORDER_ID, R.string.hykb_common_pay_order_id);
    }

    public static CommonRespCodeBean errorPayParamOrderIdLong() {
        return of(CODE_PAY_ORDER_ID_LONG, R.string.hykb_common_pay_order_id_long);
    }
}
