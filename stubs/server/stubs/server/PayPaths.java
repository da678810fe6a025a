package stubs.server;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 * Pay: config, order submit, order search, client notify and log. It keeps the orders it is given
 * (one per game order id) and what the client reports on them. As a stand-in for a billing
 * service it takes no money: it marks no order paid, so a search answers "not paid yet" (2199).
 */
final class PayPaths {

    /** The channels offered to every game, first one preselected, and the service contact. */
    static final String[] CHANNELS = {"alipay", "wechatH5", "alipayH5", "applet"};
    static final String CONTACT = "800012345";
    /** Largest single payment (yuan) allowed without complete identity details; above it: 2106. */
    static final int SINGLE_LIMIT = 100;

    /** One order as submitted; {@code notified} is what the client last reported on it. */
    static final class Order {
        String orderId;
        String gameId;
        String cpOrderId;
        String goodsName;
        String payType;
        int money;
        String notified;
    }

    static void register(StubServer server) {
        Map<String, Order> orders = new ConcurrentHashMap<>();

        server.route("pay/config", req -> {
            StringBuilder retries = new StringBuilder();
            for (Order o : orders.values()) {
                if (Objects.equals(o.gameId, req.param("gameId"))) {
                    retries.append(retries.length() > 0 ? "," : "").append(q(o.orderId));
                }
            }
            StringBuilder channels = new StringBuilder();
            for (String c : CHANNELS) {
                channels.append(channels.length() > 0 ? "," : "").append(q(c));
            }
            return answer(1000, "ok", "{\"contact\":" + q(CONTACT) + ",\"channels\":[" + channels
                    + "],\"retries\":[" + retries + "]}");
        });

        server.route("pay/submit", req -> {
            int money = Integer.parseInt(req.param("money"));
            if (money > SINGLE_LIMIT) {
                return answer(2106, "支付受限", "{\"content\":" + q("根据相关规定，单笔支付超过" + SINGLE_LIMIT
                        + "元需先完善身份信息") + ",\"tips\":" + q("本次支付未完成，未扣款")
                        + ",\"buttons\":[{\"name\":\"返回\",\"action\":\"exit_popup\"},"
                        + "{\"name\":\"完善身份信息\",\"action\":\"wssfxx\"}]}");
            }
            // the same game order keeps its one billing order
            Order order;
            synchronized (orders) {
                order = find(orders, req.param("gameId"), req.param("cpOrderId"), "mark");
                if (order == null) {
                    order = new Order();
                    order.orderId = "S" + (orders.size() + 1);
                    order.gameId = req.param("gameId");
                    order.cpOrderId = req.param("cpOrderId");
                    orders.put(order.orderId, order);
                }
            }
            order.goodsName = req.param("goodsName");
            order.money = money;
            order.payType = req.param("payType");
            String page = server.baseUrl() + "pay/search?gameId=" + order.gameId + "&orderId=";
            String params;
            if ("alipay".equals(order.payType)) {
                params = "{\"params\":" + q("out_trade_no=" + order.orderId + "&total_amount=" + money
                        + "&subject=" + order.goodsName) + "}";
            } else if ("applet".equals(order.payType)) {
                params = "{\"openlink\":" + q(page + order.cpOrderId + "&type=mark") + ",\"ext\":" + q(order.orderId) + "}";
            } else {
                params = "{\"url\":" + q(page + order.orderId + "&type=orderId") + "}";
            }
            return answer(1000, "ok", "{\"orderId\":" + q(order.orderId) + ",\"payType\":" + q(order.payType)
                    + ",\"payParams\":" + params + "}");
        });

        server.route("pay/search", req -> {
            Order order = find(orders, req.param("gameId"), req.param("orderId"), req.param("type"));
            if (order == null) {
                return answer(2101, "订单不存在", null);
            }
            return answer(2199, "订单未支付", null);
        });

        server.route("pay/notify", req -> {
            Order order = find(orders, req.param("gameId"), req.param("orderId"), "orderId");
            if (order == null) {
                order = find(orders, req.param("gameId"), req.param("orderId"), "mark");
            }
            if (order == null) {
                return answer(2101, "订单不存在", null);
            }
            order.notified = req.param("content");
            return answer(1000, "ok", null);
        });

        // reports only: the service files them, the client reads nothing back
        server.route("pay/log", req -> answer(1000, "ok", null));
    }

    /** An order of the game by its billing id ("orderId") or by the game's own id ("mark"). */
    static Order find(Map<String, Order> orders, String gameId, String id, String type) {
        for (Order o : orders.values()) {
            if (Objects.equals(o.gameId, gameId) && id != null
                    && id.equals("mark".equals(type) ? o.cpOrderId : o.orderId)) {
                return o;
            }
        }
        return null;
    }

    static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + q(msg) + ",\"data\":" + (data == null ? "{}" : data) + "}";
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(s).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }
}
