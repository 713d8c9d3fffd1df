package com.belvaza.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The key exchange's cipher: what the app sends is encrypted with the campus server's public key, what the
 * server answers is encrypted with the app's public key and read with its private key. Text is Base64.
 */
public class RsaCipher {

	/** The campus server's public key (X.509, Base64). */
	static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCO+y0+5HYAuy6gW0h/z8nXeI2XLTOa6E3Yh0x3TULSmaJGk0oxhLAGel/Ri6Dc2UJObsQ0JwVDePowKFnH4nzHeqpu1iJeQ7BSn1MgQSe1x7yG7lVEHKkmtyF0AbVzmD0q5gTakVLnUs6TBX94rx1igmdQ+apkA2jrtkmH9JfQJQIDAQAB";

	private final String privateKey;

	/** The app's key pair; its public key goes to the server inside the request. */
	public RsaCipher(String publicKey, String privateKey) {
		this.privateKey = privateKey;
	}

	public byte[] encrypt(byte[] data) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.NO_WRAP)));
		return Base64.encode(run(Cipher.ENCRYPT_MODE, key, data, 117), Base64.NO_WRAP);
	}

	public byte[] decrypt(byte[] data) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
		return run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP), 128);
	}

	/** RSA over blocks: 117 bytes of text or 128 of cipher text at a time (1024-bit keys). */
	static byte[] run(int mode, Key key, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}
}
