package com.bralefen.sdk.base.utils;

import android.content.Context;

/**
 * The SDK's process-wide settings: the application context and the debug switch, both set by HJSDK.init.
 */
public class AppConfig {

    public static boolean DEBUG = false;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
