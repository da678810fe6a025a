/*
 * Turns an order query reply into a BaseBean holding its code and msg and passes it to the wrapped
 * listener's loadSuccess. Request errors go to loadFailure. A body that is not valid JSON is
 * rethrown as the original JSONException.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderQueryListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    /**
     * Only a PayPresenterListener is accepted, although the field has the general
     * OnRequestListener type.
     */
    public PayOrderQueryListener(PayPresenterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.i("PayOrderModel", "paySearch onResponseError"
                + " code:" + errCode
                + ",msg:" + errMsg);
        if (listener != null) {
            listener.loadFailure(errCode, errMsg);
        }
    }

    @Override
    public void onResult(String result) {
        JSONObject json;

        try {
            json = new JSONObject(result);
            BaseBean bean = new BaseBean();
            bean.setCode(json.optInt("code"));
            bean.setMsg(json.optString("msg"));
            LogUtils.i("PayOrderModel",
                    "code:" + bean.getCode() + ":" + bean.getMsg());

            if (listener != null) {
                listener.loadSuccess(bean);
            }
        } catch (JSONException e) {
            // 解析异常原样抛出
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
