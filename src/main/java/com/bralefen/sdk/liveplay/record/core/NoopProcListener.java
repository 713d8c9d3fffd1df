/*
 * Accepts each of the six MediaProcListener callbacks and ignores it. ScreenVideoRecorder passes
 * an instance to encoder.create, so the create, begin, pause, end and done events of the encoder
 * process have no effect.
 */
package com.bralefen.sdk.liveplay.record.core;

class NoopProcListener implements com.interf.MediaProcListener {
    final ScreenVideoRecorder recorder;

    NoopProcListener(ScreenVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void MediaCreateEndProc(int i_status) {

    }

    @Override
    public void MediaProcBeginProc(int i_status) {

    }

    @Override
    public void MediaProcEndProc(int i_status) {
    }

    @Override
    public void MediaPauseBeginProc(int i_status) {

    }

    @Override
    public void MediaPauseEndProc(int i_status) {

    }

    @Override
    public void MediaDoneEndProc(int i_status) {

    }
}
