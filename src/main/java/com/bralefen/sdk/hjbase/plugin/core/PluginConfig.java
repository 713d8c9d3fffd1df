package com.bralefen.sdk.hjbase.plugin.core;

/** The plugin types 0 to 3: the key each has in assets/plugin.json, and the version this SDK build expects. */
public class PluginConfig {
    static final String VERSION = "1";

    public static String getConfigKey(int type) {
        return "plugin_" + type;
    }

    public static String getVersion(int type) {
        return VERSION;
    }
}
