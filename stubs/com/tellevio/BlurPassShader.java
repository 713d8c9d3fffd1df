/*
 * Stand-in for the GL effect engine's blur pass (com.tellevio.BlurPassShader), a renderer: it
 * draws nothing; draw calls succeed once init has run.
 */
package com.tellevio;

import android.graphics.SurfaceTexture;

public class BlurPassShader {
    private boolean ready = false;

    public int init(int mode, int width, int height) {
        ready = width > 0 && height > 0;
        return ready ? 0 : -1;
    }

    public int draw(SurfaceTexture surface, int mode, int texId, boolean oes) {
        return ready ? 0 : -1;
    }

    public void release() {
        ready = false;
    }
}
