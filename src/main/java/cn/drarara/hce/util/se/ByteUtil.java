package cn.drarara.hce.util.se;

import java.util.Locale;

/** Number to card-field conversions. */
public final class ByteUtil {

	private ByteUtil() {
	}

	/** The number as 16 hex digits (8 bytes), the way the card number travels. */
	public static String long2HexString(long value) {
		return String.format(Locale.US, "%016X", value);
	}
}
