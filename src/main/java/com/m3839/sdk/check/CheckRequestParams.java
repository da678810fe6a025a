/*
 * Builds the headers and the signed form parameters for the check-config request.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class CheckRequestParams {

    public static HashMap buildHeaders() {
        HashMap header = new HashMap<>();
        header.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        header.put("sdkVersion", "1.0.4.0");
        GlobalManager.getInstance().handlerApiHeader(header);
        return header;
    }

    /**
     * The sign covers gameId, a fixed "0", the API path, the millisecond timestamp as text and the
     * key, so the server can recompute it. The time sent in params must be the same value that was
     * signed.
     */
    public static HashMap buildSignedParams() {
        String gameId = CommonMananger.getInstance().getGameId();
        long time = System.currentTimeMillis() ;
        String api = "game/forceSdk/getCheckConfig";
        String key = "YOUR_SIGN_KEY";
        String sign = VerifyUtils.getVerifySign(gameId, "" + 0, api, time + "", key);

        HashMap params= new HashMap();
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }
}
