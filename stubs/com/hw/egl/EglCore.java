/* Stand-in for the hardware transcoder's EGL context (com.hw.egl.EglCore), a renderer: no context is made. */
package com.hw.egl;

public class EglCore {
    private boolean released = false;

    public EglCore(Object sharedContext, int flags) {
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
