/*
 * Builds the request maps for the IM config endpoints: signed body parameters for user init and
 * game init, and a header map.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class IMRequestParams {

    /**
     * 用户初始化请求参数
     */
    public static HashMap buildUserParams(String userId) {
        String gameId = CommonMananger.getInstance().getGameId();
        // One timestamp feeds both the signature, as a string, and the time entry, as a Long, so
        // the two always agree.
        long time = System.currentTimeMillis();
        HashMap map = new HashMap();
        String sign = VerifyUtils.getVerifySign(gameId, userId, "config/user/init", String.valueOf(time), "YOUR_SIGN_KEY");
        map.put("userId", userId);
        map.put("gameId", gameId);
        map.put("time", time);
        map.put("sign", sign);
        return map;
    }

    /**
     * 游戏初始化请求参数
     */
    public static HashMap buildGameParams() {
        String gameId = CommonMananger.getInstance().getGameId();
        long time = System.currentTimeMillis();
        HashMap map = new HashMap();
        // Game init signs with the fixed user value "0" and the path config/game/init; the map
        // itself carries no userId.
        String sign = VerifyUtils.getVerifySign(gameId, "0", "config/game/init", String.valueOf(time), "YOUR_SIGN_KEY");
        map.put("gameId", gameId);
        map.put("time", time);
        map.put("sign", sign);
        return map;
    }

    public static HashMap buildHeaderParams() {
        HashMap<String, String> extras = new HashMap<>();
        // Needs the context set by IMManager.init; the GlobalManager call then adds its own
        // entries to this same map.
        extras.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        extras.put("sdkVersion", "1.0.0.0");
        // 添加表头
        GlobalManager.getInstance().handlerApiHeader(extras);
        return extras;
    }
}
