package com.beldatix.mobile.core.util;

import java.util.Collection;

/** String helpers of the framework. */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmptyList(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/** Splits a comma-separated list, as the preferences store them. */
	public static String[] split(String str) {
		return str.split(",");
	}
}
