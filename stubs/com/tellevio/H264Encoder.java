/*
 * Stand-in for the GL effect engine's surface H.264 encoder (com.tellevio.H264Encoder), a device:
 * it encodes nothing; it keeps the size, bitrate and timestamps and takes frames until the end of
 * stream is signalled.
 */
package com.tellevio;

import com.hw.encoder.EncoderConfig;
import com.interf.FrameListener;

import java.nio.ByteBuffer;

public class H264Encoder {
    private int width = 0;
    private int height = 0;
    private int bitrate = 0;
    private long pts = 0;
    private boolean inFrame = false;
    private boolean eof = false;

    public int init(EncoderConfig cfg, FrameListener listener, int mode, int compress, int profile, int level,
                    int octNum) {
        if (cfg == null || cfg.width <= 0 || cfg.height <= 0) {
            return -1;
        }
        width = cfg.width;
        height = cfg.height;
        bitrate = cfg.bitrate;
        eof = false;
        return 0;
    }

    public int beginFrame() {
        if (eof || width == 0) {
            return -1;
        }
        inFrame = true;
        return 0;
    }

    public int endFrame(long framePts) {
        if (!inFrame) {
            return -1;
        }
        inFrame = false;
        pts = framePts;
        return 0;
    }

    public long getPts() {
        return pts;
    }

    public void setTimestamp(long ts) {
        pts = ts;
    }

    public int setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return 0;
    }

    /** The codec config (SPS and PPS); none is made here. */
    public ByteBuffer getExtraData() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void signalEndOfStream() {
        eof = true;
    }

    public boolean isEof() {
        return eof;
    }

    public void release() {
        width = 0;
        height = 0;
    }
}
