/*
 * Wraps an MTImageManager that holds the gift animation: it maps playback timestamps to frame
 * names or loaded images and reports the end of playback once. initManager must be called before
 * addImage, the lookups, stopPlayback or the getters, because they read imageManager without a
 * null check, and release makes them unusable again. After scheduleEnd arms the end flag, the
 * first lookup that finds no frame name calls the listener with the config's end info and disarms
 * the flag.
 */
package com.tellevio;

import com.welsatix.image.MTImageManager;

public class GiftController {
    private static final String TAG = "GiftCtrl";
    /**
     * Armed by scheduleEnd and cleared by whichever lookup first sees an empty name, so the
     * listener fires at most once per scheduleEnd.
     */
    private boolean endPending = false;
    private PlayEndListener listener = null;
    private MTImageManager imageManager = null;

    public int initManager() {
        this.imageManager = new MTImageManager();
        return this.imageManager == null ? -1 : 0;
    }

    public int setListener(PlayEndListener l) {
        this.listener = l;
        return 0;
    }

    public int addImage(String filename) {
        return this.imageManager.initWithGiftInfo(filename);
    }

    /**
     * The result is the current wall-clock time plus lastFrameDuration: a call at time T with a
     * duration of 40 ms returns T+40.
     */
    public long scheduleEnd(long lastFrameTimestamp, long lastFrameDuration) {
        long gift_end_time = System.currentTimeMillis() + lastFrameDuration;
        this.endPending = true;
        return gift_end_time;
    }

    public String getFramePath(long timestamp) {
        if (this.imageManager.getGiftConfig() == null) {
            return null;
        }
        String image_name = this.imageManager.getGiftConfig().getImageName(timestamp);
        // an empty name after scheduleEnd means the animation has finished
        if ((image_name == null || image_name.equals("")) && this.endPending) {
            this.endPending = false;
            if (this.listener != null) {
                this.listener.onPlayEnd(this.imageManager.getGiftConfig().getEndInfo());
            }
        }
        return image_name;
    }

    public int stopPlayback() {
        if (this.imageManager.getGiftConfig() == null) {
            return -1;
        }
        this.imageManager.getGiftConfig().stop();
        return 0;
    }

    /**
     * Same lookup and end handling as getFramePath, but returns the image for the name. It returns
     * null when there is no config or no frame is due.
     */
    public MTImageManager.ImageInfo getFrameTexture(long timestamp) {
        MTImageManager.ImageInfo frame_info = null;
        if (this.imageManager.getGiftConfig() != null) {
            String image_name = this.imageManager.getGiftConfig().getImageName(timestamp);
            if (image_name == null || image_name.equals("")) {
                if (this.endPending) {
                    this.endPending = false;
                    if (this.listener != null) {
                        this.listener.onPlayEnd(this.imageManager.getGiftConfig().getEndInfo());
                    }
                }
            } else {
                frame_info = this.imageManager.getImage(image_name);
            }
        }
        return frame_info;
    }

    public double getFrameDuration() {
        if (this.imageManager.getGiftConfig() == null) {
            return 0.0d;
        }
        // Index 0 selects the first image of the config, as do the size and count getters below.
        return this.imageManager.getGiftConfig().getDuration(0);
    }

    public int getWidth() {
        if (this.imageManager.getGiftConfig() != null) {
            return this.imageManager.getGiftConfig().getWidth(0);
        }
        return 0;
    }

    public int getHeight() {
        if (this.imageManager.getGiftConfig() != null) {
            return this.imageManager.getGiftConfig().getHeight(0);
        }
        return 0;
    }

    public int getFrameCount() {
        if (this.imageManager.getGiftConfig() != null) {
            return this.imageManager.getGiftConfig().getFrameCount(0);
        }
        return 0;
    }

    public int release() {
        if (this.imageManager != null) {
            this.imageManager.release();
            this.imageManager = null;
        }
        return 0;
    }
}
