package com.minerex.puse;

import android.content.Context;
import android.content.Intent;

import com.minerex.ad.PluginDynamicAdMS;
import com.minerex.ad.PluginEXTAdActivity;
import com.minerex.extlib.client.core.ClientEnv;

/**
 * The plug-in host of the app: set up with the app's base context in attachBaseContext, started in
 * onCreate. The ad code reads the host's context through it.
 */
public class PluginHost {

    public static Context context;

    private static final PluginHost INSTANCE = new PluginHost();

    private String packageName;
    private boolean started;

    private PluginHost() {
    }

    public static PluginHost getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public void init(Context base, String packageName) {
        context = base;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Starts the host's ad manager and its ad list, once after init; later calls do nothing. */
    public synchronized void start() {
        if (started || context == null) {
            return;
        }
        started = true;
        PluginDynamicAdMS.initInstance();
        PluginDynamicAdMS.getInstance().refreshAds();
    }

    /**
     * After a plug-in start: with showAd the plug-in's ad screen comes first (the next queued
     * plug-in); otherwise the started plug-in (intent, or its launch screen) is brought to the front.
     */
    public static void launchResultActivity(String pkg, int requestCode, boolean showAd, Intent intent) {
        Intent launch;
        if (showAd) {
            launch = new Intent(context, PluginEXTAdActivity.class).putExtra("pkg", pkg).putExtra("intent", intent);
        } else {
            launch = intent != null ? intent : ClientEnv.getInstance().getLaunchIntent(pkg, 0);
            if (launch == null) {
                return;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
