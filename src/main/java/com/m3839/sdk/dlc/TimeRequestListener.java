/*
 * Handles the first hop of every DLC request: it reads the server time from the getTime reply,
 * adds time and sign to the parameters the model prepared, and sends the signed request to the
 * stored path. The reply of that second request is relayed untouched to the wrapped endpoint
 * listener, which does the parsing. Every failure on the first hop goes to the wrapped listener's
 * onResponseError: a non-1000 code translated by Constant.getCodeTransformByDLC, an empty body or
 * an exception as -1.
 */
package com.m3839.sdk.dlc;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * FileName: TimeRequestListener
 * Description: 签名请求回调，网络请求返回结果封装。
 */
public final class TimeRequestListener implements OnHttpRequestListener {
    public final OnHttpRequestListener listener;
    /**
     * The map built by the model for this one request; time and sign are written into it, so it
     * must not be shared with another request.
     */
    public final Map params;
    public final String path;
    public final DlcModel model;

    public TimeRequestListener(DlcModel model, OnHttpRequestListener listener, HashMap params, String path) {
        this.model = model;
        this.listener = listener;
        this.params = params;
        this.path = path;
    }

    @Override
    public void onResponseSuccess(String result) {
        LogUtils.i(DlcModel.getTimeSuccessTag(model), "getTime onResponseSuccess response:" + result);
        if (TextUtils.isEmpty(result)) {
            if (listener != null) {
                listener.onResponseError(-1, CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            }
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(result);
            TimeRespBean baseBean = new TimeRespBean();
            baseBean.setCode(jsonObject.optInt("code"));
            baseBean.setMsg(jsonObject.optString("msg"));
            LogUtils.i(DlcModel.getTimeCodeTag(model), "code:" + baseBean.getCode() + ":" + baseBean.getMsg());
            TimeData response = new TimeData();
            baseBean.setData(response);
            final JSONObject data = jsonObject.optJSONObject("data");
            if (baseBean.getCode() != 1000) {
                if (listener != null) {
                    listener.onResponseError(Constant.getCodeTransformByDLC(baseBean.getCode()), baseBean.getMsg());
                }
                return;
            }
            // If data is absent, parse(null) throws NullPointerException and the catch reports -1,
            // so no target request is sent.
            response.parse(data);
            //获取时间戳后，拼接时间戳参数进行签名，再请求目标接口
            params.put("time", response.getTime());
            params.put("sign", DlcModel.buildSign(model, params));
            DlcModel.getHttpLoader(model).requestGet(path, params, new OnHttpRequestListener() {
                @Override
                public void onResponseSuccess(String result) throws Exception {
                    if (listener != null) {
                        listener.onResponseSuccess(result);
                    }
                }

                @Override
                public void onResponseError(int code, String errorMsg) {
                    if (listener != null) {
                        listener.onResponseError(code, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onResponseError(-1, e.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(int code, String errorMsg) {
        LogUtils.i(DlcModel.getTimeErrorTag(model), "getTime onResponseError code:" + code + ",msg:" + errorMsg);
        if (listener != null) {
            listener.onResponseError(code, errorMsg);
        }
    }
}
