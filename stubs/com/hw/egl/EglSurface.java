/*
 * Stand-in for the hardware transcoder's EGL window surface (com.hw.egl.EglSurface), a renderer:
 * nothing is drawn; it needs a live context and a surface, and keeps the last presentation time.
 */
package com.hw.egl;

import android.view.Surface;

public class EglSurface {
    private final EglCore core;
    private Surface surface;
    private long presentationTime = 0;

    public EglSurface(EglCore core, Surface surface, boolean releaseSurface) {
        this.core = core;
        this.surface = surface;
    }

    public int makeCurrent() {
        return core != null && !core.isReleased() && surface != null ? 0 : -1;
    }

    public void setPresentationTime(long nanos) {
        presentationTime = nanos;
    }

    public long getPresentationTime() {
        return presentationTime;
    }

    public boolean swapBuffers() {
        return makeCurrent() == 0;
    }

    public void release() {
        surface = null;
    }
}
