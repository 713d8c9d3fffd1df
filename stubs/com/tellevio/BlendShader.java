/*
 * Stand-in for the GL effect engine's alpha blend shader (com.tellevio.BlendShader), a renderer:
 * it draws nothing; draw calls succeed once init has run.
 */
package com.tellevio;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

public class BlendShader {
    private boolean ready = false;

    public int init(int mode) {
        ready = true;
        return 0;
    }

    public int draw(SurfaceTexture surface, int texIndex, boolean resetTexture, int mode, Bitmap image, float alpha) {
        return ready ? 0 : -1;
    }

    public void release() {
        ready = false;
    }
}
