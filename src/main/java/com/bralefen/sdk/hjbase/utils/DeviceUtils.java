package com.bralefen.sdk.hjbase.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;

import java.util.UUID;

/** This device's id: ANDROID_ID, or an id made once and kept in the SDK's preferences. */
public class DeviceUtils {
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(AppConfig.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = PreferenceManager.getString("device_id");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    PreferenceManager.setString("device_id", deviceId);
                }
            }
        }
        return deviceId;
    }
}
