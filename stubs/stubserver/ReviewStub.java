package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Stand-in for the content review service.
 * POST /review/text  {"text":"..."}      -> {"code":0,"conclusion":"合规"|"不合规","hits":[words found]}
 * POST /review/image (the picture bytes) -> {"code":0,"conclusion":"合规"} if the bytes decode as an image, else "不合规"
 * Errors: {"code":400|404|405,"message":"..."} with that HTTP status.
 */
public class ReviewStub implements HttpHandler {
    /** A text containing one of these words is "不合规". */
    private static final List<String> BANNED = List.of("赌博", "毒品", "色情", "暴力", "诈骗");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod())) {
            error(ex, 405, "只支持POST");
        } else if (path.equals("/review/text")) {
            String text = null;
            try {
                JsonObject req = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
                text = req.has("text") ? req.get("text").getAsString() : null;
            } catch (RuntimeException ignored) {
                // not JSON: answered below as a missing text
            }
            if (text == null || text.trim().isEmpty()) {
                error(ex, 400, "审核内容为空");
                return;
            }
            List<String> hits = new ArrayList<>();
            for (String word : BANNED) {
                if (text.contains(word)) hits.add(word);
            }
            JsonObject answer = conclusion(hits.isEmpty());
            answer.add("hits", new Gson().toJsonTree(hits));
            StubServer.sendJson(ex, 200, answer.toString());
        } else if (path.equals("/review/image")) {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            if (bytes.length == 0) {
                error(ex, 400, "图片为空");
                return;
            }
            boolean decodes;
            try {
                decodes = ImageIO.read(new ByteArrayInputStream(bytes)) != null;
            } catch (IOException e) {
                decodes = false;
            }
            StubServer.sendJson(ex, 200, conclusion(decodes).toString());
        } else {
            error(ex, 404, "未知接口 " + path);
        }
    }

    private static JsonObject conclusion(boolean pass) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("conclusion", pass ? "合规" : "不合规");
        return o;
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        StubServer.sendJson(ex, code, o.toString());
    }
}
