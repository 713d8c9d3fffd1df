/*
 * Binds one OkHttp Call to one HttpRequest: enqueue starts the call with this object as its
 * callback, and the callbacks pass the response, or the IOException wrapped in HttpError, on to
 * the request given by setRequest.
 */
package com.bralefen.sdk.hjbase.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpTask implements Callback {
    protected Call mCall;
    protected HttpRequest mRequest;

    public void cancel() {
        if(mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    public boolean enqueue(Call call) {
        // A task takes only its first non-null Call; later calls return false and leave the
        // running call alone.
        if(call != null && mCall == null) {
            mCall = call;
            mCall.enqueue(this);
            return true;
        }

        return false;
    }

    public HttpRequest getRequest() {
        return mRequest;
    }

    public boolean isCanceled(){
        return mCall != null && mCall.isCanceled();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if(mRequest != null) {
            mRequest.onFailure(new HttpError(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(mRequest != null) {
            mRequest.onResponse(response);
        }
    }

    public void setRequest(HttpRequest request) {
        mRequest = request;
    }
}
