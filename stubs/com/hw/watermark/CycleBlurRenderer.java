/*
 * Stand-in for the hardware transcoder's closing blur (com.hw.watermark.CycleBlurRenderer), a
 * renderer: nothing is drawn; after start it gives frames count frames 40 ms apart from the start
 * time, then answers 1 (the end).
 */
package com.hw.watermark;

import android.graphics.SurfaceTexture;

import com.tellevio.BaseShader;

public class CycleBlurRenderer {
    private static final long FRAME_MS = 40;
    private int frames = 0;
    private int rendered = 0;
    private long startTime = 0;

    public int init(int texId, BaseShader shader, BlendImgGroup scaler, int width, int height) {
        return shader != null && scaler != null ? 0 : -1;
    }

    public void start(long presentationTime, int count) {
        startTime = presentationTime;
        frames = count;
        rendered = 0;
    }

    public int render(SurfaceTexture surface, int texId) {
        if (rendered >= frames) {
            return 1;
        }
        rendered++;
        return 0;
    }

    public long getPresentationTime() {
        return startTime + rendered * FRAME_MS;
    }

    public void release() {
        frames = 0;
    }
}
