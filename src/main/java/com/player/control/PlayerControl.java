package com.player.control;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.MediaProcListener;
import com.interf.PlayerCtrlListener;

import java.nio.ByteBuffer;

/**
 * Drives one player core (MediaPlayer2) for UiPlayer and tells the MediaProcListener the steps
 * of the session: create, start, pause, stop and release.
 */
public class PlayerControl {

    private PlayerBase player = null;
    private MediaProcListener procListener = null;

    /** Returns the core's init result; the core is made once and reused by later creates. */
    public int create(MediaProcListener procListener, PlayerCtrlListener listener, int mediaStyle, int codecStyle) {
        this.procListener = procListener;
        if (player == null) {
            player = new MediaPlayer2();
        }
        int ret = player.init(listener, mediaStyle, codecStyle);
        if (procListener != null) {
            procListener.MediaCreateEndProc(ret);
        }
        return ret;
    }

    public int getHandle() {
        return player.getItemIndex();
    }

    public void setDataSource(String what, String extra, int flag) {
        player.setDataSource(what, extra, flag);
    }

    public void updateDataSource(String url) {
        player.updateParams(url);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public int captureSyncWait() {
        return player.awaitPrepared();
    }

    public void start() {
        player.play();
        if (procListener != null) {
            procListener.MediaProcBeginProc(0);
        }
    }

    public void pause() {
        if (procListener != null) {
            procListener.MediaPauseBeginProc(0);
        }
        player.pause();
        if (procListener != null) {
            procListener.MediaPauseEndProc(0);
        }
    }

    public void stop() {
        player.stop();
        if (procListener != null) {
            procListener.MediaProcEndProc(0);
        }
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
        if (procListener != null) {
            procListener.MediaDoneEndProc(0);
        }
        procListener = null;
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void seekToEx(int msec, int mode) {
        player.seekToPrecise(msec, mode);
    }

    public void setDisplay(Surface surface, int width, int height, int flags) {
        player.setSurface(surface, width, height, flags);
    }

    public void setDisplay(SurfaceHolder holder, int width, int height, int flags) {
        player.setDisplay(holder, width, height, flags);
    }

    public void setIoProc(int ioProc) {
        player.setIoProc(ioProc);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getPosition();
    }

    public int getBufferedTime() {
        return (int) player.getVideoPts();
    }

    public int getVideoWidth() {
        return player.getWidth();
    }

    public int getVideoHeight() {
        return player.getHeight();
    }

    public int getKtvIndex() {
        return player.getItemIndex();
    }

    public int getSoundIndex() {
        return player.getSoundIdx();
    }

    public String getSoundName() {
        return player.getAvInfo();
    }

    public int screenShot(String path) {
        return player.screenShot(path);
    }

    public int recordVideo(String path) {
        return player.recordVideo(path);
    }

    public int setTone(float tone) {
        return player.setTone(tone);
    }

    public int setScale(float step, float cut) {
        return player.setScale(step, cut);
    }

    public int setAudioFlag(int flag) {
        return player.setAudioFlag(flag);
    }

    public long getAudioCurrent() {
        return player.getAudioPosition();
    }

    public long getAudioDuration() {
        return player.getAudioDuration();
    }

    public int beginKtv(String dir, int search, long disTime) {
        return player.beginKaraoke(dir, search, disTime);
    }

    public int endKtv() {
        return player.endKaraoke();
    }

    public int setLogo(ByteBuffer data, int size, int type, int orientation, int rotation) {
        return player.setLogo(data, size, type, orientation, rotation);
    }

    public int captureAac(ByteBuffer data, int size, int block, long notifyTime, int index) {
        return player.captureAAC(data, size, block, notifyTime, index);
    }

    public int captureH264(ByteBuffer data, int size, long notifyTime, long timeStamp, int index) {
        return player.captureH264(data, size, notifyTime, timeStamp, index);
    }

    public int captureRgb(ByteBuffer data, int width, int height, long timeStamp, int format) {
        return player.captureRGB(data, width, height, timeStamp, format);
    }

    public int captureYuv(byte[] data, int format, int width, int height, long ts) {
        return player.captureYUV(data, width, height, format, ts);
    }

    public int captureEof() {
        return player.captureEof();
    }
}
