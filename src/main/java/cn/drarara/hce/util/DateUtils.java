package cn.drarara.hce.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of the HCE module: request timestamps, server clock offsets and cache ages. */
public final class DateUtils {

	private static final String PATTERN = "yyyyMMddHHmmss";

	private DateUtils() {
	}

	/** Now, as the yyyyMMddHHmmss timestamp the signed requests carry. */
	public static String getTimestamp() {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
	}

	/** Server time less local time, in ms; the server time is a yyyyMMddHHmmss string. */
	public static long getTimeDiff(String serverTime) {
		try {
			return getTimeDiff(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(serverTime).getTime());
		} catch (ParseException | NullPointerException e) {
			return 0L;
		}
	}

	/** Server time less local time, in ms. */
	public static long getTimeDiff(long serverMillis) {
		return serverMillis - System.currentTimeMillis();
	}

	/** Whole days since a time kept as ms (a number string); 0 when it can't be read. */
	public static long daysSince(String millis) {
		try {
			return (System.currentTimeMillis() - Long.parseLong(millis)) / (24L * 3600 * 1000);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}
