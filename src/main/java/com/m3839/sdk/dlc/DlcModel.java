/*
 * Builds and sends the three DLC requests, each in two hops: an unsigned GET to api/init/getTime,
 * then TimeRequestListener adds the server time and a signature to the prepared parameters and
 * calls the target path, whose reply is parsed by the matching Init, OrderId or Query HTTP
 * listener and reported to the OnRequestListener. setAppInfo must run before any request, since
 * the game id and merchant key are read from its fields; an unset id is sent as the text "null".
 * The loader's base host is read from GlobalManager's API config when the model is built.
 */
package com.m3839.sdk.dlc;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.encrypt.Md5Utils;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * FileName: DlcModel
 * Description: 业务实现类
 */
public final class DlcModel extends AbstractModel<DlcPresenterApi> implements DlcModelApi {

    public HttpLoader httpLoader;
    public String key;//商户key
    public String APP_id;//游戏id

    public DlcModel(DlcPresenterApi presenter) {
        super(presenter);
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbDLCHost());
    }

    /**
     * Each of these static tag accessors returns the same TAG; the HTTP listeners use them as
     * their log tags.
     */
    public static String getInitSuccessTag(DlcModel model) {
        return model.TAG;
    }

    public static String getInitCodeTag(DlcModel model) {
        return model.TAG;
    }

    public static String getTimeCodeTag(DlcModel model) {
        return model.TAG;
    }

    /**
     * Lets TimeRequestListener send the signed follow-up request through this model's loader.
     */
    public static HttpLoader getHttpLoader(DlcModel model) {
        return model.httpLoader;
    }

    public static String getTimeErrorTag(DlcModel model) {
        return model.TAG;
    }

    public static String getInitErrorTag(DlcModel model) {
        return model.TAG;
    }

    public static String getOrderIdSuccessTag(DlcModel model) {
        return model.TAG;
    }

    public static String getOrderIdCodeTag(DlcModel model) {
        return model.TAG;
    }

    public static String getOrderIdErrorTag(DlcModel model) {
        return model.TAG;
    }

    public static String getQuerySuccessTag(DlcModel model) {
        return model.TAG;
    }

    public static String getQueryCodeTag(DlcModel model) {
        return model.TAG;
    }

    public static String getQueryErrorTag(DlcModel model) {
        return model.TAG;
    }

    public static String getTimeSuccessTag(DlcModel model) {
        return model.TAG;
    }

    @Override
    public final String getKey() {
        return key;
    }

    //签名：参数按key升序拼接key=value，末尾拼接商户key后取md5
    public static String buildSign(DlcModel model, Map params) {
        //请求参数排序asc
        TreeMap stringObjectTreeMap = new TreeMap<>(params);
        // Pairs are joined with no separator between them, e.g. {time=100, gameId=7} becomes
        // gameId=7time=100 before the key is appended; every key is cast to String, and the map
        // must not yet contain sign, which the caller adds afterwards.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) stringObjectTreeMap.entrySet()) {
            LogUtils.i(model.TAG, "=================" + (String) entry.getKey() + ":" + entry.getValue());
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        // Captured before the merchant key is appended, so the logged string excludes the key.
        String appParams = sb.toString();
        sb.append(model.key);
        LogUtils.i(model.TAG, "=====\u62fc\u63a5====" + appParams);
        return Md5Utils.md5(sb.toString());
    }

    @Override
    public void sendParams(String cpUserId, String accessToken) {
    }

    @Override
    public void setAppInfo(String appId, String appKey) {
        this.APP_id = appId;
        this.key = appKey;
    }

    @Override
    public void requestInitData(final OnRequestListener<InitRespBean> listener) {
        // A fresh map per call matters because TimeRequestListener writes time and sign into this
        // same map.
        final HashMap params = new HashMap<String, Object>();
        params.put("gameId", "" + this.APP_id);//appid
        final InitHttpListener httpListener = new InitHttpListener(this, listener);
        //先请求时间戳，再签名请求目标接口
        OnHttpRequestListener timeListener = new TimeRequestListener(this, httpListener, params, "api/init/config");
        // The getTime call itself carries no parameters and no signature.
        httpLoader.requestGet("api/init/getTime", new HashMap<String, Object>(), timeListener);
    }

    @Override
    public void submitOrder(int skuId, String price, final OnRequestListener<OrderIdRespBean> listener) {
        final HashMap params = new HashMap<String, Object>();
        params.put("gameId", "" + this.APP_id);
        params.put("userId", "" + SharedDataUtil.getUserId());
        params.put("price", "" + price);
        // The sku id travels under the barrier parameter, as a string.
        params.put("barrier", "" + skuId);
        final OrderIdHttpListener httpListener = new OrderIdHttpListener(this, listener);
        OnHttpRequestListener timeListener = new TimeRequestListener(this, httpListener, params, "api/order/getOrderId");
        httpLoader.requestGet("api/init/getTime", new HashMap<String, Object>(), timeListener);
    }

    @Override
    public void requestCount(int skuId, final OnRequestListener<QueryRespBean> listener) {
        final HashMap params = new HashMap<String, Object>();
        params.put("gameId", "" + this.APP_id);//appid
        params.put("userId", "" + SharedDataUtil.getUserId());
        params.put("barrier", "" + skuId);
        final QueryHttpListener httpListener = new QueryHttpListener(this, listener);
        // Same two-hop pattern as submitOrder, with no price and the api/order/search path.
        OnHttpRequestListener timeListener = new TimeRequestListener(this, httpListener, params, "api/order/search");
        httpLoader.requestGet("api/init/getTime", new HashMap<String, Object>(), timeListener);
    }
}
