package com.kepler.jd.login;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;

/**
 * Stand-in for JD's Kepler SDK, which can't be had here: its start-up checks the app's key with JD's
 * server, which never answers yes here, so it reports a failure.
 */
public final class KeplerApiManager {

    private KeplerApiManager() {
    }

    public static void asyncInitSdk(Application application, String appKey, String appSecret, AsyncInitListener listener) {
        listener.onFailure();
    }
}
