/*
 * Exposes fixed version numbers for the app and the SDK, the partner channel and a lazily cached
 * package name. init() stores the SDK version name under the soft_version preference key whenever
 * the stored value differs, so that preference follows the running SDK version.
 */
package com.bralefen.sdk.hjbase.env;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

public class AppEnv {
	public static final boolean DEBUG = false;
	private static String SOFT_VERSION = "soft_version";
	private static final String BRALEFEN_VERSION_NAME = "4.1.3.1001";
	/**
	 * The code is the name's digits run together: 4.1.3.1001 gives 4131001.
	 */
	private static final int BRALEFEN_VERSION_CODE = 4131001;
	private static final String SDK_VERSION_NAME = "2.1.7";
	/**
	 * The version name 2.1.7 maps to 2*10000 + 1*100 + 7 = 20107.
	 */
	private static final int SDK_VERSION_CODE = 20107;
	private static String PACKAGE_NAME = "";

	public static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtU5XjrdgpDbovJnMVvudr0JEwR0L37o9tiBtSSBrTL+GTRbnSV+KfkRcM7aEAtf9VVDdKl0jzptr9WBePOFsOYB0rWaYuppZ8Y4Rm1CVd/43W0Yoi5tVA9TfIwqo6tjYn8OzQvJef/wz2Cn8+I5oCUFAvjMPTM3egdGZYHZ5AOupz2Ou9JIQmeZlfYCvuOOVc9wMDC9QO6+x4J+nTKT9oMrvMPEiMudBb1IFHYii2sFZEmDwADtOqrdKtOk6K0VHcMOYcf4o7NOAi2GAY7Mg6ZDu6C8NKsGkR6NuYEC7VBaMrfPh2TBH4C4yBlHEkaVIGsGJ/DVHaGv076ZS2jwRwwIDAQAB";

	public static String getChannel() {
		return AppConstants.PARTNER_SOURCE;
	}

	public static String getPackageName() {
		// An empty or null cache triggers the lookup, so AppConfig's context must be available
		// before the first call; later calls return the cached name.
		if (TextUtils.isEmpty(PACKAGE_NAME)) {
			PACKAGE_NAME = AppConfig.getAppContext().getPackageName();
		}
		return PACKAGE_NAME;
	}

	public static int getSDKVersionCode() {
		return SDK_VERSION_CODE;
	}

	public static String getSDKVersionName() {
		return SDK_VERSION_NAME;
	}

	public static int getVersionCode() {
		return BRALEFEN_VERSION_CODE;
	}

	public static String getVersionName() {
		return BRALEFEN_VERSION_NAME;
	}

	public static void init() {
		getVersionName();
		// The preference is written only on a mismatch, and a null stored value also counts as a
		// mismatch because equals(null) is false.
		if (!SDK_VERSION_NAME.equals(PreferenceManager.getString(SOFT_VERSION))) {
			PreferenceManager.setString(SOFT_VERSION, SDK_VERSION_NAME);
		}
	}

}
