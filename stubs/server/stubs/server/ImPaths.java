package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 * IM config: config/game/init answers the game's IM app id; config/user/init answers a user
 * signature for the user, "issued.valid.mac" with the hex HMAC-SHA256 under the app's key of
 * "appId\nuserId\nissued\nvalid", the way the IM service stand-in (stubs/main
 * com/tencent/imsdk/v2/V2TIMManager) checks it. Codes other than 1000 are this stand-in's own:
 * 2001 unknown game, 2002 no user id.
 */
final class ImPaths {

    /** Game id -> the game's IM app id. */
    private static final Map<String, Integer> GAMES = Collections.singletonMap("10001", 1400000001);
    /** IM app id -> its signing key, as the IM service holds it. */
    private static final Map<Integer, String> APP_KEYS = Collections.singletonMap(1400000001, "im-app-key-1400000001");
    /** How long a user signature holds, in seconds. */
    private static final long SIG_VALID = 7 * 24 * 3600;

    static void register(StubServer server) {
        server.route("config/game/init", req -> {
            Integer appId = GAMES.get(req.param("gameId"));
            return appId == null ? answer(2001, "unknown game", "") : answer(1000, "ok", "\"appId\":" + appId);
        });
        server.route("config/user/init", req -> {
            Integer appId = GAMES.get(req.param("gameId"));
            String userId = req.param("userId");
            if (appId == null || userId == null || userId.isEmpty()) {
                return appId == null ? answer(2001, "unknown game", "") : answer(2002, "no user id", "");
            }
            long issued = System.currentTimeMillis() / 1000;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_KEYS.get(appId).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sig = new StringBuilder(issued + "." + SIG_VALID + ".");
            for (byte b : mac.doFinal((appId + "\n" + userId + "\n" + issued + "\n" + SIG_VALID).getBytes(StandardCharsets.UTF_8))) {
                sig.append(String.format("%02x", b));
            }
            return answer(1000, "ok", "\"userSig\":\"" + sig + "\"");
        });
    }

    private static String answer(int code, String msg, String config) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":{\"config\":{" + config + "}}}";
    }
}
