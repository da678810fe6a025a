/*
 * Builds and posts the SDK's payment requests to the host taken from the global API config: order
 * submission, config fetch, order search, payment notification and two log reports. Every request
 * sends a body map built per call, plus the header map from getCommonParams. submitOrder and
 * fetchConfig also send a millisecond timestamp and a sign computed from game id, user id, the
 * endpoint path and that same timestamp. Responses go to the listener the caller passes in, except
 * the two log calls, whose own listeners only write the outcome to the log.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.DefaultHttpRequestListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.util.DateUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class PayApiHelper {

    /**
     * Sent as the sdkVersion header on every request and as the version field in the notify and
     * log bodies.
     */
    private static final String SDK_VERSION = "1.2.4.1";

    /**
     * A new map is built on each call, so headers from one request never carry into another.
     * handlerApiHeader runs after the three fixed entries are put, so it sees them and can add its
     * own entries on top.
     */
    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> defaultParams = new HashMap<>();
        defaultParams.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        defaultParams.put("sdkVersion", SDK_VERSION);
        defaultParams.put("KBU", EncryptHelper.b64Encode(SharedDataUtil.getUserState()));
        GlobalManager.getInstance().handlerApiHeader(defaultParams);
        return defaultParams;
    }

    /**
     * 创建订单
     *
     * @param payParams  支付相关的商品信息
     * @param channelId  支付渠道标识，如 alipay, applet
     * @param httpResCallback HTTP 回调
     */
    public static void submitOrder(PayInfo payParams, String channelId, PaySubmitListener httpResCallback) {
        String gameId = CommonMananger.getInstance().getGameId();
        String userId = SharedDataUtil.getUserId();
        // One timestamp is used both inside the sign and as the time field, so the server can
        // check the sign against the time it receives; reading the clock twice could make the two
        // differ.
        long now = System.currentTimeMillis();
        String key = "YOUR_SIGN_KEY";
        // The path string is part of the sign and must stay equal to the path posted below.
        String sign = VerifyUtils.getVerifySign(gameId, userId, "pay/submit", String.valueOf(now), key);

        HashMap<String, Object> param = new HashMap<>();
        param.put("gameId", gameId);
        param.put("cpOrderId", payParams.cpOrderId);
        param.put("money", payParams.money);
        param.put("userName", SharedDataUtil.getUserNick());
        param.put("server", payParams.server);
        param.put("goodsName", payParams.goodsName);
        // The chosen channel's id travels as payType; PayDialogListener passes
        // PayChannel.channelId here.
        param.put("payType", channelId);
        param.put("ext", payParams.ext);
        param.put("time", now);
        param.put("sign", sign);

        // A new loader is built for each request, so the host is read from the current API config
        // every time.
        HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
        loader.requestPost("pay/submit", param, getCommonParams(), httpResCallback);
    }

    /**
     * 获取支付配置
     *
     * @param httpResCallback HTTP 回调
     */
    public static void fetchConfig(PayConfigListener httpResCallback) {
        String gameId = CommonMananger.getInstance().getGameId();
        String userId = SharedDataUtil.getUserId();
        long time = System.currentTimeMillis();
        String key = "YOUR_SIGN_KEY";

        // Same signing scheme as submitOrder, with this endpoint's path in place of pay/submit.
        String sign = VerifyUtils.getVerifySign(gameId, userId, "pay/config", String.valueOf(time), key);

        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", sign);

        HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
        loader.requestPost("pay/config", params, getCommonParams(), httpResCallback);
    }

    /**
     * Unsigned lookup. PayPlatformHandler passes type "mark" for applet orders, where orderId is
     * the game's own cp order id, and "orderId" for all other channels.
     */
    public static void searchOrder(String orderId, String type, PayOrderQueryListener listener) {
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("orderId", orderId);
        params.put("type", type);

        HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
        loader.requestPost("pay/search", params, getCommonParams(), listener);
    }

    /**
     * Sends the channel's raw result text as content, together with the SDK version.
     */
    public static void notifyOrder(String orderId, String data, DefaultHttpRequestListener listener) {
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("orderId", orderId);
        params.put("content", data);
        params.put("version", SDK_VERSION);

        HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
        loader.requestPost("pay/notify", params, getCommonParams(), listener);
    }

    /**
     * Log report with no caller callback: success and error are only written to the log, so
     * nothing in the payment flow waits on it.
     */
    public static void reportGoods(String cpOrderId, String money, String goodsName) {
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cpOrderId", cpOrderId);
        params.put("money", money);
        params.put("goodsName", goodsName);
        params.put("gameId", gameId);
        params.put("time", DateUtils.getCurrentTime());
        params.put("version", SDK_VERSION);

        HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
        loader.requestPost("pay/log", params, getCommonParams(), new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String content) {
                LogUtils.i("PayApiHelper","reportNotifyGoods:"+content);
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                LogUtils.i("PayApiHelper","reportNotifyGoods code:"+errorCode+",msg:"+msg);
            }
        });
    }

    // unity 回调上报
    public static void reportUnityCallback(String cpOrderId) {
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_callback", "unity callback");
        params.put("cpOrderId", cpOrderId);
        params.put("gameId", gameId);
        params.put("time", DateUtils.getCurrentTime());
        params.put("version", SDK_VERSION);

        HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
        loader.requestPost("pay/log", params, getCommonParams(), new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String content) {
                LogUtils.i("PayApiHelper","unityCallBackReport:"+content);
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                LogUtils.i("PayApiHelper","unityCallBackReport code:"+errorCode+",msg:"+msg);
            }
        });
    }
}
