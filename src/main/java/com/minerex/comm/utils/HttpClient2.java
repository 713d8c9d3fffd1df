package com.minerex.comm.utils;

import android.os.Handler;
import android.os.Looper;

import com.minerex.extlib.helper.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The ad code's HTTP calls: on a worker thread, the answer's text (null on failure) back on the main thread. */
public class HttpClient2 {

    public interface HttpCallback {
        void onResponse(String result);
    }

    /** GET with the parameters in the query. */
    public static void request(String url, Map<String, String> params, HttpCallback callback) {
        call(url + (url.contains("?") ? "&" : "?") + encode(params), null, callback);
    }

    /** POST with the parameters as a form. */
    public static void post(String url, Map<String, String> params, HttpCallback callback) {
        call(url, encode(params), callback);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    private static void call(final String url, final String form, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (form != null) {
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                bytes.write(buffer, 0, n);
                            }
                            result = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                        }
                    }
                } catch (Exception e) {
                    Logger2.warn("HttpClient2", url + " failed: " + e);
                }
                if (callback != null) {
                    final String answer = result;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(answer);
                        }
                    });
                }
            }
        }, "HttpClient2").start();
    }
}
