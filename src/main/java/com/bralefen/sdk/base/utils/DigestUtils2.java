/*
 * Turns files, strings and byte arrays into message-digest text. File contents are streamed
 * through a digest in 1024-byte chunks and hex-encoded; strings become lowercase, zero-padded hex;
 * byte arrays become uppercase hex separated by colons. Each public method returns an empty string
 * instead of throwing when digesting fails.
 */
package com.bralefen.sdk.base.utils;

import com.bralefen.sdk.hjbase.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils2 {
	public static String digestFile(File file) throws IOException {
		InputStream in = null;
		String ret = "";
		// A null or missing file yields "" without opening anything. Any Throwable while reading
		// is swallowed, and finally closes the stream whether or not digesting worked.
		if (null != file && file.exists()){
			try {
				in = new FileInputStream(file);
				ret = encodeToString(readDigest(in));
			} catch (Throwable e){
			} finally {
				if (null != in) {
					Utils.close(in);
				}
			}
		}
		return ret;
	}

	public static String digestString(String key) {
		String ret = "";
		try {
			MessageDigest md = MessageDigest.getInstance("");
			md.update(key.getBytes());
			byte[] digest = md.digest();

			StringBuilder sb = new StringBuilder("");
			for (byte b : digest) {
				// Java bytes are signed, so 256 is added to negatives: byte -1 becomes 255 and
				// prints as ff, while 10 is padded to 0a.
				int temp = b;
				if (temp < 0) {
					temp += 256;
				}
				if (temp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(temp));
			}
			ret = sb.toString();
		} catch (Exception e) {
			ret = "";
		} 
		return ret;
	}

	public static String digestBytes(byte[] bytes) {
		String ret = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(bytes);
			ret = toColonHex(digest.digest());
		} catch (Exception e) {
		}
		return ret;
	}

	private static MessageDigest newDigest() {
		return getDigest("");
	}
	
	private static MessageDigest updateDigest(MessageDigest digest, InputStream data) throws IOException {
		byte[] buffer = new byte[1024];
		// read returns -1 only at end of stream, so a zero-length read keeps looping and updates
		// nothing.
		int read = data.read(buffer, 0, 1024);

		while (read > -1) {
			digest.update(buffer, 0, read);
			read = data.read(buffer, 0, 1024);
		}

		return digest;
	}
	
	private static void appendHex(byte b, StringBuffer sb) {
		final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		// The byte is widened to int before masking, so the high nibble always lands in 0..15
		// regardless of sign.
		sb.append(HEX[(b & 0xF0) >> 4]);
		sb.append(HEX[b & 0x0F]);
	}

	private static byte[] readDigest(InputStream data) throws IOException {
		return digestStream(newDigest(), data);
	}
	
    private static final char[] DIGITS_LOWER = {};

    private static final char[] DIGITS_UPPER = {};
	
	private static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }
	
	private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Each byte needs two characters, so the output is twice the input length.
        char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }
	
	private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rewrapped as unchecked; digestFile catches it along with
            // any other Throwable.
            throw new IllegalArgumentException(e);
        }
    }
	
	private static byte[] digestStream(MessageDigest digest, InputStream data)
            throws IOException {
        return updateDigest(digest, data).digest();
    }
	
	private static char[] encodeHexLower(byte[] data) {
        return encodeHex(data, true);
    }

	private static String encodeToString(byte[] data) {
        return new String(encodeHexLower(data));
    }

	/**
	 * Two uppercase hex digits per byte, with a colon between bytes but none after the last:
	 * {0x0A, 0xFF} gives "0A:FF", and an empty array gives "".
	 */
	private static String toColonHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		int len = bytes.length;
		for (int i = 0; i < len; ++i) {
			appendHex(bytes[i], sb);
			if (i < len - 1) {
				sb.append(":");
			}
		}
		return sb.toString();
	}
}
