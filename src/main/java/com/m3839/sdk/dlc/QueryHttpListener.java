/*
 * Parses the query reply into a QueryRespBean carrying QueryData and reports it to the
 * OnRequestListener. The flow matches the other DLC HTTP listeners: code 1000 is success, other
 * codes are translated by Constant.getCodeTransformByDLC, and an empty body or any exception is
 * reported as -1. onResponseError receives both loader errors and failures forwarded from the
 * time-stamp step and relays them without translation.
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
 * FileName: QueryHttpListener
 * Description: 查询请求回调，网络请求返回结果封装。
 */
public final class QueryHttpListener implements OnHttpRequestListener {

    public final OnRequestListener callback;
    public final DlcModel model;

    public QueryHttpListener(DlcModel model, OnRequestListener callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onResponseSuccess(String result) {
        LogUtils.i(DlcModel.getQuerySuccessTag(model), "query onResponseSuccess response:" + result);
        if (TextUtils.isEmpty(result)) {
            if (callback != null) {
                callback.loadFailure(-1, CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            }
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(result);
            QueryRespBean baseBean = new QueryRespBean();
            baseBean.setCode(jsonObject.optInt("code"));
            baseBean.setMsg(jsonObject.optString("msg"));
            LogUtils.i(DlcModel.getQueryCodeTag(model), "code:" + baseBean.getCode() + ":" + baseBean.getMsg());
            QueryData response = new QueryData();
            baseBean.setData(response);
            // May be null when data is absent; whether that fails depends on QueryData.parse, and
            // any exception it throws ends in the catch below.
            final JSONObject data = jsonObject.optJSONObject("data");
            // Checked before parsing, so a failing reply's data is ignored; a missing code reads
            // as 0 and fails.
            if (baseBean.getCode() != 1000) {
                if (callback != null) {
                    callback.loadFailure(Constant.getCodeTransformByDLC(baseBean.getCode()), baseBean.getMsg());
                }
                return;
            }
            response.parse(data);
            if (callback != null) {
                callback.loadSuccess(baseBean);
            }
        } catch (Exception e) {
            if (callback != null) {
                // e.getMessage() can be null, so callers may receive a -1 code with no message.
                callback.loadFailure(-1, e.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(int code, String errorMsg) {
        LogUtils.i(DlcModel.getQueryErrorTag(model), "query onResponseError code:" + code + ",msg:" + errorMsg);
        if (callback != null) {
            callback.loadFailure(code, errorMsg);
        }
    }
}
