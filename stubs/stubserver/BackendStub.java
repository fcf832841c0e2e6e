/*
 * Routes by exact path and HTTP method. Every JSON answer made by answer or ok goes out with HTTP
 * status 200, errors included, and carries its result code inside the envelope; only the
 * unknown-path fallback sends status 404. Body fields are read leniently: a missing, null or
 * unparsable field counts as empty, so such free-use or report requests get code 400. A free-use
 * add answers the user's new count for that function.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (config, free-use count, report). The account endpoints under
 * /api/user/ are AccountStub's. Answers are {"code":200,"msg":"ok","data":...}.
 */
public class BackendStub implements HttpHandler {
    public static final String PPT_APP_ID = "stubappid";
    public static final String PPT_SECRET = "stubsecret";
    /** The config GET /api/config answers (app_download_url is added per request). Tests may change it. */
    public static final Map<String, String> CONFIG = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Free uses counted per user name + function name. */
    public static final Map<String, Integer> FREE_USES = Collections.synchronizedMap(new HashMap<>());
    /** Report texts, in arrival order. */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    static {
        resetConfig();
    }

    public static void resetConfig() {
        CONFIG.clear();
        CONFIG.put("AITOOL_PPT_APPID", PPT_APP_ID);
        CONFIG.put("AITOOL_PPT_SECRET", PPT_SECRET);
        CONFIG.put("FREE_TRIALS", "0");
        CONFIG.put("IS_FREE", "false");
        CONFIG.put("USE_PHONE_ONEKEY_LOGIN", "false");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/api/config") && method.equals("GET")) {
            Map<String, String> config;
            synchronized (CONFIG) {
                config = new LinkedHashMap<>(CONFIG);
            }
            config.put("app_download_url", base + "/api/download");
            ok(ex, config);
        } else if (path.equals("/api/download") && method.equals("GET")) {
            StubServer.send(ex, 200, "text/html; charset=utf-8",
                    "<html><body><h1>Download</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/freeUse/add") && method.equals("POST")) {
            String user = ex.getRequestHeaders().getFirst("X-User-Name");
            String function = field(StubServer.body(ex), "function");
            if (user == null || user.isEmpty() || function.isEmpty()) {
                answer(ex, 400, "user and function are required", null);
                return;
            }
            ok(ex, FREE_USES.merge(user + function, 1, Integer::sum));
        } else if (path.equals("/api/report") && method.equals("POST")) {
            String content = field(StubServer.body(ex), "content");
            if (content.trim().isEmpty()) {
                answer(ex, 400, "content is required", null);
                return;
            }
            REPORTS.add(content);
            ok(ex, null);
        } else {
            StubServer.sendJson(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    private static String field(String json, String name) {
        try {
            JsonObject o = GSON.fromJson(json, JsonObject.class);
            return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    static void ok(HttpExchange ex, Object data) throws IOException {
        answer(ex, 200, "ok", data);
    }

    /** The backend's answer: {"code", "msg", "data"}. */
    static void answer(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        StubServer.sendJson(ex, 200, GSON.toJson(body));
    }
}
