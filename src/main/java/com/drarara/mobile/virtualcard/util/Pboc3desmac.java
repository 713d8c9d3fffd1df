package com.drarara.mobile.virtualcard.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The PBOC 3DES MAC that signs BelvaZa front requests: the parameters sorted by name as name=value
 * joined by '&amp;', padded 80 00.., single-DES CBC with the key's left half, the last block with
 * triple DES; 8 bytes as hex.
 */
public final class Pboc3desmac {

	private Pboc3desmac() {
	}

	public static String sign(Map<?, ?> params, String key) {
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(stringKeys(params)).entrySet()) {
			content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
		}
		try {
			byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
			byte[] data = content.toString().getBytes(StandardCharsets.UTF_8);
			byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
			padded[data.length] = (byte) 0x80;
			byte[] mac = new byte[8];
			if (padded.length > 8) {
				Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
				des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, 8), "DES"), new IvParameterSpec(new byte[8]));
				byte[] chained = des.doFinal(padded, 0, padded.length - 8);
				mac = Arrays.copyOfRange(chained, chained.length - 8, chained.length);
			}
			for (int i = 0; i < 8; i++) {
				mac[i] ^= padded[padded.length - 8 + i];
			}
			byte[] k3 = Arrays.copyOf(k, 24);
			System.arraycopy(k, 0, k3, 16, 8);
			Cipher tdes = Cipher.getInstance("DESede/ECB/NoPadding");
			tdes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k3, "DESede"));
			StringBuilder hex = new StringBuilder();
			for (byte b : tdes.doFinal(mac)) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> stringKeys(Map<?, ?> params) {
		Map<String, Object> map = new TreeMap<>();
		for (Map.Entry<?, ?> entry : params.entrySet()) {
			map.put(String.valueOf(entry.getKey()), entry.getValue());
		}
		return map;
	}
}
