package cn.drarara.hce.util;

import android.content.Context;

import cn.drarara.hce.util.se.Hex;

import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The HCE card core: time-based one-time codes (RFC 6238, HMAC-SHA1, 8 digits) from the keys the
 * server hands out, and the answers to the reader's command APDUs.
 */
public final class CapecHceCoreUtil {

	/** The SELECT of the card application (ISO 7816-4, by name). */
	private static final byte INS_SELECT = (byte) 0xA4;
	private static final byte[] SW_OK = {(byte) 0x90, 0x00};
	private static final byte[] SW_INS_NOT_SUPPORTED = {0x6D, 0x00};
	private static final long DEFAULT_STEP_SECONDS = 30L;

	private CapecHceCoreUtil() {
	}

	/**
	 * The card's pay code: the card serial number (hex) followed by the one-time code of key d+e
	 * over the card serial and the time step t3 (seconds) of the server clock (local time + timeDiff).
	 */
	public static String doGenerateTOTP(byte[] d, byte[] e, byte[] cardSnr, float t3, long timeDiff, Context context,
			String customerCode, String customerName, String dpCode, String mobile, String asn, String sessionId) throws Exception {
		byte[] key = concat(d, e);
		long step = t3 > 0 ? (long) t3 : DEFAULT_STEP_SECONDS;
		return Hex.encodeHexString(cardSnr) + totp(key, cardSnr, (System.currentTimeMillis() + timeDiff) / 1000L / step);
	}

	/** The Supwisdom pay code: the gid followed by the one-time code of the seed pair over the user's login name, 30 s steps. */
	public static String getSupwisdomToken(Context context, String gid, String customerCode, String loginName, String seed,
			String seed32, String serverPublicKey, long timeDiff) throws Exception {
		byte[] key = (seed + seed32).getBytes(StandardCharsets.UTF_8);
		byte[] subject = String.valueOf(loginName).getBytes(StandardCharsets.UTF_8);
		return gid + totp(key, subject, (System.currentTimeMillis() + timeDiff) / 1000L / DEFAULT_STEP_SECONDS);
	}

	/** The activation request's fields from the code the user typed: {pwd, uuid}, uuid being this device. */
	public static String doRequsetDataConvert(Context context, String code) {
		JSONObject json = new JSONObject();
		json.put("pwd", code);
		json.put("uuid", DeviceUtils.getDeviceId(context));
		return json.toJSONString();
	}

	/**
	 * Answers one command APDU: a SELECT gets 9000; a read (any other command with CLA 80) gets the
	 * card's current pay code in ASCII then 9000; anything else 6D00.
	 */
	public static byte[] doProcessCmdApdu(byte[] apdu, String cardNo, String keyParam1, String keyParam2, byte seqNo,
			int counter, String extraParam1, String extraParam2, String d, String e, float t3, long timeDiff, Context context,
			String customerCode, String customerName, String unitCode, String mobile, String asn, String sessionId) {
		if (apdu == null || apdu.length < 4) {
			return SW_INS_NOT_SUPPORTED;
		}
		if (apdu[1] == INS_SELECT) {
			return SW_OK;
		}
		if (apdu[0] != (byte) 0x80) {
			return SW_INS_NOT_SUPPORTED;
		}
		try {
			String token = doGenerateTOTP(Hex.decodeHexString(d), Hex.decodeHexString(e), Hex.decodeHexString(cardNo), t3,
					timeDiff, context, customerCode, customerName, unitCode, mobile, asn, sessionId);
			return concat(token.getBytes(StandardCharsets.US_ASCII), SW_OK);
		} catch (Exception ex) {
			ex.printStackTrace();
			return new byte[] {0x6F, 0x00};
		}
	}

	static String totp(byte[] key, byte[] subject, long counter) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "HmacSHA1"));
		mac.update(subject);
		byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
		int offset = hash[hash.length - 1] & 0xF;
		int binary = ByteBuffer.wrap(Arrays.copyOfRange(hash, offset, offset + 4)).getInt() & 0x7FFFFFFF;
		return String.format(Locale.US, "%08d", binary % 100000000);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
