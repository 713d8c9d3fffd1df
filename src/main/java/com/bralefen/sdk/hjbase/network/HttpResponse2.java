/*
 * Wraps an OkHttp Response and reads its body as text, as a stream, or as its declared length,
 * returning null or 0 when no response is held.
 */
package com.bralefen.sdk.hjbase.network;

import com.bralefen.sdk.base.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class HttpResponse2 {
    private final Response response;
    HttpResponse2(Response response) {
        this.response = response;
    }

    /**
     * An OkHttp body can be consumed only once, so a caller uses either readString or openStream;
     * a read error is logged and gives null.
     */
    public String readString() {
        String responseBody = null;
        try {
            if(response != null) {
                responseBody = response.body().string();
            }
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
        }

        return responseBody;
    }

    public InputStream openStream() {
        return response == null ? null : response.body().byteStream();
    }
    public long getContentLength(){
        if(response != null){
            return response.body().contentLength();
        }
        return 0;
    }
}
