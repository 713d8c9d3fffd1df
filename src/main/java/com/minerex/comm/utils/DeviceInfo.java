package com.minerex.comm.utils;

import android.provider.Settings;

import com.minerex.extlib.client.core.ClientEnv;

/** This device as the ad server knows it. */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(ClientEnv.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
