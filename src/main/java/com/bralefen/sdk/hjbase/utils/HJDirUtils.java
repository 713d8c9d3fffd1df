/*
 * Builds, caches and creates the SDK's storage root and the directories under it. getBaseDir uses
 * external storage as <sdcard>/<APP_DIR or package name>/huajiaosdk/ when DiskUtils reports a
 * card, otherwise the app-private directory from Context.getDir. It adds a .nomedia marker and
 * caches the path in BASE_DIR until clearBaseDir resets it. Most other getters resolve a child of
 * that root or of the log directory, run createDir on it and return an absolute path ending in a
 * separator. AppConfig must already hold an app context.
 */
package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DiskUtils;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;

import java.io.File;

/**
 * Sdk文件目录统一管理
 */

public class HJDirUtils {

    private static final String SDK_DIR_ROOT = "huajiaosdk";

    /**
     * Cached root path with a trailing separator; null or empty means the next getBaseDir rebuilds
     * it.
     */
    private static String BASE_DIR = null;

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final long LOG_LENGTH_MAX = 5 * 1024 * 1024;

    /**
     * 清除缓存的基本目录
     */
    public static void clearBaseDir() {
        // Forces the next getBaseDir call to check storage and rebuild the path.
        BASE_DIR = null;
    }

    public static String getBaseDir() {
        if (!TextUtils.isEmpty(BASE_DIR)) {
            // createDir runs again on every cached hit, so a deleted root is requested again
            // before the path is returned.
            FileUtils.createDir(BASE_DIR);
            return BASE_DIR;
        }

        StringBuilder dir = new StringBuilder();

        if (DiskUtils.checkSDCard()) {
            dir.append(DiskUtils.getSdcardDir()).append(File.separator);
            // A null or empty APP_DIR falls back to the package name.
            if (TextUtils.isEmpty(AppConstants.APP_DIR)) {
                dir.append(AppConfig.getAppContext().getPackageName());
            } else {
                dir.append(AppConstants.APP_DIR);
            }
            dir.append(File.separator).append(SDK_DIR_ROOT);
        } else {
            // Context.getDir returns a private directory named with an "app_" prefix inside the
            // app's data folder.
            dir.append(AppConfig.getAppContext().getDir(SDK_DIR_ROOT, Context.MODE_PRIVATE));
        }
        dir.append(File.separator);
        FileUtils.createDir(dir.toString());
        // A .nomedia file tells the Android media scanner to skip this tree, so pictures and
        // videos stored here stay out of gallery listings.
        String nomedia = dir + ".nomedia";
        File nomediafile = new File(nomedia);
        if (!nomediafile.isFile()) {
            try {
                nomediafile.createNewFile();
            } catch (Exception e) {

            }
        }
        // The path is cached only after the directory and marker have been attempted.
        BASE_DIR = dir.toString();

        return BASE_DIR;
    }

    public static String getFaceuDir(){
        String faceuDir = (new File(getBaseDir(),"faceeff")).getAbsolutePath() + File.separator;
        FileUtils.createDir(faceuDir);
        return faceuDir;
    }

    public static String getPrivateCacheDir() {
        return AppConfig.getAppContext().getCacheDir().getAbsolutePath();
    }

    public static String getResourceDir() {
        String resDir = (new File(getBaseDir(), "resource")).getAbsolutePath() + File.separator;
        FileUtils.createDir(resDir);
        return resDir;
    }

    public static String getLogDir() {
        String logDir = (new File(getBaseDir(), "log")).getAbsolutePath() + File.separator;
        FileUtils.createDir(logDir);
        return logDir;
    }

    public static String getVideoDir() {
        String videoDir = (new File(getBaseDir(), "video")).getAbsolutePath() + File.separator;
        FileUtils.createDir(videoDir);
        return videoDir;
    }

    public static String getPictureDir() {
        String pictureDir = (new File(getBaseDir(), "picture")).getAbsolutePath() + File.separator;
        FileUtils.createDir(pictureDir);
        return pictureDir;
    }

    public static String getShareScreenPath() {
        // A file path directly under the root, so no extra directory needs creating.
        return getBaseDir() + "share_screen.jpg";
    }

    public static String getCrashDir() {
        // getLogDir runs first, so the log parent is requested before its crash child.
        String crashDir = (new File(getLogDir(), "crash")).getAbsolutePath() + File.separator;
        FileUtils.createDir(crashDir);
        return crashDir;
    }

    public static String getChatLogDir() {
        String crashDir = (new File(getLogDir(), "chat")).getAbsolutePath() + File.separator;
        FileUtils.createDir(crashDir);
        return crashDir;
    }

    public static String getPushLogDir() {
        String logDir = (new File(getLogDir(), "push")).getAbsolutePath() + File.separator;
        FileUtils.createDir(logDir);
        return logDir;
    }

    public static String getSubtitleDir() {
        String subtitleDir = (new File(getBaseDir(), "subtitle")).getAbsolutePath() + File.separator;
        FileUtils.createDir(subtitleDir);
        return subtitleDir;
    }
}
