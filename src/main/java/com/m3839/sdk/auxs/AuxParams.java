/*
 * Static builders for the query parameters and headers sent with the SDK's HTTP requests. They
 * read the game id, device and context from the CommonMananger singleton. HykbAuxManager.init must
 * therefore have set the game id and context, and the device must have been set by activate,
 * getGift, checkActivation or the code variants, before a request is built. The maps are raw
 * HashMaps holding a mix of String, Integer and Long values.
 */
package com.m3839.sdk.auxs;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class AuxParams {

    /**
     * 构建code请求参数
     */
    public static HashMap buildCheckCodeParams(int type, String code) {
        // type is stored as an Integer. HykbAuxManager passes 1 from its activation paths and 2
        // from its gift paths.
        HashMap params = new HashMap();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("code", code);
        params.put("type", type);
        params.put("device", CommonMananger.getInstance().getDevice());

        return params;
    }

    /**
     * 打包头部信息
     */
    public static HashMap buildHeaders() {
        // The two fixed entries are added first; handlerApiHeader then receives this same map.
        HashMap<String, String> headers = new HashMap();
        headers.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        headers.put("sdkVersion", "1.1.4.0");
        GlobalManager.getInstance().handlerApiHeader(headers);
        return headers;
    }

    /**
     * 打包获取版本号和游戏id信息
     */
    public static HashMap buildVersionParams() {
        HashMap params = new HashMap();
        Context context = CommonMananger.getInstance().getContext();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        // versionId is the host app's version code, read from the stored context.
        params.put("versionId", AppUtils.getAppVersionCode(context));

        return params;
    }

    /**
     * 打包 pageTurn 接口的签名参数
     */
    public static HashMap buildPageTurnParams() {
        HashMap params = new HashMap();
        params.put("gameId", CommonMananger.getInstance().getGameId());

        // The sign is computed over the game id, a fixed "0", this API path and the current time
        // in milliseconds. The same time value is sent as the time parameter, so both come from
        // one reading of the clock.
        String api = "game/forceSdk/pageTurn";
        long time = System.currentTimeMillis();
        String sign = VerifyUtils.getVerifySign(
                CommonMananger.getInstance().getGameId(),
                "0",
                api,
                String.valueOf(time),
                "");
        params.put("time", time);
        params.put("sign", sign);

        return params;
    }

    /**
     * 打包游戏id和设备信息
     */
    public static HashMap buildDeviceParams() {
        HashMap params = new HashMap();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("device", CommonMananger.getInstance().getDevice());

        return params;
    }
}
