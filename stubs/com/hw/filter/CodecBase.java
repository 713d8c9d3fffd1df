/*
 * Stand-in for the hardware transcoder's decoder stage (com.hw.filter.CodecBase), a device: it
 * decodes nothing, so its source ends at once: processFrame answers end of stream (1).
 */
package com.hw.filter;

import android.view.Surface;

public class CodecBase {
    private Surface output = null;
    private long presentationTime = 0;

    public void configure(int srcWidth, int srcHeight, int cropX, int cropY, int cropWidth, int cropHeight,
                          int rotation) {
    }

    public int open(Surface surface) {
        output = surface;
        return surface == null ? -1 : 0;
    }

    public int processFrame() {
        return output == null ? -1 : 1;
    }

    public long getPresentationTime() {
        return presentationTime;
    }

    public void reset() {
        output = null;
        presentationTime = 0;
    }
}
