package com.minerex.extlib.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.minerex.ad.collector.AdCollectManager;
import com.minerex.extlib.helper.proto.AppSetting;
import com.minerex.extlib.server.interfaces.IAdCollectListener;
import com.minerex.puse.PluginHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-in host's environment: its context and the plug-in apps installed in it. Running a
 * plug-in's own code (a virtual app engine) is not part of this app: a plug-in is launched through
 * the system, by its package.
 */
public class ClientEnv {

    private static final ClientEnv INSTANCE = new ClientEnv();

    private final Map<String, AppSetting> plugins = new LinkedHashMap<>();
    private IAdCollectListener clientManager;

    public static ClientEnv getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return PluginHost.getContext();
    }

    /** The host app's package, as PluginHost was given it. */
    public String getPackageName() {
        return PluginHost.getInstance().getPackageName();
    }

    /** The host's ad collection, which the collector windows report to. */
    public synchronized IAdCollectListener getClientManager() {
        if (clientManager == null) {
            clientManager = new AdCollectManager(getContext());
        }
        return clientManager;
    }

    /** The host runs in one process, which serves the plug-ins too. */
    public boolean isServerProcess() {
        return true;
    }

    public synchronized void addAppSetting(AppSetting setting) {
        plugins.put(setting.packageName, setting);
    }

    public synchronized AppSetting getAppSetting(String pkg) {
        return plugins.get(pkg);
    }

    public synchronized List<AppSetting> getAppSettings() {
        return new ArrayList<>(plugins.values());
    }

    /** Installed as a plug-in or on the device. */
    public boolean isAppInstalled(String pkg) {
        if (getAppSetting(pkg) != null) {
            return true;
        }
        try {
            getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Intent getLaunchIntent(String pkg, int userId) {
        return getContext().getPackageManager().getLaunchIntentForPackage(pkg);
    }

    /** Nothing to warm up: plug-ins start through the system. */
    public void preloadPackage(String pkg) {
    }

    public void optimizePackage(String pkg) {
    }

    /** Hands the APK to the system's download manager. */
    public void downloadApp(String url, String pkg, int versionCode, String channel) {
        android.app.DownloadManager manager = (android.app.DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new android.app.DownloadManager.Request(android.net.Uri.parse(url))
                .setTitle(pkg).setDescription(channel + " " + versionCode));
    }
}
