package com.bralefen.sdk.hjbase.network;

import android.net.Uri;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request as HttpDispatcher sends it: method 0 GET or 1 POST, the URL with its query, the SDK's
 * headers, form or file parameters; the subclass reads the answer.
 */
public abstract class HttpRequest {
    public int mMethod;
    protected String mUrl;
    protected final Map<String, String> mPostParams = new LinkedHashMap<>();
    protected final Map<String, String> mHeaders = new LinkedHashMap<>();
    protected final List<String> mFiles = new ArrayList<>();

    public HttpRequest(int method, String url) {
        mMethod = method;
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public Object getTag() {
        return this;
    }

    public void addGetParameter(String key, String value) {
        mUrl = Uri.parse(mUrl).buildUpon().appendQueryParameter(key, value == null ? "" : value).build().toString();
    }

    public void addPostParameter(String key, String value) {
        mPostParams.put(key, value == null ? "" : value);
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    public void addFiles(String path) {
        mFiles.add(path);
    }

    public boolean isFilePost() {
        return !mFiles.isEmpty();
    }

    public boolean isStreamPost() {
        return false;
    }

    public Headers getRequestHeaders() {
        Headers.Builder headers = new Headers.Builder();
        try {
            for (Map.Entry<String, String> header : HttpUtils.getDefaultHttpHeader(new URL(getUrl())).entrySet()) {
                headers.set(header.getKey(), header.getValue());
            }
        } catch (MalformedURLException e) {
            // no default headers for a URL that can't be read
        }
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            headers.set(header.getKey(), header.getValue());
        }
        return headers.build();
    }

    public RequestBody getRequestBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : mPostParams.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return body.build();
    }

    public RequestBody getRequestBodyFile() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : mPostParams.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        for (String path : mFiles) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return body.build();
    }

    public abstract void onFailure(HttpError error);

    public abstract void onResponse(Response response);
}
