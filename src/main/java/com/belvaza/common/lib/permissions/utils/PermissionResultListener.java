package com.belvaza.common.lib.permissions.utils;

import android.support.annotation.NonNull;

/** What the user answered to a permission request. */
public interface PermissionResultListener {

	void permissionGranted(@NonNull String[] permissions);

	void permissionDenied(@NonNull String[] permissions);
}
