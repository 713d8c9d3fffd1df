package com.belvaza.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

/** The app's own RSA key pair for the key exchange with the campus server. */
public final class RSAUtils {

	private static final String PUBLIC_KEY = "public";
	private static final String PRIVATE_KEY = "private";

	private RSAUtils() {
	}

	public static Map<String, Object> generateKeyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		Map<String, Object> keys = new HashMap<String, Object>();
		keys.put(PUBLIC_KEY, pair.getPublic());
		keys.put(PRIVATE_KEY, pair.getPrivate());
		return keys;
	}

	/** The public key, X.509 encoded, in Base64. */
	public static String getPublicKey(Map<String, Object> keys) {
		return Base64.encodeToString(((Key) keys.get(PUBLIC_KEY)).getEncoded(), Base64.NO_WRAP);
	}

	/** The private key, PKCS#8 encoded, in Base64. */
	public static String getPrivateKey(Map<String, Object> keys) {
		return Base64.encodeToString(((Key) keys.get(PRIVATE_KEY)).getEncoded(), Base64.NO_WRAP);
	}
}
