/*
 * Parses the config response into an InitResult for the init flow. A JSON failure or any code
 * other than 1000 goes through onError to the callback's loadFailure. A 1000 response builds
 * update, activation and gift-code info, the fastCheck flag and both popup collections, with
 * PopupConfigLoader parsing the popup arrays, and passes them all to loadSuccess.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponseListener extends SimpleHttpRequestListener {
    /**
     * In this class it is used only to parse the popup and evaPopup arrays.
     */
    public final PopupConfigLoader pageLoader;

    public ConfigResponseListener(PopupConfigLoader pageLoader, OnRequestListener callback) {
        this.pageLoader = pageLoader;
        this.callback = callback;
    }

    public final OnRequestListener callback;

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.loadFailure(errorCode, msg);
        }
    }

    /**
     * A malformed body or a missing "code" or "msg" is reported through onError with -1.
     */
    @Override
    public void onResult(String responseMsg) {
        JSONObject json;
        int code;
        String msg;
        try {
            json = new JSONObject(responseMsg);
            code = json.getInt("code");
            msg = json.getString("msg");
        } catch (JSONException e) {
            onError(-1, e.getMessage());
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Only 1000 counts as success. Any other code, such as 2001, reaches loadFailure unchanged
        // along with the server's msg.
        if (code == 1000) {
            // 强制更新
            JSONObject updateObject = data.optJSONObject("forceUpdate");
            UpdateInfo updateInfo = new UpdateInfo();
            // Each info object is created before parsing even when its key is absent, so the
            // objects handed to InitResult are never null.
            updateInfo.parseJson(updateObject);
            //  激活码
            ActivationInfo activationInfo = new ActivationInfo();
            JSONObject activationObject = data.optJSONObject("activationCode");
            activationInfo.parseJson(activationObject);
            //  礼包码
            ActivationInfo giftInfo = new ActivationInfo();
            JSONObject giftObject = data.optJSONObject("giftBagCode");
            giftInfo.parseJson(giftObject);
            //  快爆判断
            int fastCheck = data.optInt("fastCheck");
            //  礼包页面
            JSONArray popArray = data.optJSONArray("popup");
            Map<Integer, PopupPage> popupMap = pageLoader.parsePopups(popArray);
            //  评论弹窗信息
            JSONArray evaPopupArray = data.optJSONArray("evaPopup");
            ArrayList<PopupPage> commentInfos = pageLoader.parseEvaPopups(evaPopupArray);

            if (callback != null) {
                callback.loadSuccess(
                        new InitResult(updateInfo, activationInfo, giftInfo, fastCheck, popupMap, commentInfos));
            }
        } else {
            onError(code, msg);
        }
    }
}
