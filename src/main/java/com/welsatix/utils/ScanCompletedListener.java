package com.welsatix.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Logs the media scanner's result for a file handed to FileUtils2.scanMedia.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        LogUtils2.info("MTFileUtils", "scanned " + path + " -> " + uri);
    }
}
