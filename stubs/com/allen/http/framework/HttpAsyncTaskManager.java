package com.allen.http.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the allen http framework (no registry serves it): a GET, or a form POST of the map,
 * on a background thread; the handler hears the answer on the main thread (onSuccess with the text
 * of a 200, else onFail; onNetError without a network), then onFinish.
 */
public class HttpAsyncTaskManager {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpAsyncTaskManager(Context context) {
        this.context = context;
    }

    public void request(String url, StringTaskHandler handler) {
        request(url, null, handler);
    }

    public void request(final String url, final Map<?, ?> form, final StringTaskHandler handler) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            handler.onNetError();
            handler.onFinish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String content = fetch(url, form);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (content != null) {
                            handler.onSuccess(content);
                        } else {
                            handler.onFail();
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    private static String fetch(String url, Map<?, ?> form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (form != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<?, ?> entry : form.entrySet()) {
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(entry.getKey()), "utf-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("utf-8");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
