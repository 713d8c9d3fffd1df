/*
 * Sends HTTP POST requests through one process-wide DefaultHttpClient that the static initializer
 * builds once, with a pooled thread-safe connection manager, fixed 5-second timeouts, redirects
 * turned off and HttpRetryHandler deciding resends. Each execute call first settles the proxy. Off
 * Wi-Fi with a non-empty system proxy host, it installs that host as the client's default proxy;
 * otherwise it clears any proxy left by an earlier call. The proxy lives in the shared client
 * parameters, so it persists across calls and threads until the next call changes it.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpClientUtil {

    /**
     * Created once in the static block and reused by every execute call; its params also carry the
     * current default proxy.
     */
    private static DefaultHttpClient httpClient;

    static {
        HttpParams params = new BasicHttpParams();
        // This 5000 ms limits the wait for a free pooled connection, separate from the connect and
        // read timeouts below.
        ConnManagerParams.setTimeout(params, 5000); // 设置超时
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));// 每个路由的最大连接数
        // With 10 per route and 30 in total, at most three hosts can each use their full share at
        // once.
        ConnManagerParams.setMaxTotalConnections(params, 30);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // Redirects are off, so a 3xx response is returned to the caller as is.
        HttpClientParams.setRedirecting(params, false);
        HttpProtocolParams.setUserAgent(params, "Android client");
        HttpConnectionParams.setSoTimeout(params, 5 * 1000);// 设置读取超时5秒
        HttpConnectionParams.setConnectionTimeout(params, 5 * 1000); // 设置连接超时
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));// 使用HTTP协议
        try {
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));// 使用HTTPS协议
        } catch (Exception e) {
        }
        // 多线程的网络管理
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        httpClient = new DefaultHttpClient(cm, params);
        httpClient.setHttpRequestRetryHandler(new HttpRetryHandler());
    }

    public static HttpResponse execute(Context context, HttpPost httpPost) throws IOException {
        HttpResponse httpResponse = null;
        //有系统代理时设置代理
        if(!NetworkUtils2.isWifi(context) && hasSystemProxy()){
            applyDefaultProxy();
            httpResponse = httpClient.execute(httpPost);
        }else{
            //如果已经有代理则移除
            HttpHost proxy = (HttpHost) httpClient.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
            if (proxy != null) {
                httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            }
            httpResponse = httpClient.execute(httpPost);
        }
        return httpResponse;
    }

    /**
     * 当前是否有系统代理
     */
    private static boolean hasSystemProxy(){
        String host = Proxy.getDefaultHost();
        if(!TextUtils.isEmpty(host)){
            return true;
        }
        return false;
    }

    /**
     * 设置代理
     *
     */
    private static void applyDefaultProxy() {
        // 设置代理
        HttpHost proxy = (HttpHost) httpClient.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
        // An existing proxy is kept as is, so a changed system proxy host takes effect only after
        // a call through the else branch of execute has removed the old one.
        if (proxy == null) {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            proxy = new HttpHost(host, port);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
    }
}
