package com.player.control;

import android.view.Surface;

/**
 * A hardware codec the engine drives from native code once registerListener has handed it over.
 */
public abstract class HwCodec {
    public abstract int registerListener();

    public abstract int setSurface(Surface surface);

    public abstract int release();

    public int init() {
        return 0;
    }

    public int uninit() {
        return 0;
    }

    public int getMode() {
        return 0;
    }
}
