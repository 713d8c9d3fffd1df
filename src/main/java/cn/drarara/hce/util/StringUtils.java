package cn.drarara.hce.util;

/** String checks of the HCE module. */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isBlank(CharSequence cs) {
		return cs == null || cs.toString().trim().isEmpty();
	}

	public static boolean isNotBlank(CharSequence cs) {
		return !isBlank(cs);
	}

	public static String trimToNull(String str) {
		String trimmed = str == null ? null : str.trim();
		return isBlank(trimmed) ? null : trimmed;
	}

	public static String left(String str, int len) {
		return str == null || str.length() <= len ? str : str.substring(0, Math.max(len, 0));
	}

	public static String right(String str, int len) {
		return str == null || str.length() <= len ? str : str.substring(str.length() - Math.max(len, 0));
	}
}
