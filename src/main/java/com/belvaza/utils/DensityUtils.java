package com.belvaza.utils;

import android.content.Context;
import android.graphics.Point;
import android.nfc.NfcAdapter;
import android.util.DisplayMetrics;

import com.beldatix.mobile.app.support.AbstractApplication;

/** Screen size and device features. */
public final class DensityUtils {

	private DensityUtils() {
	}

	public static Point getScreenSize() {
		DisplayMetrics metrics = AbstractApplication.getAppContext().getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/** Pixels in density-independent pixels, rounded. */
	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dp(Context context, int px) {
		return px2dip(context, px);
	}

	public static boolean isNfcSupported() {
		Context context = AbstractApplication.getAppContext();
		return NfcAdapter.getDefaultAdapter(context) != null;
	}
}
