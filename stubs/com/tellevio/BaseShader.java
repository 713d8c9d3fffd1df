/*
 * Stand-in for the GL effect engine's textured-quad shader (com.tellevio.BaseShader), a renderer:
 * it draws nothing; draw calls succeed once init has run.
 */
package com.tellevio;

import android.graphics.SurfaceTexture;

public class BaseShader {
    private boolean ready = false;

    private static int nextTexture = 1;

    /** Setup of the external-texture (OES) program. */
    public int setup(int mode) {
        ready = true;
        return 0;
    }

    /** A texture id for a SurfaceTexture. */
    public int createTexture() {
        return nextTexture++;
    }

    public int init(int mode) {
        ready = true;
        return 0;
    }

    public int draw(SurfaceTexture surface, int mode, int texId, boolean oes, float scaleX, float scaleY) {
        return ready ? 0 : -1;
    }

    public int drawOes(SurfaceTexture surface, int mode, int texId, boolean flip, float scaleX, float scaleY) {
        return ready ? 0 : -1;
    }

    public void release() {
        ready = false;
    }
}
