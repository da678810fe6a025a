/*
 * Turns the pay-config HTTP response into a PayConfigBean and hands it to the presenter-side
 * listener. onResult parses the JSON body, copies code and msg into the bean, attaches an empty
 * PayConfig as its data, then acts by code: 1000 parses the data object into the config, 2102
 * replaces the message with the server's maintenance text, and any other code is forwarded
 * unchanged. Transport errors and JSON parse failures both end in loadFailure through onError.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayConfigListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    public PayConfigListener(PayConfigPresenterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.loadFailure(code, msg);
        }
    }

    @Override
    public void onResult(String result) {
        LogUtils.i("PayConfigModel", "payConfig Success response:" + result);
        try {
            JSONObject json = new JSONObject(result);
            // 通用数据读取
            BaseBean<PayConfig> baseBean = new PayConfigBean();
            // optInt yields 0 when code is absent, so such a body falls to the default branch.
            baseBean.setCode(json.optInt("code"));
            baseBean.setMsg(json.optString("msg"));
            LogUtils.i("PayConfigModel",
                    "code:" + baseBean.getCode() + ":" + baseBean.getMsg());

            // 个性化数据
            PayConfig config = new PayConfig();
            // The config is attached before the switch, so every forwarded bean carries a
            // PayConfig, left empty unless the code is 1000.
            baseBean.setData(config);
            JSONObject jsonObject = json.optJSONObject("data");

            switch (baseBean.getCode()) {
                case 1000:
                    config.parseFrom(jsonObject);
                    listener.loadSuccess(baseBean);
                    break;
                case 2102:
                    String maintenanceContent = jsonObject.optString("maintenanceContent");
                    if (listener != null) {
                        baseBean.setMsg(maintenanceContent);
                        listener.loadSuccess(baseBean);
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.loadSuccess(baseBean);
                    }
                    break;
            }
        } catch (JSONException e) {
            // Parse errors are reported through onError with -1.
            onError(-1, e.getMessage());
        }
    }
}
