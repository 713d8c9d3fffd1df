package com.belvaza.ui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A time (milliseconds since 1970) as shown to the user: 刚刚 within a minute, N分钟前 within an hour,
 * N小时前 within a day, then the date and time (MM-dd HH:mm this year, yyyy-MM-dd before).
 */
public class TimeFormatter {

	public static String format(long time) {
		long ago = System.currentTimeMillis() - time;
		if (ago < 60000L) {
			return "刚刚";
		}
		if (ago < 3600000L) {
			return ago / 60000L + "分钟前";
		}
		if (ago < 86400000L) {
			return ago / 3600000L + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
		return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	public static String formatTime(long time) {
		return format(time);
	}
}
