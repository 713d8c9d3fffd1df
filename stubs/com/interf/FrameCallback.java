/* Stand-in for the media engine's interface com.interf.FrameCallback: the engine's frame loop calls it to prepare, process and release a transcode. */
package com.interf;

public interface FrameCallback {
    int prepare(int decodeMode, int encodeMode);

    int process(int type);

    int release();
}
