/*
 * Stand-in for the native PCM query of com.norratro.audioPlayerQuery (a Robolectric shadow,
 * registered in robolectric.properties): a query session opens, and since the stand-in engine
 * decodes no audio, every query answers 3 (nothing ready yet).
 */
package com.norratro;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(audioPlayerQuery.class)
public class ShadowAudioPlayerQuery {
    private boolean open = false;

    @Implementation
    protected int BeingQueryMedia(int mixFlags, long startTime) {
        open = true;
        return 0;
    }

    @Implementation
    protected int QueryPlayerAAC(ByteBuffer buffer) {
        return open ? 3 : -1;
    }

    @Implementation
    protected int CloseQueryMedia() {
        open = false;
        return 0;
    }
}
