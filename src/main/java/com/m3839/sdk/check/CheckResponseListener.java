/*
 * Turns the raw HTTP reply for the check config into an OnRequestListener result. Transport errors
 * pass straight through. A body is parsed into a CheckConfigBean, and only server code 1000 counts
 * as success, in which case the data object is parsed into its CheckConfig.
 */
package com.m3839.sdk.check;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

public final class CheckResponseListener implements OnHttpRequestListener {

    public final CheckModel model;
    public final OnRequestListener listener;

    public CheckResponseListener(CheckModel model, OnRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i(model.TAG, "check onResponseError code:"+code+",msg:"+msg);

        if(listener != null) {
            listener.loadFailure(code, msg);
        }
    }

    @Override
    public void onResponseSuccess(String response) {
        LogUtils.i(model.TAG, "check onResponseSuccess response:"+response);
        // An empty or null body becomes failure code -1 with the common server-exception text.
        if (TextUtils.isEmpty(response)) {
            if (listener != null) {
                listener.loadFailure(-1,
                        CommonMananger.getInstance().getContext()
                                .getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            }
            return;
        }
        try {
            JSONObject jo = new JSONObject(response);
            BaseBean bean = new CheckConfigBean();
            bean.setCode(jo.optInt("code"));
            bean.setMsg(jo.optString("msg"));
            LogUtils.i(model.TAG, "code:"+bean.getCode()+":"+bean.getMsg());

            CheckConfig config = new CheckConfig();
            bean.setData(config);

            JSONObject jsonObject = jo.optJSONObject("data");
            // Example: code 1000 gives loadSuccess with the parsed config. Code 2001 with msg "x"
            // gives loadFailure(2001, "x"), and the data object is ignored.
            if (bean.getCode() == 1000) {
                config.parseFromJson(jsonObject);
                if (listener != null) {
                    listener.loadSuccess(bean);
                }
            } else if (listener != null) {
                listener.loadFailure(bean.getCode(), bean.getMsg());
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.loadFailure(-1, e.getMessage());
            }
        }
    }

}
