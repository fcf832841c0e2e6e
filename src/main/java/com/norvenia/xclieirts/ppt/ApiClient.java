/*
 * Sends the PPT service calls: outline creation, the template list, PPT creation from an outline
 * and progress polling. Each public method builds its request and hands it to send, which adds the
 * appId, timestamp and signature headers, runs it synchronously and returns the body text. The
 * caller supplies a matching ts and signature per request. send stores the live Call in the public
 * call field so another thread can cancel it.
 */
package com.norvenia.xclieirts.ppt;

import com.ly.tool.net.HttpUtils;
import com.norvenia.xclieirts.base.BaseApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The PPT service client. Each request carries appId, timestamp and signature headers and returns
 * the answer's text; {@link #call} is the request in flight, for cancelling.
 */
public class ApiClient {
    /**
     * One OkHttpClient is shared by every ApiClient, so all instances share its connection pool
     * and default timeouts.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String baseUrl;
    /**
     * send overwrites this field on each request. After several calls, it refers only to the
     * latest one.
     */
    public Call call;

    public ApiClient(String baseUrl) {
        // Every endpoint below is a path under this prefix.
        this.baseUrl = HttpUtils.serverUrl(baseUrl) + "/ppt/";
    }

    public String createOutline(String appId, String ts, String signature, String text) throws IOException {
        return send(post("createOutline", new FormBody.Builder().add("query", nonNull(text)).build()), appId, ts, signature);
    }

    public String getTemplateList(String appId, String ts, String signature) throws IOException {
        // A Request.Builder with no method set sends a GET.
        return send(new Request.Builder().url(baseUrl + "templates"), appId, ts, signature);
    }

    /** The template is the one chosen on the template screen (BaseApplication.appTheme). */
    public String createPptByOutline(String appId, String ts, String signature, String text, String outlineJson) throws IOException {
        FormBody body = new FormBody.Builder().add("query", nonNull(text)).add("outline", nonNull(outlineJson))
                .add("templateId", nonNull(BaseApplication.Companion.getAppTheme())).build();
        return send(post("createPptByOutline", body), appId, ts, signature);
    }

    public String checkProgress(String appId, String ts, String signature, String sid) throws IOException {
        // HttpUrl.get throws IllegalArgumentException on a malformed base URL. addQueryParameter
        // encodes the sid.
        HttpUrl url = HttpUrl.get(baseUrl + "progress").newBuilder().addQueryParameter("sid", nonNull(sid)).build();
        return send(new Request.Builder().url(url), appId, ts, signature);
    }

    private Request.Builder post(String path, RequestBody body) {
        return new Request.Builder().url(baseUrl + path).post(body);
    }

    private String send(Request.Builder request, String appId, String ts, String signature) throws IOException {
        // OkHttp's header builder rejects null values, so missing parts are sent as empty strings.
        call = HTTP.newCall(request.header("appId", nonNull(appId)).header("timestamp", nonNull(ts))
                .header("signature", nonNull(signature)).build());
        // execute blocks the calling thread. The try block closes the response. Any status code,
        // including errors, comes back as body text rather than as an exception.
        try (Response response = call.execute()) {
            return response.body().string();
        }
    }

    private static String nonNull(String s) {
        // Turns null into an empty string for FormBody and header values, which do not take null.
        return s == null ? "" : s;
    }
}
