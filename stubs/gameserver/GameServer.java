package gameserver;

import android.content.Context;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's server (not rebuilt): a small HTTP server on the loopback port of the
 * SDK config's server_url. Each request is JSON and each answer {code, message, data}, computed
 * from the request. Orders stay unpaid unless paid with coins or marked paid by markPaid.
 */
public class GameServer {
    /** Above this amount (in fen) an order is refused as over a minor's limit. */
    public static final long MINOR_LIMIT = 10000;
    public static final String MERCHANT_DOMAIN = "pay.lg-game.local";

    private static final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> cpOrderNos = new ConcurrentHashMap<>();
    private static final Map<String, String> nickNames = new ConcurrentHashMap<>();
    private static final AtomicInteger sequence = new AtomicInteger();
    private static final Random random = new Random();
    private static HttpServer server;
    private static String baseUrl;

    /**
     * Starts the server once, at the port of the server_url in the context's SDK config.
     */
    public static synchronized void start(Context context) throws IOException {
        if (server != null) {
            return;
        }
        ConfigManager.load(context);
        baseUrl = ConfigManager.get("server_url");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                if (exchange.getRequestURI().getPath().startsWith("/cashier/")) {
                    answer = cashierPage(exchange.getRequestURI().getPath().substring("/cashier/".length()));
                } else {
                    try {
                        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                        answer = answer(exchange.getRequestURI().getPath(), new JSONObject(request)).toString();
                    } catch (JSONException e) {
                        answer = "{\"code\":400,\"message\":\"bad request\"}";
                    }
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", answer.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    public static void markPaid(String orderNo) {
        orders.put(orderNo, true);
    }

    private static JSONObject answer(String path, JSONObject in) throws JSONException {
        switch (path) {
            case "/pay/create_order":
                return createOrder(new JSONObject(in.optString("cp_data", "{}")), true);
            case "/pay/no_account/create_order":
                return createOrder(new JSONObject(in.optString("params", "{}")), false);
            case "/pay/order_result": {
                Boolean paid = orders.get(in.optString("order_no"));
                if (paid == null) {
                    return fail(61006, "订单不存在");
                }
                return paid ? ok("支付成功") : fail(61005, "订单未支付");
            }
            case "/pay/support":
                return in.optLong("total_amount") > 50 * MINOR_LIMIT ? fail(61007, "超出单笔支付限额") : ok("支持支付");
            case "/pay/galaxy_support": {
                long amount = in.optLong("total_amount");
                if (amount <= 0 || amount % 10 != 0) {
                    return fail(62001, "该金额不支持小鱼币支付");
                }
                return ok(new JSONObject().put("product_price", amount).put("galaxy_coin_num", amount / 10));
            }
            case "/pay/galaxy_pay": {
                String orderNo = new JSONObject(in.optString("pay_json", "{}")).optString("order_no");
                if (orderNo.isEmpty()) {
                    return fail(62002, "订单号为空");
                }
                markPaid(orderNo);
                return ok("小鱼币支付成功");
            }
            case "/pay/card": {
                JSONObject card = new JSONObject(in.optString("card", "{}"));
                boolean valid = card.optString("card_no").matches("\\d{10,19}") && card.optString("card_pwd").matches("\\d{6,21}");
                return valid ? ok("充值卡支付成功") : fail(63001, "充值卡卡号或密码错误");
            }
            case "/nickname/random":
                return ok("玩家" + (1000 + random.nextInt(9000)));
            case "/nickname/update": {
                String name = in.optString("nick_name");
                String owner = nickNames.putIfAbsent(name, in.optString("open_id"));
                if (owner != null && !owner.equals(in.optString("open_id"))) {
                    return fail(20001, "昵称已被占用");
                }
                return ok(name);
            }
            case "/realname/verify":
                return verifyRealName(in.optString("name"), in.optString("id_number"));
            case "/buyout/config":
                return ok(new JSONObject().put("risk_config",
                        new JSONObject().put("package", in.optString("package_name")).put("level", 1).toString()));
            default:
                return fail(404, "unknown request " + path);
        }
    }

    private static JSONObject createOrder(JSONObject cp, boolean withAccount) throws JSONException {
        long amount = cp.optLong("total_amount");
        if (cp.optString("order_no").isEmpty() || cp.optString("subject").isEmpty() || amount <= 0) {
            return fail(60001, "订单参数错误");
        }
        if (cpOrderNos.putIfAbsent(cp.optString("order_no"), true) != null) {
            return fail(60002, "订单号重复");
        }
        if (withAccount && amount > MINOR_LIMIT) {
            return fail(61002, "未成年人单笔充值不能超过100元");
        }
        String orderId = "LG" + System.currentTimeMillis() + sequence.incrementAndGet();
        orders.put(orderId, false);
        String payInfo = baseUrl + "/cashier/" + orderId;
        return ok(withAccount
                ? new JSONObject().put("order_id", orderId).put("order_info", MERCHANT_DOMAIN).put("pay_info", payInfo)
                : new JSONObject().put("order_id", orderId).put("pay_info", payInfo).put("pay_extra", MERCHANT_DOMAIN));
    }

    /**
     * A name and an 18-character ID number whose check character and birth date are right; an
     * adult is 18 or older.
     */
    private static JSONObject verifyRealName(String name, String id) throws JSONException {
        if (name.isEmpty() || !id.matches("\\d{17}[\\dX]")) {
            return fail(30001, "身份信息校验失败");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int monthDay = Integer.parseInt(id.substring(10, 14));
        if ("10X98765432".charAt(sum % 11) != id.charAt(17) || monthDay < 101 || monthDay > 1231) {
            return fail(30001, "身份信息校验失败");
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year
                - ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay ? 1 : 0);
        return ok(new JSONObject().put("is_adult", age >= 18));
    }

    /**
     * The cashier page of an order: links to pay by Alipay or WeChat.
     */
    private static String cashierPage(String orderId) {
        return "<html><body><h3>订单 " + orderId + "</h3>"
                + "<p><a href=\"https://mclient.alipay.com/cashier?order_no=" + orderId + "\">支付宝支付</a></p>"
                + "<p><a href=\"weixin://wap/pay?order_no=" + orderId + "\">微信支付</a></p></body></html>";
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    private static JSONObject fail(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
