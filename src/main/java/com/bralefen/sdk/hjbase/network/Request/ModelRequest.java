package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpApi;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpRequest;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * A call of the live API. The answer is the envelope {errno, errmsg, consume, md5, time, data}: errno 0
 * hands the listener its type read from data, with the envelope's fields filled in (a plain BaseBean keeps
 * data as text); any other errno goes to onFailure with the server's message.
 */
public class ModelRequest<T> extends HttpRequest {

    protected final ModelRequestListener mListener;
    protected final Map<String, Object> mSecurityPostParams = new LinkedHashMap<>();
    private String mFullUrl;

    public ModelRequest(int method, String url, ModelRequestListener listener) {
        super(method, url);
        mListener = listener;
    }

    public ModelRequest(String url, ModelRequestListener listener) {
        this(0, url, listener);
    }

    public void addSecurityPostParameter(String key, Object value) {
        mSecurityPostParams.put(key, value);
    }

    @Override
    public void addGetParameter(String key, String value) {
        super.addGetParameter(key, value);
        mFullUrl = null;
    }

    /** The URL with the SDK's common parameters, made once so that the signature and the request agree. */
    @Override
    public String getUrl() {
        if (mFullUrl == null) {
            String extra = HttpUtils.getExtra(mUrl);
            mFullUrl = mUrl.contains("?") ? mUrl + "&" + extra.substring(1) : mUrl + extra;
        }
        return mFullUrl;
    }

    /** The text of the envelope. */
    protected String getData(Response response) {
        try {
            return response.body().string();
        } catch (Exception e) {
            onFailure(new HttpError(e), HttpApi.ERR_PARSE, HttpApi.getErrMsg(HttpApi.ERR_PARSE));
            return "";
        }
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSuccessful()) {
            response.close();
            onFailure(new HttpError("http " + response.code()));
            return;
        }
        String text = getData(response);
        if (text == null || text.isEmpty()) {
            return;
        }
        try {
            JSONObject envelope = new JSONObject(text);
            int errno = envelope.optInt("errno", HttpApi.ERR_PARSE);
            if (errno != 0) {
                onFailure(null, errno, envelope.optString("errmsg"));
                return;
            }
            Object data = envelope.opt("data");
            String dataText = data == null || data == JSONObject.NULL ? null : data.toString();
            Type type = resultType();
            Object result;
            if (type == BaseBean.class) {
                result = new BaseBean();
            } else {
                result = GsonUtils.fromJson(dataText == null ? "{}" : dataText, type);
            }
            if (result instanceof BaseBean) {
                BaseBean bean = (BaseBean) result;
                bean.errno = errno;
                bean.errmsg = envelope.optString("errmsg");
                bean.consume = envelope.optInt("consume");
                bean.md5 = envelope.optString("md5");
                bean.time = envelope.optLong("time");
                bean.data = dataText;
            }
            HttpApi.postResponse(mListener, result);
        } catch (Exception e) {
            onFailure(new HttpError(e), HttpApi.ERR_PARSE, HttpApi.getErrMsg(HttpApi.ERR_PARSE));
        }
    }

    @Override
    public void onFailure(HttpError error) {
        onFailure(error, HttpApi.ERR_NETWORK, HttpApi.getErrMsg(HttpApi.ERR_NETWORK));
    }

    public void onFailure(HttpError error, int errno, String msg) {
        HttpApi.postFailure(mListener, error, errno, msg);
    }

    /** The type argument the listener gives ModelRequestListener; BaseBean when it gives none. */
    private Type resultType() {
        for (Class<?> c = mListener == null ? null : mListener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType
                        && ((ParameterizedType) face).getRawType() == ModelRequestListener.class) {
                    Type arg = ((ParameterizedType) face).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
        }
        return BaseBean.class;
    }
}
