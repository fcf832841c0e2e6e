/*
 * A task is checked and then stored in TASKS under a random task_id; result looks it up and
 * redraws the picture on each call, so the same task_id and index always give the same PNG. The
 * colour seed is the request JSON with the base64 image text cut out, plus "#" and the index, so
 * the reference picture's content never changes the colour. Tasks allow num 1..4 and strength
 * 0..1, and task errors use the code as the HTTP status too.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Stand-in for the image service (context /image/). POST /image/v1/task takes a drawing request
 * (prompt, negative_prompt, style, width, height, num, strength, type, image = base64 reference
 * picture) and answers a task_id and request_id; GET /image/v1/result?task_id=&index= answers a
 * PNG of the asked size: a colour from a hash of the request, under the reference picture drawn
 * at 70% of (1 - strength) opacity.
 * Width and height 0 with a reference picture take its size. A bad request answers code 400.
 */
public class ImageStub implements HttpHandler {
    /** The last task request as received. */
    public static volatile JsonObject lastTask;

    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();

    private static final class Task {
        JsonObject request;
        BufferedImage reference;
        int width;
        int height;
        int num;
        float strength;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/image/v1/task") && "POST".equals(ex.getRequestMethod())) {
            task(ex);
        } else if (path.equals("/image/v1/result")) {
            result(ex);
        } else {
            error(ex, 404, "接口不存在");
        }
    }

    private void task(HttpExchange ex) throws IOException {
        Task t = new Task();
        try {
            t.request = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
        } catch (RuntimeException e) {
            error(ex, 400, "请求格式错误");
            return;
        }
        lastTask = t.request;
        JsonObject r = t.request;
        t.num = r.has("num") ? r.get("num").getAsInt() : 1;
        t.width = r.has("width") ? r.get("width").getAsInt() : 0;
        t.height = r.has("height") ? r.get("height").getAsInt() : 0;
        t.strength = r.has("strength") ? r.get("strength").getAsFloat() : 0.5f;
        String prompt = r.has("prompt") ? r.get("prompt").getAsString().trim() : "";
        if (r.has("image")) {
            try {
                t.reference = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(r.get("image").getAsString())));
            } catch (IllegalArgumentException e) {
                t.reference = null;
            }
            if (t.reference == null) {
                error(ex, 400, "参考图无法解析");
                return;
            }
            if (!sizeOk(t.reference.getWidth(), t.reference.getHeight())) {
                error(ex, 400, "参考图尺寸不支持");
                return;
            }
            if (t.width == 0 && t.height == 0) {
                t.width = t.reference.getWidth();
                t.height = t.reference.getHeight();
            }
        } else if (prompt.isEmpty()) {
            error(ex, 400, "提示词不能为空");
            return;
        }
        if (!sizeOk(t.width, t.height)) {
            error(ex, 400, "图片尺寸不支持：" + t.width + "*" + t.height);
            return;
        }
        if (t.num < 1 || t.num > 4 || t.strength < 0f || t.strength > 1f) {
            error(ex, 400, "参数错误");
            return;
        }
        String taskId = UUID.randomUUID().toString();
        TASKS.put(taskId, t);
        JsonObject data = new JsonObject();
        data.addProperty("task_id", taskId);
        data.addProperty("request_id", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("width", t.width);
        data.addProperty("height", t.height);
        data.addProperty("num", t.num);
        BackendStub.answer(ex, 200, "ok", data);
    }

    private void result(HttpExchange ex) throws IOException {
        Map<String, String> q = StubServer.params(ex.getRequestURI().getRawQuery());
        Task t = q.get("task_id") == null ? null : TASKS.get(q.get("task_id"));
        int index;
        try {
            index = Integer.parseInt(q.getOrDefault("index", "0"));
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (t == null || index < 0 || index >= t.num) {
            error(ex, 404, "任务不存在");
            return;
        }
        JsonObject r = t.request;
        String seed = r.toString().replace(r.has("image") ? r.get("image").getAsString() : "", "") + "#" + index;
        BufferedImage img = new BufferedImage(t.width, t.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(seed.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, t.width, t.height);
        if (t.reference != null) {
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1f - t.strength) * 0.7f));
            g.drawImage(t.reference, 0, 0, t.width, t.height, null);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        StubServer.send(ex, 200, "image/png", out.toByteArray());
    }

    /** The service's size rule: each side 128..2048 px, the long side at most 3 times the short. */
    private static boolean sizeOk(int w, int h) {
        return w >= 128 && w <= 2048 && h >= 128 && h <= 2048 && Math.max(w, h) <= 3 * Math.min(w, h);
    }

    private static void error(HttpExchange ex, int status, String msg) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status);
        answer.addProperty("msg", msg);
        StubServer.sendJson(ex, status, answer.toString());
    }
}
