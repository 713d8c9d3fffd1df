package net.drarara.pay.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 与支付平台约定的签名：参数按名字排序，去掉sign与空值，以 k=v&...&key=密钥 做MD5（大写十六进制）；
 * 返回的result文本以 result&key=密钥 做MD5。
 */
public class SignUtil {

	public static String signParams(Map<String, String> params, String key) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!"sign".equals(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
				text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		return md5(text.append("key=").append(key).toString());
	}

	public static String sign(Map<String, String> params, String key) {
		return signParams(params, key);
	}

	public static String signText(String text, String key) {
		return md5(text + "&key=" + key);
	}

	public static String signString(String text, String key) {
		return signText(text, key);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
