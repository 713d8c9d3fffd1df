package com.belvaza.utils;

import android.util.Base64;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session's cipher, with the AES key that the key exchange gave: a request goes as "session:text" so the
 * server finds its key; text is Base64.
 */
public class SessionCipher {

	private final ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Base64.decode(preference.getAppKey(), Base64.NO_WRAP), "AES"));
		return cipher;
	}

	public byte[] encrypt(byte[] data) throws Exception {
		String text = Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data), Base64.NO_WRAP);
		return (preference.getSession() + ":" + text).getBytes("UTF-8");
	}

	public byte[] decrypt(byte[] data) throws Exception {
		return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
	}
}
