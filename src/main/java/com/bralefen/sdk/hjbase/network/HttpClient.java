package com.bralefen.sdk.hjbase.network;

/** The SDK's way to send a request: in the background through the shared dispatcher, or on this thread. */
public class HttpClient {

    public static HttpTask addRequest(HttpRequest request) {
        return HttpDispatcher.execute(request);
    }

    public static HttpResponse2 addRequestSync(HttpRequest request) {
        return HttpDispatcher.executeSync(request);
    }
}
