package com.belvaza.common.lib.permissions.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for permissions from any screen: a see-through screen of its own asks the user and hands the answer to
 * the listener.
 */
public final class PermissionsUtil {

	static final String EXTRA_PERMISSIONS = "permissions";
	static final String EXTRA_KEY = "key";
	private static final Map<String, PermissionResultListener> listeners = new HashMap<String, PermissionResultListener>();

	private PermissionsUtil() {
	}

	public static boolean hasPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(Activity activity, PermissionResultListener listener, String... permissions) {
		if (hasPermissions(activity, permissions)) {
			listener.permissionGranted(permissions);
			return;
		}
		String key = String.valueOf(System.nanoTime());
		synchronized (listeners) {
			listeners.put(key, listener);
		}
		activity.startActivity(new Intent(activity, PermissionActivity.class).putExtra(EXTRA_PERMISSIONS, permissions)
				.putExtra(EXTRA_KEY, key));
	}

	public static void requestPermission(Activity activity, PermissionResultListener listener, String... permissions) {
		requestPermissions(activity, listener, permissions);
	}

	static PermissionResultListener takeListener(String key) {
		synchronized (listeners) {
			return listeners.remove(key);
		}
	}
}
