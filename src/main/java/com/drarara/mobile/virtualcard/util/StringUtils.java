package com.drarara.mobile.virtualcard.util;

import java.util.Random;

/** Card number masking and the test code's random tail. */
public final class StringUtils {

	private static final Random RANDOM = new Random();

	private StringUtils() {
	}

	public static String left(String str, int len) {
		return str == null || str.length() <= len ? str : str.substring(0, len);
	}

	public static String right(String str, int len) {
		return str == null || str.length() <= len ? str : str.substring(str.length() - len);
	}

	/** Six random digits. */
	public static String getRandomNum() {
		return String.format(java.util.Locale.US, "%06d", RANDOM.nextInt(1000000));
	}
}
