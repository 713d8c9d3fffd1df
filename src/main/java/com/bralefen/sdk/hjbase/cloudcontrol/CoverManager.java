/*
 * Locates the cover image and its backup in the private cache directory, deletes files or whole
 * directory trees, and starts cover downloads whose completion goes through CoverDownloadListener
 * to the listener set here.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;

import java.io.File;

public class CoverManager {

    String backupPath = null;
    /**
     * Read by CoverDownloadListener when a download finishes; ControlManager sets it before each
     * download.
     */
    CoverListener listener = null;

    public synchronized static String getCoverPath() {
        return HJDirUtils.getPrivateCacheDir() + "/cover.jpg";
    }

    /**
     * Children are deleted first because File.delete cannot remove a directory that still has
     * entries; a missing path does nothing.
     */
    public static void deleteRecursive(String path) {
        File file = new File(path);
        if (file.exists()) {

            if (file.isDirectory()) {
                if (file.listFiles().length > 0) {
                    File[] fileList = file.listFiles();
                    for (File f : fileList) {
                        deleteRecursive(f.getAbsolutePath());
                    }
                }
            }
            file.delete();
        }
    }

    public synchronized static String getBackupPath() {
        return HJDirUtils.getPrivateCacheDir() + "/cover.jpg.bak";
    }

    public interface CoverListener
    {
        void onCoverReady(ControlDBInfo info);
    }

    public void setListener(CoverListener listener)
    {
        this.listener = listener;
    }

    /**
     * An empty url does nothing; the backup path is resolved once per instance and cleared before
     * each request.
     */
    public void download(String url, ControlDBInfo info) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(backupPath)) {
            backupPath = getBackupPath();
        }
        deleteRecursive(backupPath);
        CoverDownloadListener downloadListener = new CoverDownloadListener(this,info);
        HttpClient.addRequest(new CoverDownloadRequest(this,url, downloadListener));
    }
}
