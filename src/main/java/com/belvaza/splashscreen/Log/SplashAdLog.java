package com.belvaza.splashscreen.Log;

import com.belvaza.service.AdStatService;

/** The splash ad's log: a load's result ("1" loaded) goes to the ad log of the start position. */
public class SplashAdLog {

	public void record(String source, long time, String result, String adId, String message, String title) {
		new AdStatService().reportLoadResult(source, time, title, adId, "start", "1".equals(result));
	}
}
