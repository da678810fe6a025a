/*
 * Posts the purchase-check request to the host from the active API config and decodes the
 * RSA-encoded reply into a CheckResult. It also fetches the texts shown for a bad network.
 * parseCheckResult has a side effect: it writes the anti status into CommonMananger whenever a
 * reply has seven or more fields. The bad-network fetch stores its content and tips in
 * CommonMananger, and leaves earlier values untouched on an HTTP error or malformed JSON.
 */
package com.m3839.sdk.paid;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求Model
 */
public final class PaidModel implements IBaseModel {

    /**
     * The host is read once at construction, so a later change of API config does not affect an
     * existing model.
     */
    public final HttpLoader httpLoader;

    public PaidModel() {
        httpLoader = new HttpLoader(
                GlobalManager.getInstance().getApiConfig().apiHykbHost());
    }

    /**
     * 检测支付
     *
     * @param appId     游戏APPID
     * @param userId    用户ID
     * @param userType  用户类型
     * @param token     用户token
     * @param signInfo  签名信息
     * @param timeStamp 时间戳
     */
    public void requestDevSdk(String appId, String userId, String userType,
                              String token, String signInfo, String timeStamp,
                              OnRequestListener listener) throws Exception {
        JSONObject requestBody = CheckRequestParams
                .buildCheckBody(appId, userId, userType, token, signInfo, timeStamp);

        httpLoader.requestPost("kuaibao/android/devsdk.php",
                requestBody,
                new ParsedResponseListener(listener));
    }

    /**
     * 支付结果解析
     *
     * @param result 结果
     */
    public static CheckResult parseCheckResult(String result) throws Exception {
        // The reply is decoded with the session's public key before any parsing.
        String content = EncryptHelper.rsaDecode(result, CheckSession.getPublicKey());
        LogUtils.i("PaidModel", "result -->" + content);

        CheckResult checkResult;
        // An empty decode yields code "", which matches no branch in handleCheckResult, so the
        // screen simply stays as it is.
        if (TextUtils.isEmpty(content)) {
            checkResult = new CheckResult("");
        } else if (content.contains("|")) {
            String[] values = content.split("\\|");
            if (values.length >= 7) {
                // Integer.parseInt throws on a non-numeric sixth field, and that exception escapes
                // to the caller.
                int antiStatus = Integer.parseInt(values[5]);
                CommonMananger.getInstance()
                        .setAntiStatus(antiStatus);
                String code = values[0];
                String userId = values[1];
                String starState = values[2];
                String gemPos = values[3];
                String gameId = values[4];
                String status = values[6];
                checkResult = new CheckResult(code, userId, gameId, status);
            } else {
                String code = values[0];
                checkResult = new CheckResult(code);
            }
        } else {
            // When there is no separator, the whole decoded text is taken as the code.
            checkResult = new CheckResult(content);
        }

        return checkResult;
    }

    public void fetchBadNetworkConfig() {
        httpLoader.requestGet("cdn/android/game-fcm-1546.htm",
                null,
                new SimpleHttpRequestListener() {
                    @Override
                    public void onResult(String result) {
                        handleBadNetworkResponse(result);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed request is routed as an empty response, so the stored texts are
                        // not overwritten.
                        handleBadNetworkResponse("");
                    }
                });
    }

    /**
     * Reads content and tips from the "result" object. A JSONException is ignored, so the
     * previously stored values remain.
     */
    public static void handleBadNetworkResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject result = json.optJSONObject("result");
                CommonMananger.getInstance().setNetworkBadContent(
                        result.optString("content"));
                CommonMananger.getInstance().setNetworkBadTips(
                        result.optString("tips"));
            } catch (JSONException ignore) {
            }
        }
    }

}
