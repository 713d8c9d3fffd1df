package com.welsatix.utils;

import java.io.File;

/**
 * The cache directories under the app's cache dir, each ending in a separator and made on first
 * use.
 */
public class CacheDirs {
    public static String getCacheDir() {
        String path = AppContext.getContext().getCacheDir().getAbsolutePath() + File.separator;
        AppContext.makeDirs(path);
        return path;
    }

    public static String getLogDir() {
        String path = getCacheDir() + "log" + File.separator;
        AppContext.makeDirs(path);
        return path;
    }
}
