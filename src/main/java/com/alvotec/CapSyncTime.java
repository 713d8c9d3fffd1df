/*
 * Keeps the capture time of the first media frame that qualifies, set once and read under a lock
 * until reset.
 */
package com.alvotec;

import com.ralrito.log.Logger2;

public class CapSyncTime {

    private static final String TAG = "CapSyncTime";

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    private long firstCaptureTime = 0;
    private boolean hasCaptureTime = false;

    private Object lock = new Object();

    /**
     * Audio with flag 1 and video without bit 3 (flag & 8) are ignored. The first other frame
     * wins, with the flag checked again under the lock so two threads cannot both set it.
     */
    public int recordFirstCaptureTime(long captureTime, int type, int flag)
    {
        if (hasCaptureTime) {
            return 0;
        }

        if (type == TYPE_AUDIO) {
            if (flag == 1) {
                Logger2.i(TAG, "audio header return");
                return 0;
            }
        } else if (type == TYPE_VIDEO) {
            if ((flag & 1 << 3) == 0) {
                Logger2.i(TAG, "video header return");
                return 0;
            }
        }

        synchronized (lock) {
            if (!hasCaptureTime) {
                firstCaptureTime = captureTime;
                hasCaptureTime = true;
                Logger2.i(TAG, "first cap time " + firstCaptureTime);
            }
        }

        return 0;
    }

    /**
     * Returns -1 while no time is recorded.
     */
    public long getCaptureTime() {
        synchronized (lock) {
            if (hasCaptureTime == false) {
                return -1;
            }

            return firstCaptureTime;
        }
    }

    public int resetCaptureTime() {

        synchronized (lock) {
            firstCaptureTime = 0;
            hasCaptureTime = false;
        }

        return 0;
    }

    /**
     * The lock is dropped, so no other method may be called afterwards.
     */
    public int release()
    {
        resetCaptureTime();
        lock = null;

        return 0;
    }

}
