package com.player.control;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.CtrlListener;

import java.nio.ByteBuffer;

/**
 * What PlayerControl asks of a player core; MediaPlayer2 is the core over the native engine.
 */
public abstract class PlayerBase {
    public abstract int init(CtrlListener listener, int sourceStyle, int coreStyle);

    public abstract void setDataSource(String url, String extra, int flags);

    public abstract void updateParams(String params);

    public abstract void prepareAsync();

    public abstract int awaitPrepared();

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(int msec);

    public abstract void seekToPrecise(int msec, int mode);

    public abstract void setDisplay(SurfaceHolder holder, int width, int height, int flags);

    public abstract void setSurface(Surface surface, int width, int height, int flags);

    public abstract void setIoProc(int ioProc);

    public abstract int getDuration();

    public abstract int getPosition();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getItemIndex();

    public abstract int getSoundIdx();

    public abstract int getThumbCount();

    public abstract long getVideoPts();

    public abstract String getAvInfo();

    public abstract int screenShot(String path);

    public abstract int recordVideo(String path);

    public abstract int setTone(float tone);

    public abstract int setScale(float speed, float pitch);

    public abstract int setAudioFlag(int flag);

    public abstract long getAudioDuration();

    public abstract long getAudioPosition();

    public abstract int beginKaraoke(String value, int mode, long time);

    public abstract int endKaraoke();

    public abstract int setLogo(ByteBuffer buffer, int width, int height, int x, int y);

    public abstract int captureAAC(ByteBuffer buffer, int offset, int size, long pts, int flags);

    public abstract int captureH264(ByteBuffer buffer, int size, long pts, long dts, int flags);

    public abstract int captureRGB(ByteBuffer buffer, int width, int height, long pts, int flags);

    public abstract int captureYUV(byte[] data, int width, int height, int format, long pts);

    public abstract int captureFirst(int type, long pts);

    public abstract int captureEof();
}
