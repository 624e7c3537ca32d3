/*
 * Builds OkHttp clients and runs blocking GET and form POST requests. createClient adds a cookie
 * jar backed by the static cookieStore, keyed by host, and a body-level logging interceptor whose
 * output is discarded. get uses such a client, while post uses a plain OkHttpClient with neither
 * cookies nor logging. Both calls run synchronously on the calling thread, so on Android they must
 * be made off the main thread.
 */
package app.network;

import android.util.Log;

import androidx.annotation.NonNull;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    // In-memory cookie storage shared by all clients created here
    public static HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public static OkHttpClient createClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // 20 * 1000 ms gives a 20 second connect timeout. Read and write timeouts keep OkHttp's
        // defaults.
        clientBuilder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.cookieJar(new CookieJar() {
            @NonNull
            @Override
            public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                // Cookies are keyed by url.host(). With no entry, a new empty list is returned;
                // otherwise the stored list itself is returned.
                List<Cookie> cookies = HttpUtils.cookieStore.get(url.host());
                return cookies == null ? new ArrayList<Cookie>() : cookies;
            }

            @Override
            public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
                // Each response replaces the whole list for its host instead of merging with it. A
                // response that sets one cookie therefore drops the earlier cookies stored for
                // that host.
                HttpUtils.cookieStore.put(url.host(), list);
            }
        });

        clientBuilder.addInterceptor(createLoggingInterceptor());
        return clientBuilder.build();
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        // Log output is discarded
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        // At BODY level the interceptor reads the headers and full bodies, even though the logger
        // throws them away.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return loggingInterceptor;
    }


    public static String post(String url, String name, String os) {
        // A new default client is used here, so these requests send no stored cookies and get no
        // logging.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appName", name);
        formBody.add("os", os);
        FormBody body = formBody.build();
        Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
        Request request = requestBuilder.build();

        try {
            // Any failure, including a null body, is caught and logged, and the method then
            // returns an empty string.
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            Log.e("TAG", "post: " + e.getMessage());
        }

        return "";
    }

    public static String get(String url) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        try {
            // A new client is built on every call. Cookies still carry over between calls through
            // the static store.
            return createClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only IOException is caught, and it yields null, unlike the empty string from post. Other
        // exceptions propagate to the caller.
        return null;
    }

}
