package com.welsatix.image;

import com.tellevio.GiftAnimConfig;

import java.util.List;

/**
 * A gift animation as MTImageManager loads it: the config.ini of the gift folder, timed from the
 * moment it is parsed. Only the first image entry is animated, so index 0 is the one with values.
 */
public class GiftConfig extends GiftAnimConfig {

    /** Loads folder/config.ini and starts the clock; a negative result is the load error. */
    public int parse(String folder) {
        int ret = loadConfig(folder);
        if (ret < 0) {
            return ret;
        }
        setStartTime(System.currentTimeMillis());
        return start();
    }

    public List<String> getImageList() {
        return getFramePaths();
    }

    public String getImageName(long timestamp) {
        return getFramePath(timestamp);
    }

    /** What the end listener is told: the gift folder that finished. */
    public String getEndInfo() {
        return getBasePath();
    }

    /** Drops the frames, so the next frame lookup finds the animation at its end. */
    public void stop() {
        reset();
    }

    public double getDuration(int index) {
        return index == 0 ? getDuration() : 0;
    }

    public int getWidth(int index) {
        return index == 0 ? getWidth() : 0;
    }

    public int getHeight(int index) {
        return index == 0 ? getHeight() : 0;
    }

    public int getFrameCount(int index) {
        return index == 0 ? getCount() : 0;
    }
}
