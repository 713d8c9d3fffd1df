/*
 * Reacts to connectivity-change broadcasts by asking the system for the active network. It only
 * logs when that network is available, and shows a disconnect toast when there is none or it is
 * unavailable; other actions are ignored.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvaza.ui.widget.ToastUtils2;
import com.belvaza.utils.Logger2;

final class ConnectivityReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				Logger2.debug("ConnectivityManager_networkChanged");
				// Uses the application instance rather than the receiving context, so
				// SystemApplication must have set it.
				ConnectivityManager connectivityManager = (ConnectivityManager) SystemApplication.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					Logger2.info("---------->network-available");
				} else {
					ToastUtils2.show(SystemApplication.getAppInstance(), "网络连接已断开");
					Logger2.info("---------->network-error");
				}
			}
		}
}
