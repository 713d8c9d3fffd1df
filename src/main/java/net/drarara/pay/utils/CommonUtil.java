package net.drarara.pay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.SecureRandom;

/**
 * 网络检查与随机串。
 */
public class CommonUtil {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 32位随机串 */
	public static String createNonceStr() {
		StringBuilder nonce = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			nonce.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return nonce.toString();
	}

	public static String getNonceStr() {
		return createNonceStr();
	}
}
