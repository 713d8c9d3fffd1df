package com.bralefen.sdk.liveplay.record.core;

/** Once the encoder runs, the screen is captured into it; when it stops, capturing stops. */
class DefaultCodecListener extends ScreenVideoRecorder.CodecListener {
    final ScreenVideoRecorder recorder;

    DefaultCodecListener(ScreenVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onStart() {
        recorder.createImageReader();
    }

    @Override
    public void onStop() {
        recorder.releaseVirtualDisplay();
    }
}
