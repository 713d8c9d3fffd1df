/*
 * Stand-in for the hardware transcoder's encoder stage (com.hw.filter.Encoder), a device: no
 * MediaCodec runs. It keeps the output size and gives an input surface; drain reports the end of
 * stream (1) once it was signalled.
 */
package com.hw.filter;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class Encoder {
    private int width = 0;
    private int height = 0;
    private Surface input = null;
    private boolean eos = false;

    public void configure(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int orientation) {
        width = dstWidth > 0 ? dstWidth : srcWidth;
        height = dstHeight > 0 ? dstHeight : srcHeight;
    }

    public int open() {
        return width > 0 && height > 0 ? 0 : -1;
    }

    public void start() {
        input = new Surface(new SurfaceTexture(0));
    }

    public Surface getInputSurface() {
        return input;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int drain() {
        return eos ? 1 : 0;
    }

    public void signalEndOfStream() {
        eos = true;
    }

    public void release() {
        if (input != null) {
            input.release();
            input = null;
        }
    }
}
