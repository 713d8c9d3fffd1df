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
        try { // each test's app is a new process: the last one's preference instance is not kept
            java.lang.reflect.Field kept = com.beldatix.app.support.ApplicationPreference.class.getDeclaredField("INSTANCE");
            kept.setAccessible(true);
            kept.set(null, null);
            // nor are its open activities, which the main screen's start would finish, nor their windows' views, which
            // would go on laying out (a home screen then reads the new app's preferences before its login)
            java.lang.reflect.Field open = com.beldatix.mobile.app.ui.AbstractActivity.class.getDeclaredField("stack");
            open.setAccessible(true);
            for (Object each : (java.util.List<?>) open.get(null)) {
                android.view.View window = ((android.app.Activity) each).getWindow().peekDecorView();
                if (window instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) window).removeAllViews();
                }
            }
            ((java.util.List<?>) open.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
