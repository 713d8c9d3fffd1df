package com.belvaza.kepler;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;

/** Starts JD's Kepler SDK (the JD shop pages) with the app's key. */
public final class KeplerHelper {

	private KeplerHelper() {
	}

	public static void asyncInit(Application application, AsyncInitListener listener) {
		KeplerApiManager.asyncInitSdk(application, "YOUR_KEPLER_APP_KEY", "YOUR_KEPLER_APP_SECRET", listener);
	}
}
