package net.drarara.pay.utils;

import android.util.Log;

/**
 * 支付SDK日志。
 */
public class LogUtil {
	private static final String TAG = "xq_drarara_pay";

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}
}
