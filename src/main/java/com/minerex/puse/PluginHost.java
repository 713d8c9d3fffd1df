package com.minerex.puse;

import android.content.Context;

import com.minerex.ad.PluginDynamicAdMS;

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

    /** Starts the host's ad manager and its ad list, once after init; later calls do nothing. */
    public synchronized void start() {
        if (started || context == null) {
            return;
        }
        started = true;
        PluginDynamicAdMS.initInstance();
        PluginDynamicAdMS.getInstance().refreshAds();
    }
}
