package com.belvaza.common.lib.permissions.utils;

import android.Manifest;

/** The permissions the app needs to start: the phone's state and the storage for pictures and downloads. */
public final class PermissionsConfig {

	public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private PermissionsConfig() {
	}
}
