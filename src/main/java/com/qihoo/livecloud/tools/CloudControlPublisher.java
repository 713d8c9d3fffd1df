/*
 * Exposes two int values, a combined-task setting and a stream-status interval, through getters
 * only.
 */
package com.qihoo.livecloud.tools;

public class CloudControlPublisher {
    private int mCombinedTask;
    private int mStreamStatusInterval;

    public int getCombinedTask() {
        return mCombinedTask;
    }

    public int getStreamStatusInterval() {
        return mStreamStatusInterval;
    }
}
