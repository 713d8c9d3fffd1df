/*
 * Sends and receives encoded payloads over HTTP. getRequestBody turns mSecurityPostParams into
 * JSON with Gson, encodes it with PayloadCodec and sends it as UTF-8 plain text. getData unwraps
 * the response envelope, decodes the payload and returns the plain string. A failure while reading
 * or decoding is reported through onFailure, and getData then returns an empty string.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.security.PayloadCodec;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityPostModelRequest<T> extends ModelRequest {

    public SecurityPostModelRequest(int method, String url, ModelRequestListener listener) {
        super(method, url, listener);
    }

    /**
     * Passes method code 1 to the full constructor; that constructor forwards it unchanged to
     * ModelRequest.
     */
    public SecurityPostModelRequest(String url, ModelRequestListener listener) {
        this(1, url, listener);
    }

    @Override
    protected String getData(Response response) {
        String bodyStr = null;
        try {
            bodyStr = response.body().string();
            LogUtils.d("SecurityPostModelRequest", "getData:bodyStr:"+bodyStr);
            // A successful response carries the encoded payload in its "data" field
            try {
                JSONObject obj = new JSONObject(bodyStr);
                // When errno is non-zero, bodyStr stays the whole raw body, and the whole body is
                // then decoded. The same happens when the body is not JSON, because the
                // JSONException is only printed.
                if(obj.getInt("errno") == 0) {
                    bodyStr = obj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = PayloadCodec.decode(bodyStr);
            LogUtils.d("SecurityPostModelRequest", "getData:data:"+data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(new HttpError(e), 2, "解析失败");
            return "";
        }
    }

    @Override
    public RequestBody getRequestBody() {
        String json = "";
        // A null or empty parameter map leaves json as an empty string, and that empty string is
        // still encoded and sent.
        if (mSecurityPostParams != null && mSecurityPostParams.size() > 0) {
            json = GsonUtils.toJson(mSecurityPostParams);
        }

        LogUtils.d("SecurityPostModelRequest", "getRequestBody:json:" + json);

        String payload = PayloadCodec.encode(json);
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), payload);
    }
}
