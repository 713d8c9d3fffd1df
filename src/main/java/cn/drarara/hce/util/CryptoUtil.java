package cn.drarara.hce.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/** RSA of the Supwisdom calls: the client key pair, request signatures and the password and seed crypto. Keys travel as Base64. */
public final class CryptoUtil {

	private static final String PUBLIC_KEY = "RSAPublicKey";
	private static final String PRIVATE_KEY = "RSAPrivateKey";

	private CryptoUtil() {
	}

	public static Map<String, Object> generateKeyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		Map<String, Object> keys = new HashMap<>();
		keys.put(PUBLIC_KEY, pair.getPublic());
		keys.put(PRIVATE_KEY, pair.getPrivate());
		return keys;
	}

	public static String getPublicKey(Map<String, Object> keys) {
		return base64Encode(((Key) keys.get(PUBLIC_KEY)).getEncoded());
	}

	public static String getPrivateKey(Map<String, Object> keys) {
		return base64Encode(((Key) keys.get(PRIVATE_KEY)).getEncoded());
	}

	public static String base64Encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * The text that is signed: the parameters sorted by name as name=value joined by '&amp;', without
	 * sign; blank values are left out unless keepBlank, values URL-encoded when encode.
	 */
	public static String buildSignContent(Map<?, ?> params, boolean encode, boolean keepBlank) {
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(toStringKeys(params)).entrySet()) {
			String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
			if ("sign".equals(entry.getKey()) || (!keepBlank && StringUtils.isBlank(value))) {
				continue;
			}
			if (encode) {
				value = android.net.Uri.encode(value);
			}
			content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(value);
		}
		return content.toString();
	}

	private static Map<String, Object> toStringKeys(Map<?, ?> params) {
		Map<String, Object> map = new HashMap<>();
		for (Map.Entry<?, ?> entry : params.entrySet()) {
			map.put(String.valueOf(entry.getKey()), entry.getValue());
		}
		return map;
	}

	/** SHA1withRSA signature of the data, Base64. */
	public static String sign(byte[] data, String privateKey) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(privateKey(privateKey));
		signature.update(data);
		return base64Encode(signature.sign());
	}

	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
		return cipher.doFinal(data);
	}

	public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey(privateKey));
		return cipher.doFinal(data);
	}

	private static PrivateKey privateKey(String base64) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(base64, Base64.NO_WRAP)));
	}

	private static PublicKey publicKey(String base64) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.NO_WRAP)));
	}
}
