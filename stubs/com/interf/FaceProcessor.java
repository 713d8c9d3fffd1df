/* Stand-in for the media engine's interface com.interf.FaceProcessor: face effects drawn on a frame's texture. */
package com.interf;

public interface FaceProcessor {
    int process(int width, int height, int texId, boolean oes, long frameIndex);
}
