package net.drarara.pay.utils;

import android.util.Base64;

/**
 * RSA密文的传输编码（Base64，无换行）。
 */
public class RsaUtil {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
