package com.minerex.comm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.minerex.extlib.client.core.ClientEnv;

import java.util.ArrayList;
import java.util.List;

/** The app's channel and ad group (manifest meta-data), its file root and the apps on the device. */
public class AppUtils2 {

    public static String getChannel(Context context) {
        return metaData(context, "BaiduMobAd_CHANNEL");
    }

    public static String getDestGroupCode(Context context) {
        return metaData(context, "dest_grp_code");
    }

    private static String metaData(Context context, String name) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Where the ad code keeps its downloads. */
    public static String getRootDir() {
        return ClientEnv.getInstance().getContext().getFilesDir().getAbsolutePath();
    }

    /** Apps the user installed; flags -1 means all of them, otherwise PackageManager flags. */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(flags < 0 ? 0 : flags)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        return apps;
    }
}
