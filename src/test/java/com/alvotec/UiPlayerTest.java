package com.alvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.bralefen.sdk.liveplay.record.core.PlayParams;
import com.interf.MediaProcListener;
import com.interf.PlayerCtrlListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;

/** UiPlayer over PlayerControl, MediaPlayer2 and EngineCon, as ScreenVideoRecorder drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiPlayerTest {

    static class Events implements PlayerCtrlListener, MediaProcListener {
        int prepared, infoStarted, created = -1, errors;

        public void onCtrlBufferingUpdate(int percent) {}
        public void onCtrlCompletion() {}
        public boolean onCtrlError(int what, int extra) { errors++; return true; }
        public boolean onCtrlInfo(int what, int extra) { if (what == 3) infoStarted++; return true; }
        public boolean onCtrlIsCanStart() { return true; }
        public void onCtrlMp4EditInfo(int what, int extra, long pts, long timeRelative) {}
        public void onCtrlPlayerOpen(SurfaceHolder surfaceHolder) {}
        public void onCtrlPrepared() { prepared++; }
        public void onCtrlSeekComplete() {}
        public void onCtrlSubtileInfo(int what, int index, int timestamp, int delay) {}
        public void onCtrlVideoSizeChanged(int width, int height) {}
        public void MediaCreateEndProc(int status) { created = status; }
        public void MediaProcBeginProc(int status) {}
        public void MediaProcEndProc(int status) {}
        public void MediaPauseBeginProc(int status) {}
        public void MediaPauseEndProc(int status) {}
        public void MediaDoneEndProc(int status) {}
    }

    @Test
    public void captureSessionFollowsTheStateRules() {
        UiPlayer player = new UiPlayer();
        Events events = new Events();
        ByteBuffer frame = ByteBuffer.allocateDirect(16);

        assertEquals(0, player.create(events, 5, 0));
        assertEquals(0, events.created);
        player.setListener(events);
        // frames before prepare are refused by the state gate
        assertEquals(-1, player.captureH264(frame, 16, 0, 0, 0));

        player.setDataSource("rtmp://127.0.0.1/live/screen", "flv", 0);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.prepared);
        assertEquals(2, player.getPlayerState());
        assertEquals(0, player.captureH264(frame, 16, 40, 40, 0));
        // only the audio-effect style 6 may change the tone
        assertEquals(-1, player.setTone(1.5f));

        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.infoStarted);
        assertEquals(4, player.getPlayerState());
        // create again is refused until the player is back at idle
        assertEquals(-1, player.create(events, 5, 0));

        player.stop();
        assertEquals(0, player.getPlayerState());
        assertEquals(0, events.errors);
    }

    @Test
    public void aMissingClipIsReportedOnceAndStopsTheEngineCalls() {
        UiPlayer player = new UiPlayer();
        Events events = new Events();
        player.create(events, 0, 0);
        player.setListener(events);
        // the source as the app sends it
        PlayParams clip = new PlayParams();
        clip.getOptions().dataSource = "/sdcard/missing.mp4";
        clip.apply();
        player.setDataSource(clip.getDataSource(), clip.getDataFormat(), clip.getDataOptions());
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, events.prepared);
        assertEquals(1, events.errors);
        assertEquals(5, player.getPlayerState());
        // the error state passes UiPlayer's gate but the engine refuses
        assertEquals(-1, player.getSoundIndex());
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.errors);
    }

    @Test
    public void transformControllerPreparesBothPlayersFromItsJsonSources() throws Exception {
        TransformController transform = new TransformController();
        final int[] prepared = {0};
        assertEquals(0, transform.initCtrls(1));
        transform.setCallback(new com.interf.TransformCallback() {
            public boolean isCanStart(int style) { return true; }
            public void onError(int what, int extra) {}
            public void onPrepared(int style) { prepared[0]++; }
            public void onShowView(int style) {}
            public void onLayout(int style, int width, int height) {}
            public void onVideoSizeChanged(int style, int width, int height) {}
            public void onMp4EditInfo(int what, int extra, long pos, long len) {}
        });
        TransformParams params = new TransformParams();
        String clip = java.io.File.createTempFile("clip", ".mp4").getPath();
        params.setPlayUrl(clip);
        params.setSrcUrl(clip);
        transform.configure(params);
        shadowOf(Looper.getMainLooper()).idle();
        // fired once, when the second of the two players is prepared
        assertEquals(1, prepared[0]);
        assertEquals(2, transform.getState());
        transform.release();
    }

    @Test
    public void hardwareCoreRejectsUnsupportedStyle() {
        UiPlayer player = new UiPlayer();
        Events events = new Events();
        // the hardware core (codec style 1) plays only source styles 0 and 3
        assertTrue(player.create(events, 5, 1) < 0);
        // the refused create leaves no message handler; an empty source after it fails without a crash
        player.setDataSource("", null, 0);
        assertEquals(0, events.errors);
    }

    @Test
    public void captureVolumeScalesTheMicrophonesSamples() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean isBlocking) {
                for (int i = 0; i + 1 < size; i += 2) { // the sample 100, as PCM comes: little-endian
                    buffer.put(i, (byte) 100);
                    buffer.put(i + 1, (byte) 0);
                }
                return size;
            }
        });
        UiPlayer player = new UiPlayer();
        Events events = new Events();
        player.create(events, 6, 0);
        player.setListener(events);
        player.setDataSource("rtmp://127.0.0.1/live/screen", "flv", 0);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.concurrent.BlockingQueue<Integer> samples = new java.util.concurrent.LinkedBlockingQueue<>();
        assertEquals(0, player.startCapture(false, new com.interf.AudioCallback() {
            public void onStatus(int status) {}
            public void onData(ByteBuffer data, int size) { samples.add((data.get(0) & 0xff) | data.get(1) << 8); }
            public int onPlayBuffer(ByteBuffer data, int size, long timestamp, int dataMode) { return 0; }
        }, 0, 0, 44100, 1, 44100, 1));
        assertEquals(0, player.setCaptureParam(0, 2f));
        Integer sample;
        do {
            sample = samples.poll(2, java.util.concurrent.TimeUnit.SECONDS);
        } while (sample != null && sample == 100); // blocks read before the volume was set
        player.releaseCapture();
        assertEquals(Integer.valueOf(200), sample);
    }
}
