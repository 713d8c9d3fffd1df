package com.belvaza.third.card.reader.support;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belvaza.utils.Logger2;

/** The Bluetooth campus card reader's support: at start it notes whether the device can reach a reader. */
public final class CardReaderManager {

	private static boolean supported;

	private CardReaderManager() {
	}

	public static void init(Context context) {
		supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		Logger2.debug("card reader supported: %s", supported);
	}
}
