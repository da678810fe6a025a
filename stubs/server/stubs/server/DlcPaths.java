package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 * DLC host: server time, a game's props (levels for sale), an order id for a prop, and how many
 * times the user bought a prop. Requests are signed with the game's key (md5 of the sorted
 * "key=value" pairs followed by the key); the count comes back sealed with that key. As a
 * stand-in for a billing service it takes no money, so no order is paid: a count is what the
 * game's data holds for the user and the prop, else 0.
 */
public final class DlcPaths {

    /** A game of the DLC service: its key, its props as barrier -> {price, line price}, and counts bought as "userId|barrier" -> count. */
    public static final class Game {
        final String key;
        final Map<Integer, String[]> props = new TreeMap<>();
        public final Map<String, Integer> bought = new ConcurrentHashMap<>();

        Game(String key) {
            this.key = key;
        }
    }

    public static final Map<String, Game> GAMES = new TreeMap<>();

    static {
        Game game = new Game("d3b5c1f0a9e84f6c8b2e7a1d4c6f9e03");
        game.props.put(1, new String[]{"6", "12"});
        game.props.put(2, new String[]{"12", "18"});
        GAMES.put("36788", game);
    }

    static void register(StubServer server) {
        // cpOrderId -> "gameId|userId|barrier|price"
        Map<String, String> orders = new ConcurrentHashMap<>();

        server.route("api/init/getTime", req ->
                PayPaths.answer(1000, "ok", "{\"time\":" + System.currentTimeMillis() / 1000 + "}"));

        server.route("api/init/config", req -> {
            Game game = GAMES.get(req.param("gameId"));
            String refused = refuse(game, req);
            if (refused != null) {
                return refused;
            }
            StringBuilder props = new StringBuilder();
            for (Map.Entry<Integer, String[]> e : game.props.entrySet()) {
                props.append(props.length() > 0 ? "," : "").append("{\"barrier\":").append(e.getKey())
                        .append(",\"price\":").append(PayPaths.q(e.getValue()[0]))
                        .append(",\"linePrice\":").append(PayPaths.q(e.getValue()[1])).append('}');
            }
            return PayPaths.answer(1000, "ok", "{\"props\":[" + props + "]}");
        });

        server.route("api/order/getOrderId", req -> {
            Game game = GAMES.get(req.param("gameId"));
            String refused = refuse(game, req);
            if (refused != null) {
                return refused;
            }
            String[] prop = game.props.get(Integer.valueOf(req.param("barrier")));
            if (prop == null || !prop[0].equals(req.param("price"))) {
                return PayPaths.answer(4003, "关卡或价格不存在", null);
            }
            String cpOrderId = "DLC" + req.param("gameId") + "-" + (orders.size() + 1);
            orders.put(cpOrderId, req.param("gameId") + "|" + req.param("userId") + "|"
                    + req.param("barrier") + "|" + req.param("price"));
            return PayPaths.answer(1000, "ok", "{\"cpOrderId\":" + PayPaths.q(cpOrderId) + "}");
        });

        server.route("api/order/search", req -> {
            Game game = GAMES.get(req.param("gameId"));
            String refused = refuse(game, req);
            if (refused != null) {
                return refused;
            }
            int bought = game.bought.getOrDefault(req.param("userId") + "|" + req.param("barrier"), 0);
            return PayPaths.answer(1000, "ok", "{\"status\":" + PayPaths.q(seal(String.valueOf(bought), game.key)) + "}");
        });
    }

    /** The refusal for an unknown game or a wrong sign, or null when the request may go on. */
    static String refuse(Game game, StubServer.Request req) throws Exception {
        if (game == null) {
            return PayPaths.answer(4001, "游戏不存在", null);
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                signed.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + game.key).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equalsIgnoreCase(req.param("sign")) ? null : PayPaths.answer(4002, "签名错误", null);
    }

    /** AES/CBC with the key's first 16 characters: text padded with blanks, then one byte, then the IV. */
    static String seal(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(String.format("%-16s", text).getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[sealed.length + 1 + iv.length];
        System.arraycopy(sealed, 0, out, 0, sealed.length);
        System.arraycopy(iv, 0, out, sealed.length + 1, iv.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
