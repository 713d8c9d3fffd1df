/*
 * Handles the result of the subtitle index download started by SubtitleManager.downLoadMainFile. A
 * response passes the saved index path, its directory and the carried time to verifyIntegrity. A
 * failure logs and deletes the partly written index file.
 */
package com.bralefen.sdk.liveinteract.replay;

import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import java.io.File;

class IndexFileListener implements HttpListener {

    final SubtitleManager manager;
    final String indexPath;
    final String saveDir;
    final long timeMillis;

    IndexFileListener(SubtitleManager manager, String indexPath, String saveDir, long timeMillis) {
        this.manager = manager;
        this.indexPath = indexPath;
        this.saveDir = saveDir;
        this.timeMillis = timeMillis;
    }

    public void onIndexDownloaded(File file) {
        // The downloaded File argument is not used, because indexPath already names the same saved
        // file.
        manager.verifyIntegrity(indexPath, saveDir, timeMillis);
    }

    @Override
    public void onFailure(HttpError e) {
        LogUtils.d("SubtitleManager", "downLoadMainFile:Downloading subtitle index Http request failure!");
        // 刪除檔案
        FileUtils.deleteFile(indexPath);
    }

    @Override
    public void onResponse(Object file) {
        onIndexDownloaded((File) file);
    }
}
