package com.belvaza.service;

import com.belvaza.utils.Logger2;

/** Reports faults of the app that the user does not see, to the log. */
public class ReportService {

	public ReportService() {
	}

	public ReportService(android.content.Context context) {
	}

	/** A visit to a circle's home, with where it was opened from (0 search, 2 the circle list). */
	public void reportInterestVisit(long circleId, int from) {
		Logger2.debug("interest %d visited from %d", circleId, from);
	}

	public void reportKeyExchangeError(long time, String appInfo, String deviceInfo) {
		Logger2.error("key exchange failed at %d: %s, %s", time, appInfo, deviceInfo);
	}
}
