package cn.drarara.hce.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/** Device facts for the requests; Android gives apps no IMEI or ICCID, so the Android id stands in. */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static DeviceInfo getDeviceInfo(Context context) {
		DeviceInfo info = new DeviceInfo();
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.setAppVersion(pkg.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		info.setImei(getDeviceId(context));
		return info;
	}
}
