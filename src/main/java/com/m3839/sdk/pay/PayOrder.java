/*
 * Holds a server-created order, filled by one of two parsers. parseOrder reads the order id and
 * the pay type, then the one PayParams field that type uses. parsePopup reads the tips, content,
 * an optional link and a button list from a popup reply.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.bean.PopLinkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayOrder {

    public String orderId;
    public String payType;
    public PayParams payParams; // 支付参数

    public String tips;
    public String content;
    public PopLinkInfo link;
    public ArrayList<PopButtonInfo> buttons;

    public void parseOrder(JSONObject dataJson) {
        // A null data object leaves every field null rather than failing.
        if (dataJson == null) {
            return;
        }

        orderId = dataJson.optString("orderId");
        payType = dataJson.optString("payType");

        // A missing payParams object leaves payParams null; an unknown payType gives a PayParams
        // whose fields are all null.
        JSONObject payParamsJson = dataJson.optJSONObject("payParams");

        if (payParamsJson != null) {
            payParams = new PayParams();

            // For example, payType "alipay" fills only alipayParams, from the "params" key, and
            // AliPayTask later hands that value to the Alipay SDK.
            if ("wechatH5".equals(payType) || "alipayH5".equals(payType)) {
                payParams.url = payParamsJson.optString("url");
            } else if ("alipay".equals(payType)) {
                payParams.alipayParams = payParamsJson.optString("params");
            } else if ("applet".equals(payType)) {
                payParams.openLink = payParamsJson.optString("openlink");
                payParams.ext = payParamsJson.optString("ext");
            }
        }
    }

    public void parsePopup(JSONObject dataJson) {
        tips = dataJson.optString("tips");
        content = dataJson.optString("content");

        JSONObject jsonLink = dataJson.optJSONObject("link");
        if (jsonLink != null) {
            String name = jsonLink.optString("name");
            String url = jsonLink.optString("url");
            link = new PopLinkInfo(name, url, "");
        }

        JSONArray jsonButtons = dataJson.optJSONArray("buttons");
        // buttons stays null when the reply has no array and is an empty list for an empty array.
        // A missing name or action becomes an empty string through optString.
        if (jsonButtons != null) {
            buttons = new ArrayList<>();
            for (int i = 0, length = jsonButtons.length(); i < length; i++) {
                JSONObject jsonButton = jsonButtons.optJSONObject(i);

                String name = jsonButton.optString("name");
                String action = jsonButton.optString("action");

                buttons.add(new PopButtonInfo(name, action));
            }
        }
    }

    public static final class PayParams {
        public String ext; // 小程序支付的附加参数
        public String url; // 微信H5和支付宝H5直接用
        public String alipayParams; // 支付宝APP支付的参数
        public String openLink; // 小程序支付的跳转链接
    }
}
