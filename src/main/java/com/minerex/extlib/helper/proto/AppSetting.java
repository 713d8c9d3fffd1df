package com.minerex.extlib.helper.proto;

/** A plug-in app installed in the host: its package, version, APK and the ad group it belongs to. */
public class AppSetting {
    public String packageName;
    public int versionCode;
    public String apkPath;
    public String destGroupCode;
}
