/*
 * Decides, for each failed attempt, whether Apache HttpClient resends a request. It stops at the
 * third execution, retries a missing response, never retries an SSL handshake failure, and
 * otherwise retries only requests without a body.
 */
package cn.drarara.hce.util.network;

import android.util.Log;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class HttpRetryHandler implements HttpRequestRetryHandler{

    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean flag = false;
        // executionCount is 1 after the first failure, so with this check first a request runs at
        // most three times, whatever the exception.
        if (executionCount >= 3) {
            Log.e("-------------", "-----------executionCount---------");
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            Log.e("-------------", "-----------NoHttpResponseException---------");
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            Log.e("-------------", "-----------SSLHandshakeException---------");
            return false;
        }
        HttpRequest request = (HttpRequest) context.getAttribute("http.request");
        // Every HttpPost sent by HttpClientUtil encloses an entity, so such requests reach the
        // else branch and are not resent.
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            Log.e("-------------", "-----------HttpEntityEnclosingRequest---------");
            return true;
        } else {
            Log.e("-------------", "-----------"+exception.toString()+"---------");
            return flag;
        }
    }
}
