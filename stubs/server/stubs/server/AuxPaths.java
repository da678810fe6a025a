package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 * Aux (init config, activation status, gift and activation codes, page turn) and the
 * environment check config. It answers from the games' data below and keeps what requests
 * change: a code once used is used up, and a device that used an activation code is activated.
 * A game or code it does not know fails.
 */
final class AuxPaths {

    /**
     * The games: "config" is the init config's data, "pageTurn"/"qqKey" the page-turn data,
     * "checkConfig" the environment check's (required and blacklisted apps), "giftCodes" the
     * valid gift codes with their gift names, "activationCodes" the valid activation codes and
     * "activatedDevices" the devices already activated.
     */
    static final String DATA = """
            {"1234": {
               "config": {
                 "forceUpdate": {"updateStatus": 0},
                 "activationCode": {"gameId": "1234", "state": 1, "popContent": "请输入激活码", "btnStatus": 1,
                   "btnDesc": "获取激活码", "btnKbLink": "", "giftCodeLink": "https://www.example.org/activation"},
                 "giftBagCode": {"gameId": "1234", "state": 1, "popContent": "请输入礼包码", "btnStatus": 1,
                   "btnDesc": "获取礼包码", "btnKbLink": "", "giftCodeLink": "https://www.example.org/gift"},
                 "fastCheck": 0,
                 "popup": [
                   {"pageId": 1, "title": "开服公告", "content": "<p>新服今日开启，<a href=\\"https://www.example.org/news\\">查看详情</a></p>",
                    "button": [{"content": "知道了", "kbLink": "", "h5Link": "https://www.example.org/news"}]},
                   {"pageId": 2, "title": "限时活动", "content": "<p>活动进行中</p>",
                    "button": [{"content": "以后再说", "kbLink": "", "h5Link": "https://www.example.org/later"},
                               {"content": "去看看", "kbLink": "", "h5Link": "https://www.example.org/event"}]}],
                 "evaPopup": [
                   {"pageId": 3, "title": "", "content": "<p>喜欢这款游戏吗？给个好评吧</p>",
                    "button": [{"content": "去评价", "kbLink": "", "h5Link": "https://www.example.org/comment"}]}]},
               "pageTurn": [{"pageId": 1, "categoryId": 0, "moduleName": "公告", "kbLink": "", "h5Link": "https://www.example.org/page/1"},
                            {"pageId": 2, "categoryId": 0, "moduleName": "活动", "kbLink": "", "h5Link": "https://www.example.org/page/2"}],
               "qqKey": "https://www.example.org/group/1234",
               "checkConfig": {"checkApp": [], "checkTip": "", "website": "", "illegalApp": [], "illegalAppTip": ""},
               "giftCodes": {"GIFT2024": "新手礼包", "VIP888": "VIP礼包", "WELCOME1": "回归礼包"},
               "activationCodes": ["ACT0001", "ACT0002", "ACT0003", "ACT0004"],
               "activatedDevices": ["device-0001"]},
             "5678": {
               "config": {"activationCode": {"gameId": "5678", "state": 0}, "giftBagCode": {"gameId": "5678", "state": 0},
                 "fastCheck": 0, "popup": [], "evaPopup": []},
               "pageTurn": [], "qqKey": "",
               "checkConfig": {"checkApp": [], "illegalApp": []},
               "giftCodes": {}, "activationCodes": [], "activatedDevices": []},
             "2468": {
               "config": {"forceUpdate": {"updateStatus": 1, "updateType": 1, "content": "新版本已发布",
                   "cancelText": "稍后再说", "confirmText": "立即更新", "kbLink": "", "h5Link": "https://www.example.org/update"},
                 "fastCheck": 0, "popup": [], "evaPopup": []},
               "pageTurn": [], "qqKey": "", "checkConfig": {"checkApp": [], "illegalApp": []},
               "giftCodes": {}, "activationCodes": [], "activatedDevices": []},
             "1357": {
               "config": {"forceUpdate": {"updateStatus": 1, "updateType": 2, "content": "请更新到最新版本",
                   "cancelText": "退出游戏", "confirmText": "立即更新", "kbLink": "", "h5Link": "https://www.example.org/update"},
                 "fastCheck": 0, "popup": [], "evaPopup": []},
               "pageTurn": [], "qqKey": "", "checkConfig": {"checkApp": [], "illegalApp": []},
               "giftCodes": {}, "activationCodes": [], "activatedDevices": []},
             "4321": {
               "config": {"fastCheck": 0, "popup": [], "evaPopup": []},
               "pageTurn": [], "qqKey": "",
               "checkConfig": {
                 "checkApp": [{"packageName": "com.example.channel", "appName": "渠道助手"}],
                 "checkTip": "请先安装渠道助手后再进入游戏", "website": "https://www.example.org/download",
                 "illegalApp": [{"packageName": "com.example.speedhack", "appName": "变速齿轮"},
                                {"packageName": "com.example.memoryedit", "appName": "内存修改器"}],
                 "illegalAppTip": "检测到{appname}，请卸载后再进入游戏"},
               "giftCodes": {}, "activationCodes": [], "activatedDevices": []}}
            """;

