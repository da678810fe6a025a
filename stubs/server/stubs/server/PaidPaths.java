package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 * Paid games: the paid type of each game, the network-bad wording and the licence check, which
 * always refuses. Anti-addiction: each check answers from what it holds for the user (real name,
 * adult, play time left); a check whose status is neither 0 nor a session token reports that many
 * seconds played, a heartbeat is answered for a known session, and the real-name page records a
 * real name. Account alive: the device that started the user's latest anti-addiction session is the one
 * signed in; a user state with another token was signed in elsewhere.
 */
public final class PaidPaths {

    /** Paid type of each game: 1 = redeem, any other = purchase. */
    static final Map<String, Integer> PAID_TYPES = Map.of("1234", 0, "5678", 1);
    static final String NETWORK_BAD = "{\"content\":\"网络连接异常，请检查网络后重新进入游戏\","
            + "\"tips\":\"温馨提示：请确认已开启网络权限\"}";
    /** Seconds between two heartbeats. */
    private static final int INTERVAL = 60;
    /** Play time left under which a minor is warned by floats. */
    private static final int WARN = 600;

    /** A user as the anti-addiction service knows them; a new user is a guest with trial time. */
    public static final class Player {
        public boolean realName;
        public boolean adult;
        /** Seconds of play left today, or of trial time before a real name. */
        public int left = 3600;
        /** Token of the device that started the latest session. */
        public String signedIn;
    }

    /** Users by id. */
    public static final Map<String, Player> PLAYERS = new ConcurrentHashMap<>();
    private static final Map<Long, Player> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicLong TOKENS = new AtomicLong(1700000000L);
    private static final String LOGIN_EXPIRED = "{\"code\":5001,\"msg\":\"登录已过期，请重新登录\"}";

    static void register(StubServer server) {
        server.route("cdn/android/game-sdk-1546-id-*", req -> {
            String appId = req.path.substring(req.path.lastIndexOf("-id-") + 4).replace(".htm", "");
            Integer type = PAID_TYPES.get(appId);
            return type == null ? "{\"code\":2001,\"msg\":\"游戏不存在\"}"
                    : "{\"code\":100,\"msg\":\"ok\",\"result\":{\"type\":" + type + "}}";
        });
        server.route("cdn/android/game-fcm-1546.htm", req -> "{\"code\":100,\"msg\":\"ok\",\"result\":" + NETWORK_BAD + "}");
        server.route("kuaibao/android/devsdk.php", req -> new StubServer.Reply(403, "licence refused"));
        server.route("hykb/anti", req -> {
            String[] user = (req.param("user") == null ? "" : req.param("user")).split("\\|");
            if (user.length < 3) {
                return LOGIN_EXPIRED;
            }
            Player player = PLAYERS.computeIfAbsent(user[0], k -> new Player());
            long token = req.param("token") == null ? 0 : Long.parseLong(req.param("token"));
            long status = req.param("status") == null ? 0 : Long.parseLong(req.param("status"));
            if (status > 0 && !SESSIONS.containsKey(status)) {
                player.left -= (int) status;
            }
            if (SESSIONS.get(token) != player) {
                token = TOKENS.incrementAndGet();
                SESSIONS.put(token, player);
                player.signedIn = user[2];
            }
            return "{\"code\":100,\"msg\":\"ok\",\"result\":" + anti(player, token) + "}";
        });
        server.route("hykb/heartbeat", req -> {
            Player player = req.param("token") == null ? null : SESSIONS.get(Long.parseLong(req.param("token")));
            return player == null ? LOGIN_EXPIRED : "{\"code\":100,\"msg\":\"ok\"}";
        });
        server.route("hykb/alive", req -> {
            String[] user = (req.param("user") == null ? "" : req.param("user")).split("\\|");
            if (user.length < 3) {
                return LOGIN_EXPIRED;
            }
            Player player = PLAYERS.computeIfAbsent(user[0], k -> new Player());
            String signedIn = player.signedIn;
            if (signedIn == null) {
                player.signedIn = signedIn = user[2];
            }
            return "{\"code\":100,\"msg\":\"ok\",\"result\":{\"alive\":" + user[2].equals(signedIn) + "}}";
        });
        server.route("hykb/realname", req -> "GET".equals(req.method) ? REAL_NAME_PAGE : realName(req));
    }

