package com.belvaza.bbs.business;

import java.util.Calendar;

/** The year, month (from 1) and day of a time given as milliseconds in text, as the timeline groups posts by day. */
public final class TipCallback {

	private TipCallback() {
	}

	private static Calendar calendar(String millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(millis));
		return calendar;
	}

	public static int getYear(String millis) {
		return calendar(millis).get(Calendar.YEAR);
	}

	public static int getMonth(String millis) {
		return calendar(millis).get(Calendar.MONTH) + 1;
	}

	public static int getDate(String millis) {
		return calendar(millis).get(Calendar.DAY_OF_MONTH);
	}
}
