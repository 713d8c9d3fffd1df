/*
 * Passes captured frames from ScreenVideoRecorder to its encoder, and only while the recorder is
 * started and prepared, has an encoder and has encodeEnabled set. Video frames go to captureRgb
 * and audio frames to captureAac. Each call logs its thread and the encode time in milliseconds.
 */
package com.bralefen.sdk.liveplay.record.core;

class EncodeFrameListener extends ScreenVideoRecorder.FrameListener {
    final ScreenVideoRecorder recorder;

    EncodeFrameListener(ScreenVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onVideoFrame(final ScreenVideoRecorder.Frame frame) {

        // Frames that arrive before onCtrlPrepared, or after releaseCodec cleared the encoder, are
        // dropped without being encoded.
        if (recorder.started.get() && recorder.prepared.get() && recorder.encoder != null && recorder.encodeEnabled) {

            ScreenVideoRecorder.logInfo("video frame thread = %s frame=%s", Thread.currentThread().getName(), frame);

            long begin = System.currentTimeMillis();

            // After stopRecording(true) sets forceStop, each video frame is passed with 1 as the
            // last argument and sets firstFrameEncoded. stopRecording polls that flag for up to
            // about 200 ms before tearing capture down.
            if (recorder.forceStop.get()) {
                recorder.encoder.captureRgb(frame.getBuffer(), frame.getOffset(), frame.getRowStride(), frame.getTimestamp(), 1);
                recorder.firstFrameEncoded.set(true);
            } else {
                recorder.encoder.captureRgb(frame.getBuffer(), frame.getOffset(), frame.getRowStride(), frame.getTimestamp(), 0);
            }

            ScreenVideoRecorder.logInfo("trace_time : video encode time cost = %d", System.currentTimeMillis() - begin);
        }
    }

    @Override
    public void onAudioFrame(final ScreenVideoRecorder.Frame frame) {

        if (recorder.started.get() && recorder.prepared.get() && recorder.encoder != null && recorder.encodeEnabled) {

            ScreenVideoRecorder.logInfo("audio frame thread = %s frame=%s", Thread.currentThread().getName(), frame);

            long begin = System.currentTimeMillis();

            // Audio frames carry their own size and flag, and the force-stop handling used for
            // video is not applied to them.
            recorder.encoder.captureAac(frame.getBuffer(), frame.getOffset(), frame.getSize(), frame.getTimestamp(), frame.getFlag());

            ScreenVideoRecorder.logInfo("trace_time : audio encode time cost = %d", System.currentTimeMillis() - begin);
        }
    }
}
