package com.belvaza.service;

import com.belvaza.utils.Logger2;

/** The app's session log: the exit closes it. */
public final class LogService {

	private LogService() {
	}

	public static void stopLogging() {
		Logger2.info("---- session log closed ----");
	}
}
