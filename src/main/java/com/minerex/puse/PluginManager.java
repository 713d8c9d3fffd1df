package com.minerex.puse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.minerex.comm.utils.AppUtils2;
import com.minerex.comm.utils.report.ReportUtils;
import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.extlib.helper.proto.AppSetting;

import java.util.ArrayList;
import java.util.List;

/** Installs, lists and starts the host's plug-in apps. */
public class PluginManager {

    public static boolean debug;

    /** Registers the APK at the path as a plug-in; false when it is no APK. */
    public static boolean installPluginFromPath(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null) {
            return false;
        }
        AppSetting setting = new AppSetting();
        setting.packageName = info.packageName;
        setting.versionCode = info.versionCode;
        setting.apkPath = path;
        setting.destGroupCode = AppUtils2.getDestGroupCode(context);
        ClientEnv.getInstance().addAppSetting(setting);
        return true;
    }

    public static void launchApp(String pkg) {
        Intent intent = ClientEnv.getInstance().getLaunchIntent(pkg, 0);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ClientEnv.getInstance().getContext().startActivity(intent);
        }
    }

    /** The channel the host reports its ads under. */
    public static String getBlockKeyName() {
        String channel = AppUtils2.getChannel(ClientEnv.getInstance().getContext());
        return channel.isEmpty() ? "cx_block_wmxy" : channel;
    }

    public static List<AppModel> getInstalledApps() {
        List<AppModel> apps = new ArrayList<>();
        for (AppSetting setting : ClientEnv.getInstance().getAppSettings()) {
            apps.add(new AppModel(setting.packageName, setting.packageName));
        }
        return apps;
    }

    /** Tells the ad server a plug-in was started (type 1). */
    public static void reportInstallAsync(AppSetting setting) {
        ReportUtils.report(setting.packageName, String.valueOf(setting.versionCode), getBlockKeyName(), 1);
    }
}
