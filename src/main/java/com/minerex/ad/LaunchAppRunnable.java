package com.minerex.ad;

import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.puse.PluginManager;

/**
 * Installs a plugin by the given package name using the client environment context.
 */
class LaunchAppRunnable implements Runnable {

    final PluginDynamicAdMS owner;
    final String pkgName;

    LaunchAppRunnable(PluginDynamicAdMS pluginDynamicAdMS, String pkgName) {
        owner = pluginDynamicAdMS;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {
        PluginManager.installPluginFromPath(ClientEnv.getInstance().getContext(), pkgName);
    }
}
