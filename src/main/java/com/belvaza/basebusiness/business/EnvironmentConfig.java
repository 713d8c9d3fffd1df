package com.belvaza.basebusiness.business;

import com.quanotra.MobileCampus.config.BuildConfig;
import com.belvaza.utils.Logger2;

/** The build the app runs as: its type and channel, written to the log at start. */
public final class EnvironmentConfig {

	private EnvironmentConfig() {
	}

	public static void init() {
		Logger2.info("environment %s/%s %s", BuildConfig.BUILD_TYPE, BuildConfig.FLAVOR, BuildConfig.VERSION_NAME);
	}
}
