/* Stand-in for the hardware transcoder's scaler (com.hw.watermark.BlendImgGroup), a renderer: draws nothing once set up. */
package com.hw.watermark;

import android.graphics.SurfaceTexture;

public class BlendImgGroup {
    private boolean ready = false;

    public int init(int mode, int texId, int blurRadius, int blurPasses, int width, int height) {
        ready = width > 0 && height > 0;
        return ready ? 0 : -1;
    }

    public int draw(SurfaceTexture surface, int mode, int texId, long pts) {
        return ready ? 0 : -1;
    }

    public void release() {
        ready = false;
    }
}
