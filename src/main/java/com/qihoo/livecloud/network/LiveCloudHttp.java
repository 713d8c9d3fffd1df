package com.qihoo.livecloud.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One upload request task. Its requests run on a thread of its own; each is a POST of the url with
 * the parameters added to the query, and the server answers JSON with "errno" 0 on success.
 */
public abstract class LiveCloudHttp {
    protected final String url;
    protected final LiveCloudHttpParam param;
    protected int currRetry = 0;
    private volatile boolean running = false;
    private volatile boolean cancelled = false;
    private volatile HttpURLConnection connection = null;

    protected LiveCloudHttp(String url, LiveCloudHttpParam param) {
        this.url = url;
        this.param = param;
    }

    public void setCurrRetry(int currRetry) {
        this.currRetry = currRetry;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancelHttpRequest() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /** Runs the task's work on its own thread. */
    protected void execute(final Runnable work) {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } finally {
                    running = false;
                }
            }
        }, getClass().getSimpleName()).start();
    }

    /** POSTs body to target and returns the answer's JSON; errno other than 0 is an IOException. */
    protected JSONObject send(String target, String contentType, byte[] body) throws IOException {
        if (cancelled) {
            throw new IOException("cancelled");
        }
        StringBuilder full = new StringBuilder(target);
        char sep = target.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : param.getParameter().entrySet()) {
            if (e.getValue() != null) {
                full.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                sep = '&';
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(full.toString()).openConnection();
        connection = c;
        try {
            c.setConnectTimeout(param.getTimeout());
            c.setReadTimeout(param.getTimeout());
            c.setRequestMethod("POST");
            for (Map.Entry<String, String> e : param.getRequestProperty().entrySet()) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            int status = c.getResponseCode();
            String text;
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while (in != null && (n = in.read(buf)) > 0) {
                    data.write(buf, 0, n);
                }
                text = data.toString("UTF-8");
            }
            JSONObject answer = new JSONObject(text);
            if (status >= 400 || answer.optInt("errno", -1) != 0) {
                throw new IOException("http " + status + " " + answer.optString("errmsg"));
            }
            return answer;
        } catch (JSONException e) {
            throw new IOException("bad answer: " + e.getMessage());
        } finally {
            c.disconnect();
            connection = null;
        }
    }
}
