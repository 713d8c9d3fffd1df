package com.norratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** A timed silent capture runs through AacEncoder, AacEncodeThread and CaptureCallback to the sink. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioCaptureTest {

    @Test
    public void encodedFramesReachTheSinkUntilTheRunEnds() throws Exception {
        final List<long[]> frames = new ArrayList<>();
        final List<Integer> statuses = new ArrayList<>();
        AudioCapture capture = new AudioCapture(new AudioCapture.Sink() {
            public void onAudioFrame(ByteBuffer data, int offset, int len, long ts, int flags) {
                frames.add(new long[] {ts, flags});
            }
            public void onStatus(int type, int status) {
                statuses.add(status);
            }
        }, 1);
        // the device's AAC encoder: each 2048-byte PCM block becomes a 64-byte frame
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(2048, 64,
                (in, out) -> out.put(new byte[Math.min(64, out.remaining())])));
        assertEquals(0, capture.startSilence(230));
        Thread.sleep(1500);
        capture.stop();
        // stop has joined the encoder thread
        assertTrue(frames.size() > 2);
        // the first frame is the codec config, the others carry the capture clock
        assertEquals(1, frames.get(0)[1]);
        assertEquals(2, frames.get(1)[1]);
        assertTrue(frames.get(frames.size() - 1)[0] <= 230 + 23);
        assertTrue(statuses.isEmpty());
    }
}
