package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.security.PayloadCodec;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A wallet (red packet) call: a security post whose whole answer the listener reads as JSON; the
 * listener decodes its data with ResponseDecoder.
 */
public class PocketRequest extends JsonRequest {
    private final Map<String, Object> mSecurityPostParams = new LinkedHashMap<>();

    public PocketRequest(String url, JsonRequestListener listener) {
        super(1, url, listener);
    }

    public void addSecurityPostParameter(String key, Object value) {
        mSecurityPostParams.put(key, value);
    }

    @Override
    public RequestBody getRequestBody() {
        String json = mSecurityPostParams.isEmpty() ? "" : GsonUtils.toJson(mSecurityPostParams);
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), PayloadCodec.encode(json));
    }
}
