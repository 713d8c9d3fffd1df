/*
 * Handles the end of one subtitle segment download. The segment's chat lines are parsed into the
 * manager's buffer, then the next queued segment is requested while the buffer holds fewer than
 * SUBTITLE_BUFFER_LENGTH beans. This chains downloads until the buffer is full or the queue is
 * empty. On failure the partial file is deleted.
 */
package com.bralefen.sdk.liveinteract.replay;

import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import java.io.File;

class SubtitleFileListener implements HttpListener {

    final SubtitleManager manager;
    final String filePath;
    /**
     * time is the lowest bean time kept when reading and the end time passed on to the next
     * request; timestamp is the request stamp passed on unchanged.
     */
    final long time;
    final long timestamp;

    SubtitleFileListener(SubtitleManager manager, String filePath, long time, long timestamp) {
        this.manager = manager;
        this.filePath = filePath;
        this.time = time;
        this.timestamp = timestamp;
    }

    @Override
    public void onFailure(HttpError e) {
        LogUtils.d("SubtitleManager", "downloadSubFile:onFailure:e:", e);
        FileUtils.deleteFile(filePath);
    }

    public void onFileDownloaded(File file) {
        manager.readFile(filePath, SubtitleManager.SUBTITLE_FILE, time);
        // Once the buffer holds 5000 beans the chain stops, and both flags are set so
        // getCurrentSubtitle can request the next segment after the buffer drains.
        if (manager.getBufferLength() < SubtitleManager.SUBTITLE_BUFFER_LENGTH) {
            SubtitleManager.SubtitleSegment seg = manager.downloadQueue.poll();
            // The file number counts the segments polled so far; for example, queueLength 10 with
            // 7 still queued gives _3.txt.
            int index = manager.queueLength - manager.downloadQueue.size();
            if (seg != null) {
                manager.downloadSubFile(seg.url, manager.BASE_PATH + manager.liveId + "/sub/" + manager.liveId + "_" + index + ".txt", timestamp, time);
            }
        } else {
            manager.initFinish = true;
            manager.addingSubFinish = true;
        }
    }

    @Override
    public void onResponse(Object object) {
        this.onFileDownloaded((File) object);
    }
}
