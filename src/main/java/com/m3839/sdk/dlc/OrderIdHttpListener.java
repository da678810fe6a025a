/*
 * Parses the order reply into an OrderIdRespBean whose OrderIdData carries the cpOrderId, and
 * reports it to the OnRequestListener. Success requires code 1000; other codes go through
 * Constant.getCodeTransformByDLC, while empty bodies and parse exceptions become -1. Errors
 * forwarded from TimeRequestListener or the loader arrive at onResponseError and pass through
 * unchanged.
 */
package com.m3839.sdk.dlc;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

/**
 * FileName: OrderIdHttpListener
 * Description: 下单请求回调，网络请求返回结果封装。
 */
public final class OrderIdHttpListener implements OnHttpRequestListener {

    public final OnRequestListener callback;
    public final DlcModel model;

    public OrderIdHttpListener(DlcModel model, OnRequestListener callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onResponseSuccess(String result) {
        LogUtils.i(DlcModel.getOrderIdSuccessTag(model), "getOrderId onResponseSuccess response:" + result);
        if (TextUtils.isEmpty(result)) {
            if (callback != null) {
                callback.loadFailure(-1, CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            }
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(result);
            OrderIdRespBean baseBean = new OrderIdRespBean();
            baseBean.setCode(jsonObject.optInt("code"));
            baseBean.setMsg(jsonObject.optString("msg"));
            LogUtils.i(DlcModel.getOrderIdCodeTag(model), "code:" + baseBean.getCode() + ":" + baseBean.getMsg());
            OrderIdData response = new OrderIdData();
            baseBean.setData(response);
            // optJSONObject gives null when data is absent or not an object; OrderIdData.parse
            // then throws NullPointerException, which the catch below reports as -1.
            final JSONObject data = jsonObject.optJSONObject("data");
            // Any code other than 1000, including 0 when code is missing, fails without parsing
            // data.
            if (baseBean.getCode() != 1000) {
                if (callback != null) {
                    callback.loadFailure(Constant.getCodeTransformByDLC(baseBean.getCode()), baseBean.getMsg());
                }
                return;
            }
            // cpOrderId becomes an empty string when the key is absent, and success is still
            // reported.
            response.parse(data);
            if (callback != null) {
                callback.loadSuccess(baseBean);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.loadFailure(-1, e.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(int code, String errorMsg) {
        LogUtils.i(DlcModel.getOrderIdErrorTag(model), "getOrderId onResponseError code:" + code + ",msg:" + errorMsg);
        if (callback != null) {
            callback.loadFailure(code, errorMsg);
        }
    }
}
