/*
 * Sends HttpRequest objects through one shared OkHttpClient, either asynchronously or blocking.
 * execute and executeSync both turn the request into an OkHttp Request with buildRequest and open
 * a Call on the lazily created singleton's client. execute hands that Call to an HttpTask, which
 * enqueues it and forwards results to the HttpRequest. executeSync runs the Call on the calling
 * thread and wraps the reply in HttpResponse2.
 */
package com.bralefen.sdk.hjbase.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpDispatcher {
    /**
     * Created on the first getInstance call; its client is then reused by every request sent
     * through this class.
     */
    private static HttpDispatcher instance;
    private OkHttpClient client;

    public HttpDispatcher() {
        client = createClient();
    }

    /**
     * Returns null for a null request; otherwise the task comes back right after enqueueing, so
     * the caller can cancel it before the reply arrives. setRequest runs before enqueue so the
     * callbacks find their target.
     */
    public static HttpTask execute(HttpRequest request) {
        HttpTask task = null;
        if(request != null) {
            Call call = HttpDispatcher.getInstance().getClient().newCall(buildRequest(request));
            task = new HttpTask();
            task.setRequest(request);
            task.enqueue(call);
        }
        return task;
    }

    public static HttpDispatcher getInstance() {
        if (instance == null) {
            synchronized (HttpDispatcher.class) {
                if (instance == null) {
                    instance = new HttpDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks until the reply arrives; an IOException is printed and gives null, as does a null
     * request.
     */
    public static HttpResponse2 executeSync(HttpRequest request) {
        HttpResponse2 response = null;
        if(request != null) {
            Call call = HttpDispatcher.getInstance().getClient().newCall(buildRequest(request));
            try {
                response = new HttpResponse2(call.execute());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        // A failed connection is reported to the caller instead of being retried.
        builder.retryOnConnectionFailure(false);

        return builder.build();
    }

    private static Request buildRequest(HttpRequest request) {
        Request.Builder builder = null;
        if(request == null) {
            return null;
        }

        builder = new Request.Builder();
        builder.url(request.getUrl());
        builder.tag(request.getTag());
        builder.headers(request.getRequestHeaders());
        // Any method code other than 0 or 1 throws here, and neither execute nor executeSync
        // catches this RuntimeException.
        switch (request.mMethod) {
            case 0: // GET
                builder.get();
                break;
            case 1: // POST
                if(request.isFilePost() || request.isStreamPost()) {
                    builder.post(request.getRequestBodyFile());
                } else {
                    builder.post(request.getRequestBody());
                }
                break;
            default:
                throw new RuntimeException("Unsupported http method.");
        }

        return builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
