/*
 * Sends form POSTs through one shared OkHttp client and turns each JSON answer into a
 * BaseActivity.HttpResponse. Every request URL first goes through resolve, so a system property
 * can point all calls at another host. The asynchronous post hands results back on the main
 * looper: code 0 goes to onSuccess, and any other code or any I/O failure goes to onFailure.
 * postSync returns the parsed answer to its caller whatever the code.
 */
package com.lormevio.accounting.utils;

import android.os.Handler;
import android.os.Looper;

import com.jsoniter.JsonIterator;
import com.jsoniter.any.Any;
import com.lormevio.accounting.jz.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms to the API server. The server answers {"code":N,"desc":"..."}; code 0 is success.
 * The address in the code is {@link #BASE_URL}; the system property {@code accounting.api.url}
 * (e.g. http://127.0.0.1:8765) replaces it.
 */
public final class HttpHelper {
    public static final String BASE_URL = "https://api.bookkeeping.example";
    public static final String NETWORK_ERROR = "网络异常，请稍后重试";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpHelper() {
    }

    public static String resolve(String url) {
        String base = System.getProperty("accounting.api.url");
        if (base != null && !base.isEmpty() && url.startsWith(BASE_URL)) {
            // Drops one trailing slash so the joined URL has no double slash before the path.
            if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
            return base + url.substring(BASE_URL.length());
        }
        return url;
    }

    /** Posts off the main thread; the callback runs on the main thread. */
    public static void post(BaseActivity activity, String url, FormBody.Builder params,
                            final BaseActivity.RequestCallback callback) {
        // OkHttp runs its callbacks on its own threads, so every outcome is reposted to the main
        // looper before the caller's callback sees it.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request(url, params.build())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(e, NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseActivity.HttpResponse r;
                // try-with-resources closes the response even when parse throws.
                try (Response res = response) {
                    r = parse(res);
                } catch (IOException e) {
                    // A body that can't be parsed arrives here as an IOException from parse, so
                    // the user sees the same network message as for a failed connection.
                    main.post(() -> callback.onFailure(e, NETWORK_ERROR));
                    return;
                }
                main.post(() -> {
                    // A server-side failure carries no exception, only the server's desc text.
                    if (r.getCode() == 0) callback.onSuccess(r);
                    else callback.onFailure(null, r.getDesc());
                });
            }
        });
    }

    /** Posts on the calling thread and returns the server's answer (any code). */
    public static BaseActivity.HttpResponse postSync(String url, FormBody body) throws IOException {
        try (Response res = CLIENT.newCall(request(url, body)).execute()) {
            return parse(res);
        }
    }

    private static Request request(String url, FormBody body) {
        return new Request.Builder().url(resolve(url)).post(body).build();
    }

    private static BaseActivity.HttpResponse parse(Response res) throws IOException {
        // A missing body is read as empty text.
        String body = res.body() == null ? "" : res.body().string();
        try {
            Any json = JsonIterator.deserialize(body);
            return new BaseActivity.HttpResponse(json.toInt("code"), json.toString("desc"));
        } catch (RuntimeException e) {
            // Any runtime error while reading the JSON is wrapped with the HTTP status and the raw
            // body, so callers only handle IOException.
            throw new IOException("bad answer from server (HTTP " + res.code() + "): " + body, e);
        }
    }
}
