/*
 * getService builds Retrofit services for the backend with Gson conversion, 15 s connect and 30 s
 * read timeouts, and an interceptor that adds the user header while someone is logged in. The
 * Retrofit instance is cached and rebuilt only when the base URL from serverUrl changes;
 * synchronized stops concurrent callers from building it twice.
 */
package com.ly.tool.net;

import com.ly.tool.util.CacheUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /** The backend's own base; the setting below points it at this machine. */
    public static final String BACKEND_URL = "https://backend.invalid";
    /** System property that, when set, replaces every outside server's base URL. */
    public static final String SETTING = "xclieirts.server";
    /** Header that names the logged-in user to the backend. */
    public static final String USER_HEADER = "X-User-Name";

    private static Retrofit retrofit;

    public static String serverUrl(String realBaseUrl) {
        String url = System.getProperty(SETTING);
        // An unset or empty property falls back to the given URL.
        return url == null || url.isEmpty() ? realBaseUrl : url;
    }

    public static synchronized <T> T getService(Class<T> service) {
        // Retrofit requires a base URL that ends in "/", so one is appended.
        String base = serverUrl(BACKEND_URL) + "/";
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder b = chain.request().newBuilder();
                        String user = CacheUtils.getUserName();
                        // Logged-out requests go without the header; getUserName must not return
                        // null here.
                        if (!user.isEmpty()) b.header(USER_HEADER, user);
                        return chain.proceed(b.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder().baseUrl(base).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit.create(service);
    }
}
