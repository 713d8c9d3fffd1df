/*
 * Stand-in for the native media engine behind com.ralrito.core.EngineCon (a Robolectric shadow,
 * registered in robolectric.properties). It decodes and encodes nothing: it keeps the engine's
 * state (listener, loaded source, playing, position, captured frames) and reports through the
 * PlayListener what the real engine reports: preload done (13), ready (2), first start (3),
 * completion (5) at the capture end. The source is what the app sends, {"PLAYURL": url} or the url
 * itself; a local one (a path or a file:// url) that is not there fails: its preload with 13 and an
 * error, its load with play error (7). A screen capture (MODE 5 in the load's settings) opens its
 * output file (PATH) instead; once the engine is done, it writes the captured frame counts there
 * and, as the engine does after closing the file, reports completion (5) on the main thread.
 */
package com.ralrito.core;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.interf.PlayListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.ByteBuffer;

@Implements(EngineCon.class)
public class ShadowEngineCon {
    private PlayListener listener = null;
    private boolean loaded = false;
    private boolean playing = false;
    private int position = 0;
    private long playStart = 0;
    private int width = 0;
    private int height = 0;
    private int videoFrames = 0;
    private int audioFrames = 0;
    private long lastPts = 0;
    private String output = null;
    private int done = 0;

    @Implementation
    protected int SetInit(String json) {
        return json.startsWith("{") ? 0 : -1;
    }

    @Implementation
    protected int SetPlayListener(PlayListener playListener) {
        listener = playListener;
        return playListener == null ? -1 : 0;
    }

    /** Whether the source names no media: none given, or a local file that is not there. */
    private static boolean missing(String source) {
        String url = source;
        if (source.startsWith("{")) {
            try {
                url = new JSONObject(source).optString("PLAYURL");
            } catch (JSONException e) {
                return true;
            }
        }
        if (url.startsWith("file://")) {
            url = url.substring("file://".length());
        }
        return url.isEmpty() || url.startsWith("/") && !new File(url).exists();
    }

    @Implementation
    protected int LoadPre(String begin, String options) {
        if (listener == null) {
            return -1;
        }
        listener.NotifyPlayState(13, missing(options) ? -2 : 0);
        return 0;
    }

    /** The file a screen capture (MODE 5 in the load's settings) encodes into; null for a source. */
    private static String capture(String settings) {
        try {
            JSONObject json = new JSONObject(settings);
            return json.optInt("MODE") == 5 ? json.optString("PATH") : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Implementation
    protected int LoadUrl(String path, String options) {
        if (listener == null) {
            return -1;
        }
        output = capture(path);
        if (output == null && missing(options)) {
            listener.NotifyPlayState(7, -2);
            return 0;
        }
        loaded = true;
        listener.NotifyPlayState(2, 0);
        return 0;
    }

    @Implementation
    protected int Play() {
        if (!loaded) {
            return -1;
        }
        if (!playing) {
            playing = true;
            playStart = System.currentTimeMillis();
            listener.NotifyPlayState(3, 0);
        }
        return 0;
    }

    @Implementation
    protected int Pause() {
        if (!loaded) {
            return -1;
        }
        position = getpos();
        playing = false;
        return 0;
    }

    @Implementation
    protected boolean IsPlaying() {
        return playing;
    }

    @Implementation
    protected int Stop() {
        playing = false;
        return 0;
    }

    @Implementation
    protected int SetDone() {
        final int at = ++done;
        final String file = output;
        final PlayListener to = listener;
        output = null;
        if (file != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (done != at) {
                    return; // set done again (released) before the file was closed
                }
                try {
                    Files.write(new File(file).toPath(), GetAVInfo().getBytes());
                } catch (IOException e) {
                    to.NotifyPlayState(7, -1);
                    return;
                }
                to.NotifyPlayState(5, 0);
            });
        }
        playing = false;
        loaded = false;
        position = 0;
        return 0;
    }

    @Implementation
    protected int GetVidInfo() {
        return loaded ? 0 : -1;
    }

    @Implementation
    protected boolean IsStream(int type) {
        return type == EngineCon.video_type ? videoFrames > 0 : audioFrames > 0;
    }

    @Implementation
    protected String GetAVInfo() {
        return "{\"VIDEOFRAMES\":\"" + videoFrames + "\",\"AUDIOFRAMES\":\"" + audioFrames + "\"}";
    }

    @Implementation
    protected int SetSurface(Surface surface, int dw, int dh, int format) {
        width = dw;
        height = dh;
        return 0;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected void SeekTo(int pts) {
        position = pts;
        playStart = System.currentTimeMillis();
    }

    @Implementation
    protected int getpos() {
        return playing ? position + (int) (System.currentTimeMillis() - playStart) : position;
    }

    @Implementation
    protected long QueryVidPts() {
        return lastPts;
    }

    @Implementation
    protected int RecVideo(String path) {
        return -1;
    }

    @Implementation
    protected int ScreenShot(String path) {
        return -1;
    }

    private int captured(boolean video, long pts) {
        if (!loaded) {
            return -1;
        }
        if (video) {
            videoFrames++;
            lastPts = pts;
        } else {
            audioFrames++;
        }
        return 0;
    }

    @Implementation
    protected int capH264(ByteBuffer buf, int flags, long capstamp, long pts, int isLast) {
        return captured(true, pts);
    }

    @Implementation
    protected int capYUV(byte[] yuv, int len, int type, int wasLast, long pts) {
        return captured(true, pts);
    }

    @Implementation
    protected int capRGB(ByteBuffer buf, int len, int actLen, long pts, int trackIdx) {
        return captured(true, pts);
    }

    @Implementation
    protected int capAAC(ByteBuffer buf, int len, int actLen, long pts, int trackIdx) {
        return captured(false, pts);
    }

    @Implementation
    protected int capEOF() {
        if (!loaded) {
            return -1;
        }
        listener.NotifyPlayState(5, 0);
        return 0;
    }
}
