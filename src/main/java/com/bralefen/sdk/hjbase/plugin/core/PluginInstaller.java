package com.bralefen.sdk.hjbase.plugin.core;

import android.util.SparseIntArray;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.plugin.PluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * A plugin of a type lives in files/hj_plugin/&lt;type&gt;: its libraries (lib&lt;name&gt;.so for each name that
 * plugin.json lists), a "version" file once installed, and "plugin.zip" while downloaded. The SDK names no
 * source to download a plugin package from, so install reports RESULT_NO_SOURCE; a plugin placed there counts.
 */
public class PluginInstaller {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_SOURCE = 2;
    private static final SparseIntArray results = new SparseIntArray();

    static File dir(int type) {
        return new File(AppConfig.getAppContext().getFilesDir(), "hj_plugin/" + type);
    }

    public static int install(int type, ProgressListener listener) {
        int result = isInstalled(type) ? RESULT_OK : RESULT_NO_SOURCE;
        results.put(type, result);
        return result;
    }

    public static int getResultCode(int type) {
        return results.get(type, RESULT_OK);
    }

    public static String getInstalledVersion(int type) {
        File version = new File(dir(type), "version");
        if (!version.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(version)) {
            byte[] bytes = new byte[(int) version.length()];
            return new String(bytes, 0, Math.max(0, in.read(bytes)), "UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isInstalled(int type) {
        return !getInstalledVersion(type).isEmpty();
    }

    public static boolean isDownloaded(int type) {
        return new File(dir(type), "plugin.zip").isFile();
    }

    /** Installed in the version this build expects, with every library plugin.json lists for the type. */
    public static boolean isValid(int type) {
        if (!isInstalled(type) || !PluginConfig.getVersion(type).equalsIgnoreCase(getInstalledVersion(type))) {
            return false;
        }
        List<String> names = PluginManager.getInstance().getPluginNames(type);
        if (names != null) {
            for (String name : names) {
                if (!new File(dir(type), "lib" + name + ".so").isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static int uninstall(int type) {
        File[] files = dir(type).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return dir(type).delete() ? 0 : 1;
    }

    public static void cleanUp(int type) {
        new File(dir(type), "plugin.zip").delete();
    }
}
