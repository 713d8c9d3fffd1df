package com.belvaza.utils;

/** A count as shown to the user: as it is below ten thousand, else in 万 with one decimal (12500 is 1.2万). */
public final class CountFormatter {

	private CountFormatter() {
	}

	public static String format(long count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		long tenths = count / 1000;
		return tenths % 10 == 0 ? tenths / 10 + "万" : tenths / 10 + "." + tenths % 10 + "万";
	}
}
