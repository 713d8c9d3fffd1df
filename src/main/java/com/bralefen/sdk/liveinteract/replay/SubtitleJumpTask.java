package com.bralefen.sdk.liveinteract.replay;

/**
 * Reloads the subtitles from a new position: segment requests made before the jump are dropped,
 * the buffer and queue are emptied, and the saved index is read again from that position.
 */
class SubtitleJumpTask extends Thread {

    final SubtitleManager manager;
    final long timestamp;

    SubtitleJumpTask(SubtitleManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        manager.setAvaliableTime(System.currentTimeMillis());
        manager.link.clear();
        manager.downloadQueue.clear();
        manager.initSubtitleFile(manager.BASE_PATH, manager.liveId, timestamp);
    }
}
