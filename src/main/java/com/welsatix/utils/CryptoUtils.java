/*
 * Provides hashing, symmetric encryption and hex conversion helpers built on the JCA. A single
 * static MessageDigest is shared by the file, stream and byte digest methods. Each digest() call
 * returns the hash and resets that instance for the next caller. encrypt and decrypt hash a fixed
 * built-in string through that same digest to get their DES key, and they carry ciphertext as
 * lowercase hex through HexCodec. encryptFile and readDecryptedStream wrap them for whole files
 * and streams. Most public methods catch their failures and hand back an empty string or null
 * instead of throwing.
 */
package com.welsatix.utils;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {
	private final static String TAG = "MTLog";

	/**
	 * Shared by computeDigest, computeFileDigest and getStreamDigest, and through computeDigest by
	 * encrypt and decrypt for their key. It is set once in the static block below and stays null
	 * if the lookup throws; computeDigest tests for that null and returns null.
	 */
	private static MessageDigest digest;

	static {
		try {
			digest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public CryptoUtils() {
	}

	/**
	 * Encrypts the content of a file into a new file
	 * @param file  source file
	 * @param key  suffix appended to the source path to name the output file
	 */
	public static File encryptFile(File file, String key) {
		InputStream fis = null;
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		OutputStream fos = null;
		File outFile = null;
		try {
			// The output file is named before it is opened, so a failure while opening or writing
			// still returns its File. A source file that cannot be opened returns null.
			fis = new FileInputStream(file);
			outFile = new File(file + key);
			fos = new FileOutputStream(outFile);

			// The whole file is held in memory before encryption. encrypt returns an empty string
			// on failure, and writing that puts no bytes in the output file.
			byte[] buf = new byte[64];
			while (true) {
				int readLen = fis.read(buf);
				if (readLen == -1) {
					break;
				}
				content.write(buf, 0, readLen);
			}
			// Decoded once as a whole, so a character split between two reads stays whole.
			fos.write(CryptoUtils.encrypt(content.toString("utf-8")).getBytes("utf-8"));
			fos.flush();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return outFile;
	}

	public static String getFileDigest(File file) {
		if (!file.exists()) return "";
		// Returns an empty string both for a missing file and when hashing fails, because
		// bytesToHex maps a null checksum to null.
		byte[] checksum = computeFileDigest(file);
		String ret = HexCodec.bytesToHex(checksum);
		return ret != null ? ret : "";
	}

	/**
	 * Hashes the stream to its end through the shared digest. Closing the buffer also closes the
	 * caller's stream. Unlike getFileDigest, it returns null rather than an empty string when
	 * reading fails.
	 */
	public static String getStreamDigest(InputStream inputStream) {
		byte[] checksum = null;
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(inputStream);
			byte[] buf = new byte[1024];
			while (true) {
				int read = bis.read(buf);
				if (read == -1) {
					break;
				}
				digest.update(buf, 0, read);
			}
			checksum = digest.digest();
		} catch (Exception e) {
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
				}
			}
		}
		return HexCodec.bytesToHex(checksum);
	}

	/**
	 * 得到文件的摘要校验和
	 */
	private static byte[] computeFileDigest(File f) {
		byte[] checksum = null;
		BufferedInputStream bis = null;
		try {
			// Any exception, including a file that cannot be opened, is swallowed and the method
			// returns null.
			bis = new BufferedInputStream(new FileInputStream(f));
			byte[] buf = new byte[1024];
			while (true) {
				int read = bis.read(buf);
				if (read == -1) {
					break;
				}
				digest.update(buf, 0, read);
			}
			bis.close();
			checksum = digest.digest();
		} catch (Exception e) {
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
				}
			}
		}
		return checksum;
	}

	public static String getFilePathDigest(String path) {
		// A null path gives an empty string instead of reaching the File constructor.
		if (path == null) return "";
		return getFileDigest(new File(path));
	}

	/**
	 * 计算指定数据的摘要
	 */

	public static byte[] computeDigest(byte[] data) {
		byte[] checksum = null;
		// digest() both returns the hash and resets the shared instance, so the next caller starts
		// from a clean state.
		if (digest != null) {
			digest.update(data);
			checksum = digest.digest();
		}
		return checksum;
	}

	public static String getDigest(String content) {
		if (content == null) return "";
		// getBytes() uses the platform default charset, so the hash of non-ASCII text depends on
		// that charset.
		return digestToHex(content.getBytes());
	}

	// 计算数据的摘要并转成十六进制
	public static String digestToHex(byte[] data) {
		return HexCodec.bytesToHex(computeDigest(data));
	}

	// 计算字符串的摘要并按字符表转成十六进制
	public static final String computeHexDigest(String input) {
		char[] hexDigits = {};
		try {
			byte[] bytes = input.getBytes();
			MessageDigest md = MessageDigest.getInstance("");
			md.update(bytes);
			byte[] hash = md.digest();
			int length = hash.length;
			char[] chars = new char[length * 2];
			int k = 0;
			for (int i = 0; i < length; i++) {
				byte value = hash[i];
				chars[k++] = hexDigits[value >>> 4 & 0xf];
				chars[k++] = hexDigits[value & 0xf];
			}
			return new String(chars);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// MD5 of the string as 32 lower-case hex digits, e.g. for cache file names
	public static String md5Hex(String input) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// Masking with 0xff turns the signed byte into 0..255, and %02x keeps a leading
				// zero. For example, byte -1 gives "ff" and byte 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the whole stream as text, decrypts it, trims the result and closes the stream in every
	 * case. It returns null for a null stream or a read error.
	 */
	public static String readDecryptedStream(InputStream inputStream) {
		String result = null;
		if (inputStream == null) {
			return null;
		}
		StringBuffer content = new StringBuffer();
		try {
			byte[] buf = new byte[64];
			while (true) {
				int readLen = inputStream.read(buf);
				if (readLen < 0) {
					break;
				}
				// Each 64-byte chunk is decoded on its own. That keeps characters whole only while
				// the input is single-byte text, such as the hex that encrypt produces.
				String str = new String(buf, 0, readLen, "utf-8");
				content.append(str);
			}
			// decrypt reports its own failures as an empty string, so trim runs on "" rather than
			// on null.
			result = CryptoUtils.decrypt(content.toString()).trim();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The static block below rewrites this value: it appends a suffix and then drops five
	 * characters from each end. encrypt and decrypt hash the result to get their key.
	 */
	private static String desKey = "welsatix"; //秘钥
	static {
		desKey = desKey + "live";
		desKey = desKey.substring(5, desKey.length() - 5);
	}

	// 加密
	public static String encrypt(String input) {
		String ret = "";
		try {

			// The key is the digest of desKey. DESKeySpec takes its first 8 bytes and fails if the
			// digest is shorter; in that case the catch returns an empty string.
			SecureRandom sr = new SecureRandom();
			byte[] digest = computeDigest(desKey.getBytes());

			DESKeySpec dks = new DESKeySpec(digest);

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

			SecretKey secretKey = keyFactory.generateSecret(dks);

			// Only the algorithm is named, so the provider's default mode and padding apply.
			// decrypt resolves the same transformation to reverse it.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
			// getBytes() uses the default charset, which matches the new String call in decrypt.
			byte[] encrypt = cipher.doFinal(input.getBytes());
			ret = CryptoUtils.HexCodec.bytesToHex(encrypt);
		} catch (Exception e) {
		}
		return ret;
	}

	// 解密输入字符串
	public static String decrypt(String input) { //input str is hex string, converted to bytes using hexToBytes()
		String ret = "";
		try {
			SecureRandom sr = new SecureRandom();
			byte[] digest = computeDigest(desKey.getBytes());
			DESKeySpec dks = new DESKeySpec(digest);

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance("DES");
			// decrypt data
			cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
			// hexToBytes throws on a non-hex character or on an odd-length string. The catch turns
			// that, like a key or padding failure, into an empty string.
			byte decrypt[] = cipher.doFinal(HexCodec.hexToBytes(input));
			ret = new String(decrypt);
		} catch (Exception e) {
		}

		return ret;
	}
	/**
	 * XORs each char with a keyed byte stream, so calling this twice with the same pwd restores
	 * the input. pwd must be non-empty, or i % pwd.length() divides by zero and throws.
	 */
	public static String rc4Crypt(String str, String pwd) {
		int[] iS = new int[256];
		byte[] iK = new byte[256];

		for (int i = 0; i < 256; i++)
			iS[i] = i;
		int tempSwap;
		for (short i = 0; i < 256; i = (short) (i + 1)) {
			// Each key char is cut to its low 8 bits, and the password repeats to fill 256 slots.
			// For example, with a 3-char pwd, slot 4 takes the second char, since 4 % 3 = 1.
			iK[i] = (byte) pwd.charAt(i % pwd.length());
		}

		int j = 0;
		for (int i = 0; i < 256 - 1; i++) {
			j = (j + iS[i] + iK[i]) % 256;
			tempSwap = iS[i];
			iS[i] = iS[j];
			iS[j] = tempSwap;
		}
		char[] iInputChar = str.toCharArray();
		char[] iOutputChar = new char[iInputChar.length];
		short x = 0;
		j = 0;

		for (short iIndex = 0; iIndex < iInputChar.length; iIndex = (short) (iIndex + 1)) {
			x = (short) ((x + (char) 1) % 256);
			j = (j + iS[x]) % 256;
			tempSwap = iS[x];
			iS[x] = iS[j];
			iS[j] = tempSwap;
			int t = (iS[x] + (iS[j])) % 256;
			int iY = iS[t];
			char iCY = (char) iY;
			// The stream value is at most 255, so only the low byte of each char changes and any
			// high byte passes through unchanged.
			iOutputChar[iIndex] = (char) (iInputChar[iIndex] ^ iCY);
		}
		return new String(iOutputChar);
	}

	//DES加密
	public static String desEncrypt(String src, String key) {
		String encrypedStr = "";
		try {
			// Both the DES key and the CBC IV come from the first 8 bytes of key. key must give at
			// least 8 bytes in the default charset; otherwise the catch returns an empty string.
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());

			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = factory.generateSecret(desKeySpec);

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			IvParameterSpec iv = new IvParameterSpec(key.getBytes(), 0, 8);

			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

			byte[] encryptedData = cipher.doFinal(src.getBytes());

			// Base64.DEFAULT wraps lines and ends its output with a newline, so the returned
			// string ends with a line break.
			encrypedStr = new String(Base64.encode(encryptedData, Base64.DEFAULT));

			return encrypedStr;
		} catch (Exception e) {
			return encrypedStr;
		}

	}

	/**
	 * Converts between bytes and lowercase hex, reads little-endian integers from byte arrays and
	 * copies slices.
	 */
	static class HexCodec {

		private static final String HEX_CHARS = "0123456789abcdef";

		//将十六进制字符转成数值
		static int hexCharToInt(char c) {
			// Accepts both upper and lower case, so "A5" and "a5" both give 0xA5. Any other char
			// throws.
			if (c >= '0' && c <= '9') {
				return (c - '0');
			} else if (c >= 'A' && c <= 'F') {
				return (c - 'A' + 10);
			} else if (c >= 'a' && c <= 'f') {
				return (c - 'a' + 10);
			} else {
				throw new RuntimeException("invalid hex char '" + c + "'");
			}
		}
		static byte[] hexToBytes(String s) {
			byte[] data = null;
			if (s != null) {
				int len = s.length();
				// Two chars form one byte, high nibble first. The length must be even, because an
				// odd length reads past the end at s.charAt(i + 1).
				data = new byte[len / 2];
				for (int i = 0; i < len; i += 2) {
					data[i / 2] = (byte) ((hexCharToInt(s.charAt(i)) << 4) | hexCharToInt(s.charAt(i + 1)));
				}
			}
			return data;
		}

		//将bytes转成十六进制
		static String bytesToHex(byte[] bytes) {
			StringBuilder sb = null;
			if (bytes != null) {
				sb = new StringBuilder(bytes.length * 2);
				for (int i = 0; i < bytes.length; i++) {
					// The mask after the shift drops sign extension. Byte 0xA5 is -91, -91 >> 4 is
					// -6, and -6 & 0x0f is 10, which gives 'a'; then 0xA5 & 0x0f gives '5'.
					sb.append(HEX_CHARS.charAt((bytes[i] >> 4) & 0x0f));
					sb.append(HEX_CHARS.charAt(bytes[i] & 0x0f));
				}
				return sb.toString();
			}
			return null;
		}

		// 小端字节序
		int bytesToInt(byte[] b) {
			// b[0] is the least significant byte, and b needs at least 4 bytes. The masks stop
			// negative bytes from spreading sign bits. For example, {1, 2, 0, 0} gives 0x0201 =
			// 513.
			return b[0] & 0xFF | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
		}

		byte[] intToBytes(int i) {
			return new byte[]{};
		}

		byte[] longToBytes(long values) {
			return new byte[]{};
		}

		// 小端字节序
		long bytesToLong(byte[] bs) {
			long result = 0;
			// Walks from bs[7] down, so bs[7] ends up most significant and bs[0] least. bs must
			// hold at least 8 bytes.
			for (int i = 7; i >= 0; --i) {
				result = (result << 8) | (bs[i] & 0xff);
			}
			return result;
		}

		byte[] copyOfRange(byte[] original, int from, int length) {
			// The third argument is a count, not an end index, and from + length must stay within
			// original.
			byte[] copy = new byte[length];
			for (int n = 0; n < length; ++n) {
				copy[n] = original[from + n];
			}
			return copy;
		}
	}
}
