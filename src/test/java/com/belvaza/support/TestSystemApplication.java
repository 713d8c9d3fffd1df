package com.belvaza.support;

import stubserver.StubServer;

/**
 * The app as the tests run it (Robolectric takes this "Test" subclass of the manifest's application): the
 * stand-in servers are up before the app starts, as a network is, so that what the app builds at its start
 * (the live SDK's shared OkHttp client) trusts the stand-in's certificate.
 */
public class TestSystemApplication extends SystemApplication {
    @Override
    public void onCreate() {
        StubServer.start();
        super.onCreate();
    }
}
