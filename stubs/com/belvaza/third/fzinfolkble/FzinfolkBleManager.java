package com.belvaza.third.fzinfolkble;

import android.app.Activity;

/**
 * Stand-in for the BLE card reader SDK (a device, which can't be had here): no reader is near, so its
 * callback never hears of one.
 */
public class FzinfolkBleManager {

	public interface Callback {
		void onTip(String message);
	}

	public FzinfolkBleManager(Activity activity) {
	}

	public void start(Callback callback) {
	}

	public void stop() {
	}
}
