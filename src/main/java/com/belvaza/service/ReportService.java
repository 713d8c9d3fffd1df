package com.belvaza.service;

import com.belvaza.utils.Logger2;

/** Reports faults of the app that the user does not see, to the log. */
public class ReportService {

	public void reportKeyExchangeError(long time, String appInfo, String deviceInfo) {
		Logger2.error("key exchange failed at %d: %s, %s", time, appInfo, deviceInfo);
	}
}
