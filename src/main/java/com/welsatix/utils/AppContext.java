package com.welsatix.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * The application context the utilities work in; the host app sets it once at start with init.
 */
public class AppContext {
    private static Context context = null;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The app's data directory, ending in a separator. */
    public static String getAppDir(Context ctx) {
        return ctx.getFilesDir().getParent() + File.separator;
    }

    public static void makeDirs(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return context != null ? context.getPackageName() : "";
    }
}
