/*
 * Part of the stand-in server's setting (a Robolectric shadow, registered with its package in
 * robolectric.properties): Apache's DefaultHttpClient plans its routes without the JVM's proxy, so the
 * app's Apache requests would miss StubServer. Here it plans them through ProxySelector.getDefault(),
 * which StubServer.start() points at itself, as every other client of the app already goes.
 */
package stubserver;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowAbstractHttpClient {
    @RealObject
    private AbstractHttpClient client;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
