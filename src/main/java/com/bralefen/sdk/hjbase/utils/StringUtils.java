/*
 * Static string helpers that join a time string with an optional location, insert a fixed size
 * suffix before an image URL's extension, flatten a map into key=value lines, count the encoded
 * bytes of a string, and build the app's web page URLs with query parameters. The class holds only
 * constants, so its methods keep no state between calls. Several URL builders append the current
 * time in milliseconds, so repeated calls produce different URLs. getString resolves Android
 * string resources through the context that AppConfig holds.
 */
package com.bralefen.sdk.hjbase.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

public class StringUtils {
	/**
	 * Chunk size in characters for sizeOfString; strings shorter than this are encoded in a single
	 * call.
	 */
	private static final int STRING_BUFFER_LENGTH = 100;
	public static final String INVITE_URL = "http://www.live.example/app/economic/invite.html";

	/**
	 * Hex-encodes exactly the first 16 bytes into 32 lowercase characters; an array shorter than
	 * 16 throws ArrayIndexOutOfBoundsException, and bytes past index 15 are ignored.
	 */
	private static String byteToHexString(byte[] bytes) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		char[] resultCharArray = new char[16 * 2];

		int index = 0;
		for (int i = 0; i < 16; i++) {
			byte b = bytes[i];

			// The byte is sign-extended to int before the shift, so the 0xf mask keeps only the
			// high nibble; byte 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA, masks to 0xA,
			// giving "ab".
			resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}

		return new String(resultCharArray);
	}

	/**
	 * 时间和位置拼装
	 * 
	 * @param mStartTime
	 * @param mLocation
	 * @return
	 */
	public static String composeTimeAndLocation(String mStartTime,
			String mLocation) {
		String timeStr = TimeUtils.getIntervalNew(mStartTime);
		// A null or empty location returns the time string alone; otherwise two spaces separate
		// time and location.
		if (TextUtils.isEmpty(mLocation) || "".equals(mLocation)) {
			return timeStr;
		}
		StringBuffer timeAndLoc = new StringBuffer();
		timeAndLoc.append(timeStr).append("  ").append(mLocation);
		return timeAndLoc.toString();
	}

	public static String convertScaleImageUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.contains("")) {
			// The last dot is used, so "host/pic.jpg" becomes "host/pic-324_324.jpg"; a URL with
			// no dot comes back unchanged.
			int index = url.lastIndexOf(".");
			if (index != -1) {
				url = url.substring(0, index)
						.concat("-")
						.concat(String.valueOf(324))
						.concat("_")
						.concat(String.valueOf(324))
						.concat(url.substring(index, url.length()));
			}
		}
		return url;
	}

	public static String getStringFromMap(Map<String, String> extra,
			boolean needDecode) {
		StringBuilder stringBuilder = new StringBuilder();
		Set<String> keySet = extra.keySet();
		// Entries follow the map's key-set order, and every entry, the last included, ends with
		// ",\n"; when decoding throws UnsupportedEncodingException, that entry is left out.
		for (String key : keySet) {
			if (needDecode) {
				try {
					stringBuilder.append(key + "="
							+ URLDecoder.decode(extra.get(key), "utf-8") + ",\n");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				stringBuilder.append(key + "=" + extra.get(key) + ",\n");
			}
		}

		return stringBuilder.toString();
	}
	
	/**
	 * 截取字符串
	 * @param str
	 * @param start
	 * @param end
	 * @return
	 */
	public static String getSubString(String str, int start, int end) {
		// Throws StringIndexOutOfBoundsException when start is negative, end exceeds the length,
		// or start is greater than end.
		return new String(str.substring(start, end));
	}
    
    public static String getString(int resId, Object... args) {
        // Without an application context this returns an empty string instead of throwing.
        if ((AppConfig.getAppContext() != null)) {
            return AppConfig.getAppContext().getString(resId, args);
        }
        return "";
    }
	
	/**
	 * 计算字符串占用的字节数
	 * @param str
	 * @param encode
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static long sizeOfString(String str, String encode) throws UnsupportedEncodingException {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		long size = 0;
		int len = str.length();
		// Longer strings are encoded chunk by chunk and the byte counts summed; 250 characters
		// give chunks [0,100), [100,200) and [200,250).
		if (len < STRING_BUFFER_LENGTH) {
			size = str.getBytes(encode).length;
		} else {
			int i = 0, end = 0;
			while (i < len) {
				end = (i + STRING_BUFFER_LENGTH) >= len ? len : (i + STRING_BUFFER_LENGTH);
				size += getSubString(str, i, end).getBytes(encode).length;
				i += STRING_BUFFER_LENGTH;
			}
		}
		return size;
	}
	
	
	//地址生成
    public static String getChargeRecordUrl(String uid) {
    	StringBuffer sb = new StringBuffer();
    	sb.append("http://h.live.example/static/html/economic/record.html?") ;
    	// The current time in milliseconds is added as a parameter, so each call yields a distinct
    	// URL.
    	sb.append("&uid="). append(uid).append("&random="+ System.currentTimeMillis()).append("&tab=3");
    	
		return sb.toString();
    }
    
    public static String getTiXianRecordUrl(String uid) {
    	StringBuffer sb = new StringBuffer();
    	sb.append("http://www.live.example/app/economic/record.html?") ;
    	sb.append("&uid="). append(uid).append("&random="+ System.currentTimeMillis()).append("&tab=4");
    	
        	return sb.toString();
    }

    
   
	
	
	//新的赚钱H5地址
    public static String getH5ApplyUrl(String uid, String avatar, String nickname, String balance) {
    	StringBuffer sb = new StringBuffer();
    	// Avatar and nickname are percent-encoded with Uri.encode, while uid and balance are
    	// appended as given.
    	sb.append("https://payment.live.example/economic/app/economic/apply.html?").append("uid=").append(uid)
    	.append("&avatar=").append(Uri.encode(avatar))
    	.append("&nickname=").append(Uri.encode(nickname))
    	.append("&balance=").append(balance)
    	.append("&random=").append(System.currentTimeMillis());
		return sb.toString();
    }

    
	public static String getIncomeExchangeUrl() {
	    return "http://www.live.example/app/economic/income/exchange.html";
	}
	
	public static String getIncomeCashUrl() {
	    return "";
	}

    static public String getIncomeCashRecordUrl() {
	    return "http://www.live.example/app/economic/income/cashRecord.html";
	}

    static public String getIncomeExchangeRecordUrl() {
        return "http://www.live.example/app/economic/income/exchangeRecord.html";
    }
    
    public static String getIncomeCashRecordUrl(String uid) {
    	StringBuffer sb = new StringBuffer();
    	// The result is a query fragment starting with the uid, not a full URL.
    	sb.append(uid).append("&random="+ System.currentTimeMillis()).append("&tab=4");
        	return sb.toString();
    }
    
    
    
    public static String getIncomeHelpUrl() {
        return "http://www.live.example/app/economic/income/help.html";
    }

    public static String getMyLevelUrl() {
        // Adds a per-call timestamp parameter, so successive calls return different URLs.
        return "http://www.live.example/app/experience/rule.html"  + "?rand=" + System.currentTimeMillis();
    }
}
