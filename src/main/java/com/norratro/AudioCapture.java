package com.norratro;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

/**
 * Records the microphone at 44.1 kHz and encodes it to AAC, handing each frame to the sink. A
 * timed run (startSilence) encodes silence on a simulated clock instead, ending after the given
 * milliseconds.
 */
public class AudioCapture {

    /** Receives the encoded frames and the status of the capture (type 1 is audio). */
    public interface Sink {
        void onAudioFrame(ByteBuffer data, int offset, int len, long timestamp, int flags);

        void onStatus(int type, int status);
    }

    /** The timestamp of the last PCM block read. */
    static class Clock {
        private volatile long timestamp = 0;

        void setTimestamp(long ts) {
            timestamp = ts;
        }

        long getTimestamp() {
            return timestamp;
        }
    }

    static int channelCount = 1;
    final int format = AudioFormat.ENCODING_PCM_16BIT;
    final Sink sink;
    final Clock clock = new Clock();
    volatile boolean running = false;
    volatile boolean stopRequested = false;
    long fakeClock = 0;
    long fakeLimit = 0;
    AudioRecord recorder = null;
    private AacEncoder encoder = null;

    public AudioCapture(Sink sink, int channels) {
        this.sink = sink;
        channelCount = channels == 2 ? 2 : 1;
    }

    /** Starts recording the microphone; -1 if it cannot be opened or the encoder fails. */
    public int start() {
        int config = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int size = Math.max(AudioRecord.getMinBufferSize(44100, config, format), 4096 * channelCount);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, config, format, size);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            recorder = null;
            return -1;
        }
        recorder.startRecording();
        return startEncoder();
    }

    /** Encodes durationMs of silence, then the encoder reaches the end of its source. */
    public int startSilence(long durationMs) {
        fakeClock = 0;
        fakeLimit = durationMs;
        running = true;
        return startEncoder();
    }

    private int startEncoder() {
        stopRequested = false;
        encoder = new AacEncoder();
        int ret = encoder.start(new CaptureCallback(this), 64000);
        if (ret < 0) {
            stop();
        }
        return ret;
    }

    public void stop() {
        stopRequested = true;
        running = false;
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
