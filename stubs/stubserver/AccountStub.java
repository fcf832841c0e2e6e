/*
 * Each request's JSON body gives userName, trimmed, and password. The dispatch on the path after
 * /api/user/ runs under one lock on the class, so the static PASSWORDS, PRODUCTS and ORDERS change
 * one request at a time. Pay reads its user from the X-User-Name header and productId from the
 * query string instead. Every answer goes out through BackendStub's code/msg/data envelope, each
 * with its own code.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the account and billing part of the app's backend (context /api/user/): register,
 * login, delete account, products, pay. No payment is ever made here, so pay answers unpaid and
 * users hold no features.
 */
public class AccountStub implements HttpHandler {
    /** User name -> password. */
    public static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    public static final List<Map<String, Object>> PRODUCTS = new ArrayList<>();
    /** Orders made, as "user:productId"; none is ever paid. */
    public static final List<String> ORDERS = new ArrayList<>();


    static {
        PRODUCTS.add(product(1, "19.90", feature(false, 0, true, 1, "MONTH")));
        PRODUCTS.add(product(2, "99.00", feature(false, 0, true, 1, "YEAR")));
        PRODUCTS.add(product(3, "9.90", feature(true, 20, false, 0, null)));
        PRODUCTS.add(product(4, "199.00", feature(false, 0, false, 0, null)));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/user/".length());
        String body = StubServer.body(ex);
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String name = in.has("userName") ? in.get("userName").getAsString().trim() : "";
        String password = in.has("password") ? in.get("password").getAsString() : "";
        synchronized (AccountStub.class) {
            switch (path) {
                case "register":
                    if (name.isEmpty() || password.isEmpty()) BackendStub.answer(ex, 400, "用户名和密码不能为空", null);
                    else if (PASSWORDS.putIfAbsent(name, password) != null) BackendStub.answer(ex, 400, "该用户名已被注册", null);
                    else BackendStub.ok(ex, List.of());
                    return;
                case "login":
                    if (password.isEmpty() || !password.equals(PASSWORDS.get(name))) BackendStub.answer(ex, 400, "用户名或密码错误", null);
                    else BackendStub.ok(ex, List.of());
                    return;
                case "delete":
                    if (password.isEmpty() || !password.equals(PASSWORDS.get(name))) {
                        BackendStub.answer(ex, 400, "密码错误", null);
                    } else {
                        PASSWORDS.remove(name);
                        BackendStub.ok(ex, null);
                    }
                    return;
                case "products":
                    BackendStub.ok(ex, PRODUCTS);
                    return;
                case "pay":
                    String user = ex.getRequestHeaders().getFirst("X-User-Name");
                    String productId = StubServer.params(ex.getRequestURI().getRawQuery()).get("productId");
                    if (user == null || !PASSWORDS.containsKey(user)) BackendStub.answer(ex, 401, "请先登录", null);
                    else if (PRODUCTS.stream().noneMatch(p -> String.valueOf(p.get("id")).equals(productId))) BackendStub.answer(ex, 400, "商品不存在", null);
                    else {
                        ORDERS.add(user + ":" + productId);
                        BackendStub.ok(ex, false);
                    }
                    return;
                default:
                    BackendStub.answer(ex, 404, "not found", null);
            }
        }
    }

    private static Map<String, Object> product(long id, String price, Map<String, Object> feature) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("price", new BigDecimal(price));
        p.put("productFeatures", List.of(feature));
        return p;
    }

    private static Map<String, Object> feature(boolean limitAmount, int amount, boolean limitExpire, int length, String unit) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("feature", "AI_TOOL");
        f.put("limitAmount", limitAmount);
        f.put("amount", amount);
        f.put("amountDesc", "次");
        f.put("limitExpireTime", limitExpire);
        f.put("expireLength", length);
        f.put("expireUnit", unit);
        return f;
    }
}
