/*
 * Stand-in for the GL effect engine's overlay renderer (com.tellevio.OverlayRenderer), a
 * renderer: it draws nothing; it keeps the overlay position and refuses an overlay with no image.
 */
package com.tellevio;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.welsatix.image.MTImageManager;

public class OverlayRenderer {
    private boolean ready = false;
    private final int[] position = new int[6];

    public int init(int mode) {
        ready = true;
        return 0;
    }

    public void setPosition(int x, int y, int width, int height, int targetWidth, int targetHeight) {
        position[0] = x;
        position[1] = y;
        position[2] = width;
        position[3] = height;
        position[4] = targetWidth;
        position[5] = targetHeight;
    }

    public int draw(SurfaceTexture surface, int texId, boolean oes, int mode, Bitmap image, Object unused) {
        return ready && image != null ? 0 : -1;
    }

    public int draw(SurfaceTexture surface, int texId, boolean oes, int mode, String name, MTImageManager.ImageInfo image) {
        return ready && image != null ? 0 : -1;
    }

    public void release() {
        ready = false;
    }
}
