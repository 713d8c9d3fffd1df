/*
 * Totals wall-clock watching time in milliseconds. A start or restart stamps watchStart, and a
 * pause or end adds the elapsed time to watchTime and sets watchStart to 0. The value -1 marks a
 * recorder that was never started. onExit adds any running interval and then calls saveRecord.
 */
package com.bralefen.sdk.liveinteract.replay;

public class WatchTimeRecorder {
    private long watchTime;
    private long watchStart = -1;
    private long userEnter;
    private final String recorderId;

    public WatchTimeRecorder(long userEnter, String id) {
        this.userEnter = userEnter;
        this.recorderId = id;
    }

    private void accumulateWatchTime() {
        // Both 0 (stopped) and -1 (never started) add nothing; for example, a start at 10000 and a
        // pause at 25000 add 15000.
        if (watchStart <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        watchTime += (now - watchStart);
    }

    private void saveRecord() {
    }

    public void onExit() {
        // Exiting before any start saves nothing.
        if (watchStart == -1) {
            return;
        }
        if (watchStart > 0) {
            accumulateWatchTime();
        }
        saveRecord();
    }

    /**
     * Adds the running interval, if any; called while already stopped or before any start, it
     * adds nothing.
     */
    public void onVideoOver() {
        accumulateWatchTime();
        watchStart = 0;
    }

    public void onVideoPause() {
        accumulateWatchTime();
        watchStart = 0;
    }

    public void onVideoRestart() {
        // A restart while already running discards the running interval rather than adding it.
        watchStart = System.currentTimeMillis();
    }

    public void onVideoStarted() {
        watchStart = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "WatchTimeRecorder{" +
                "id='" + recorderId + '\'' +
                ", userEnter=" + userEnter +
                ", watchTime=" + watchTime +
                ", watchStart=" + watchStart +
                '}';
    }
}