    /** 0 play, 1 ban, 2 heartbeat, 3 heartbeat with floats per beat, 4 heartbeat with a dialog now. */
    private static String anti(Player p, long token) {
        int status;
        JSONArray items = new JSONArray();
        JSONArray heartItems = new JSONArray();
        if (!p.realName && p.left > 0) {
            status = 4;
            items.put(item(1, 1, 1, "你尚未实名认证，游客体验剩余" + minutes(p.left) + "分钟"));
        } else if (!p.realName) {
            status = 1;
            items.put(item(2, 1, 3, "游客体验时间已用完，请完成实名认证后继续游戏"));
        } else if (p.adult) {
            status = 0;
        } else if (p.left <= 0) {
            status = 1;
            items.put(item(3, 1, 3, "今日游戏时间已用完，请合理安排游戏时间"));
        } else if (p.left <= WARN) {
            status = 3;
            for (int left = p.left; left > 0; left -= INTERVAL) {
                (left == p.left ? items : heartItems).put(item(4, 2, 2, "今日游戏时间剩余" + minutes(left) + "分钟"));
            }
        } else {
            status = 2;
        }
        int beats = Math.max(1, (p.left - (status == 2 ? WARN : 0) + INTERVAL - 1) / INTERVAL);
        return new JSONObject(Map.of("status", status, "token", token, "interval", INTERVAL,
                "heartbeatCount", beats, "countDown", beats * INTERVAL,
                "items", items, "heartItems", heartItems)).toString();
    }

    private static JSONObject item(int id, int type, int level, String tip) {
        return new JSONObject(Map.of("id", id, "type", type, "level", level, "tip", tip,
                "link", Map.of("name", "防沉迷说明", "url", "https://www.example.org/anti-addiction")));
    }

    private static int minutes(int seconds) {
        return (seconds + 59) / 60;
    }

    /** A name and an 18-character id number with a valid birth date make the real name; age 18 makes an adult. */
    private static String realName(StubServer.Request req) {
        String[] user = (req.param("user") == null ? "" : req.param("user")).split("\\|");
        String id = req.param("idcard") == null ? "" : req.param("idcard");
        if (user.length < 3) {
            return LOGIN_EXPIRED;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (id.matches("\\d{17}[\\dXx]") && !req.param("name").isEmpty()) {
                Player player = PLAYERS.computeIfAbsent(user[0], k -> new Player());
                player.realName = true;
                player.adult = !birth.plusYears(18).isAfter(LocalDate.now());
                return "{\"code\":100,\"msg\":\"实名认证成功\"}";
            }
        } catch (RuntimeException ignored) {
            // an unreadable id number is refused below
        }
        return "{\"code\":2001,\"msg\":\"身份信息有误\"}";
    }

    private static final String REAL_NAME_PAGE = """
            <!DOCTYPE html><html><head><meta charset="utf-8"><title>实名认证</title></head><body>
            <p>实名认证</p><input id="name" placeholder="姓名"><input id="idcard" placeholder="身份证号">
            <button onclick="submitName()">提交</button>
            <button onclick="HykbJsInterface.onRealNameClose(2002, '已取消实名认证')">取消</button>
            <script>
            function submitName() {
              var q = function (id) { return encodeURIComponent(document.getElementById(id).value); };
              fetch('realname', {method: 'POST', headers: {'Content-Type': 'application/x-www-form-urlencoded'},
                body: 'user=' + encodeURIComponent(new URLSearchParams(location.search).get('user'))
                  + '&name=' + q('name') + '&idcard=' + q('idcard')})
                .then(function (r) { return r.json(); })
                .then(function (j) { HykbJsInterface.onRealNameCallback(j.code, j.msg); });
            }
            </script></body></html>
            """;
}
