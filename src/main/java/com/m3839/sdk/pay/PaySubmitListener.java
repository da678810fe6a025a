/*
 * Parses the order submit reply into a PayOrderBean whose data is a PayOrder and reports it
 * through loadSuccess for every server code. Callers tell outcomes apart by the bean's code. HTTP
 * errors go to loadFailure with their own code, and a body that is not valid JSON goes there with
 * code -1.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaySubmitListener extends SimpleHttpRequestListener {

    public final PayModel model;
    public final OnRequestListener listener;

    public PaySubmitListener(PayModel model, OnRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.i(PayModel.getLogTag(model), "paySubmit onResponseError"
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
            BaseBean bean = new PayOrderBean();
            bean.setCode(json.optInt("code"));
            bean.setMsg(json.optString("msg"));
            LogUtils.i(PayModel.getTag(model),
                    "code:" + bean.getCode() + ":" + bean.getMsg());

            PayOrder order = new PayOrder();
            // The order is attached before parsing, so codes that fill nothing still carry an
            // empty PayOrder.
            bean.setData(order);

            JSONObject dataJson = json.optJSONObject("data");
            switch (bean.getCode()) {
                // Code 1000 fills the order id, type and payment params from the data object.
                case 1000:
                    order.parseOrder(dataJson);
                    listener.loadSuccess(bean);
                    break;
                // For 2102, the message is replaced by the data's maintenanceContent and the order
                // stays empty.
                case 2102:
                    String repairContent = dataJson.optString("maintenanceContent");
                    if (listener != null) {
                        bean.setMsg(repairContent);
                        listener.loadSuccess(bean);
                    }
                    break;
                // For 2106, the order gets popup text, link and buttons instead of payment fields.
                case 2106:
                    order.parsePopup(dataJson);
                    listener.loadSuccess(bean);
                    break;
                default:
                    if (listener != null) {
                        listener.loadSuccess(bean);
                    }
                    break;
            }
        } catch (JSONException e) {
            // 解析异常按失败返回
            onError(-1, e.getMessage());
        }
    }
}