    static void register(StubServer server) {
        try {
            register(server, new JSONObject(DATA));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void register(StubServer server, JSONObject games) throws JSONException {
        // "game/code" once used, "game/device" once activated
        Set<String> used = ConcurrentHashMap.newKeySet();
        Set<String> activated = ConcurrentHashMap.newKeySet();
        for (Iterator<String> ids = games.keys(); ids.hasNext(); ) {
            String gameId = ids.next();
            JSONArray devices = games.getJSONObject(gameId).getJSONArray("activatedDevices");
            for (int i = 0; i < devices.length(); i++) {
                activated.add(gameId + "/" + devices.getString(i));
            }
        }

        server.route("game/forceSdk/init", req -> {
            JSONObject game = games.optJSONObject(String.valueOf(req.param("gameId")));
            return game == null ? unknownGame() : answer(1000, "ok", game.getJSONObject("config"));
        });

        server.route("game/forceSdk/check", req -> {
            if (games.optJSONObject(String.valueOf(req.param("gameId"))) == null) {
                return unknownGame();
            }
            return activated.contains(req.param("gameId") + "/" + req.param("device"))
                    ? answer(113, "已激活", null) : answer(100, "未激活", null);
        });

        server.route("game/forceSdk/checkCode", req -> {
            String gameId = String.valueOf(req.param("gameId"));
            JSONObject game = games.optJSONObject(gameId);
            if (game == null) {
                return unknownGame();
            }
            String code = String.valueOf(req.param("code"));
            boolean gift = "2".equals(req.param("type"));
            String kind = gift ? "礼包码" : "激活码";
            boolean known = gift ? game.getJSONObject("giftCodes").has(code)
                    : contains(game.getJSONArray("activationCodes"), code);
            if (!known) {
                return answer(116, kind + "不存在", null);
            }
            if (!used.add(gameId + "/" + code)) {
                return answer(117, kind + "已被使用", null);
            }
            if (gift) {
                return answer(100, "兑换成功",
                        new JSONObject().put("giftbag_name", game.getJSONObject("giftCodes").getString(code)));
            }
            activated.add(gameId + "/" + req.param("device"));
            return answer(100, "激活成功", null);
        });

        server.route("game/forceSdk/pageTurn", req -> {
            JSONObject game = games.optJSONObject(String.valueOf(req.param("gameId")));
            if (game == null) {
                return unknownGame();
            }
            return answer(1000, "ok", new JSONObject()
                    .put("pageTurn", game.getJSONArray("pageTurn"))
                    .put("qqKey", game.getString("qqKey")));
        });

        server.route("game/forceSdk/getCheckConfig", req -> {
            JSONObject game = games.optJSONObject(String.valueOf(req.param("gameId")));
            return game == null ? unknownGame() : answer(1000, "ok", game.getJSONObject("checkConfig"));
        });
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static String unknownGame() throws JSONException {
        return answer(2001, "游戏不存在", null);
    }

    private static String answer(int code, String msg, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        return (data == null ? json : json.put("data", data)).toString();
    }
}
