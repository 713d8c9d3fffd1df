package com.qihoo.livecloud.tools;

import com.qihoo.livecloud.ScheduleCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the scheduling server where a stream is to be published. The request is a GET of the
 * schedule url with the session's parameters; the answer is JSON {"errno", "errmsg", "sdkip",
 * "script"}, handed to the callback on the request's own thread.
 */
public class Schedule {
    public static final int SCHEDU_OK = 0;
    /** The server could not be reached or gave no readable answer. */
    public static final int SCHEDU_NET_ERROR = -1;

    public static void scheduleDoscheduling(final String sid, final String url, final int role, final String ver,
                                            final String userData, final int publish, final int proto,
                                            final String ip, final String port, final String sign,
                                            final String codec, final String definition, final String netType,
                                            final ScheduleCallback callback) {
        new Thread("schedule") {
            @Override
            public void run() {
                StringBuilder query = new StringBuilder(url);
                query.append(url.contains("?") ? "&" : "?");
                append(query, "sid", sid);
                append(query, "role", String.valueOf(role));
                append(query, "ver", ver);
                append(query, "userdata", userData);
                append(query, "publish", String.valueOf(publish));
                append(query, "proto", String.valueOf(proto));
                append(query, "ip", ip);
                append(query, "port", port);
                append(query, "sign", sign);
                append(query, "codec", codec);
                append(query, "definition", definition);
                append(query, "net", netType);
                int code;
                String what;
                String sdkip = null;
                String script = null;
                try {
                    JSONObject answer = new JSONObject(get(query.substring(0, query.length() - 1)));
                    code = answer.optInt("errno", SCHEDU_NET_ERROR);
                    what = answer.optString("errmsg");
                    sdkip = answer.optString("sdkip", null);
                    script = answer.optString("script", null);
                } catch (IOException | JSONException e) {
                    code = SCHEDU_NET_ERROR;
                    what = e.toString();
                }
                if (callback != null) {
                    callback.scheduleCallback(code, what, sdkip, script);
                }
            }
        }.start();
    }

    private static void append(StringBuilder query, String name, String value) {
        if (value == null) {
            return;
        }
        try {
            query.append(name).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream()) {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("schedule http " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
