/*
 * Watches connectivity broadcasts and tells registered listeners when the network type changes.
 * The first getInstance call builds the single instance, and its constructor registers it on the
 * application context at once. Each connectivity broadcast reads the current type through
 * NetworkUtils and calls the listeners only when that type differs from the last one stored. The
 * listener set is guarded by its own lock, and callbacks run on a snapshot of it.
 */
package com.bralefen.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.hjbase.base.KeepProguard;

import java.util.HashSet;

public class NetworkMonitor extends BroadcastReceiver implements
		KeepProguard {
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
	 */
	private static volatile NetworkMonitor instance = null;

	public static NetworkMonitor getInstance() {

		if (instance == null) {
			synchronized (NetworkMonitor.class) {
				if (instance == null) {
					instance = new NetworkMonitor();
				}
			}
		}
		return instance;
	}

	private final HashSet<NetworkChangeListener> listeners = new HashSet<NetworkChangeListener>();

	/**
	 * Starts at -1, so the first check in register counts as a change unless the type read is also
	 * -1.
	 */
	private int networkType = -1;

	/**
	 * The listener set is already built here, but it is still empty, so the notify inside register
	 * only records the starting type and reaches no listener.
	 */
	private NetworkMonitor() {
		register(AppConfig.getAppContext());
	}

	public void addNetworkChangeListener(NetworkChangeListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (CONNECTIVITY_CHANGE_ACTION.equals(action))
			notifyListeners(context);
	}

	public void removeNetworkChangeListener(NetworkChangeListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void unInit() {
		Context context = AppConfig.getAppContext();
		context.unregisterReceiver(this);
	}

	private void notifyListeners(Context context) {
		int currentNetworkType = NetworkUtils.getNetWorkType(context);
		if (networkType != currentNetworkType) {
			networkType = currentNetworkType;
			// Snapshot taken under the lock, so listeners run without holding it and may add or
			// remove listeners during the callback.
			HashSet<NetworkChangeListener> copy;
			synchronized (listeners) {
				copy = new HashSet<NetworkChangeListener>(listeners);
			}

			for (NetworkChangeListener listener : copy) {
				try {
					listener.onNetworkChange(networkType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void register(Context context) {
		context.registerReceiver(this, new IntentFilter(
				CONNECTIVITY_CHANGE_ACTION));
		notifyListeners(context);
	}
}
