/*
 * Wraps a PlayerControl and gates most calls on an integer state and on the media and codec styles
 * chosen at create. A session runs create (state 0), the three-argument setDataSource (0 to 1),
 * prepareAsync, then start; the PlayerEventForwarder built here passes control callbacks to the
 * app listener and moves the state to 2 on prepared, 4 on info code 3 and 5 on error. Media style
 * 0 admits player queries, 5 the capture feed calls, and 6 the audio effect, KTV and audio capture
 * calls. Failed guards return a fallback value instead of throwing; stop, reset and release set
 * state 0.
 */
package com.alvotec;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.norratro.norraTroCtrl;
import com.norratro.audioPlayerQuery;
import com.ralrito.log.Logger;
import com.player.control.PlayerControl;

import java.nio.ByteBuffer;

public class UiPlayer {

    static private final String TAG = "UIPlayer";

    /**
     * Built lazily by create and dropped by release; the check methods do not test it for null but
     * need state 2 or more, which only control callbacks can set.
     */
    private PlayerControl       control      = null;
    /**
     * Package-private so the forwarder can read it on each callback; null is allowed and every use
     * checks for it.
     */
    com.interf.CtrlListener        listener      = null;

    // 0 idle, 1 source set, 2 prepared, 3 started, 4 playing, 5 error
    private int          state       = 0;
    /**
     * Set by create; the forwarder reads it after preparation, and the display setters do nothing
     * when their codec style argument differs from it.
     */
    int                  codecStyle  = 0;
    /**
     * Flag passed to the three-argument setDataSource; for codec style 2 the first start seeks to
     * it and then clears it to 0.
     */
    private int          dataFlag    = 0;
    /**
     * Set by create (0 through the two-argument overload) and matched by the checks: 0 for
     * checkPlayer, 5 for checkCapture, 6 for checkAudioEffect.
     */
    private int          mediaStyle  = 0;

    /**
     * True after create until the first start clears it; stop and reset leave it false, so only a
     * new create re-arms it.
     */
    private boolean     pendingStart    = true;
    /**
     * Gets the first capture times from captureAac and captureH264; it is null from release until
     * the next create, so getHelperTime needs a create in between.
     */
    private CapSyncTime helper          = null;
    private audioPlayerQuery       query       = null;
    private norraTroCtrl           capture     = null;

    /**
     * One forwarder per player, given to every control.create; it keeps a reference to this object
     * to read listener and codecStyle and to call setState.
     */
    private com.interf.PlayerCtrlListener eventListener = new PlayerEventForwarder(this);

    public UiPlayer() {
        // control stays null here; create builds it.
        setState(0);
        helper = new CapSyncTime();
    }

    private int checkAudioEffect() {
        // Returns 0 only when state is 2 or more and media style is 6; otherwise it logs and
        // returns -1, which callers return unchanged.
        int iRet = -1;
        int curState = getState();
        if (curState < 2) {
            Logger.error(TAG, "audeffect state is < prepared" + " curState: " + curState);
        } else if (mediaStyle != 6) {
            Logger.error(TAG, "audeffect m_nMediaStyle: is not captrans " + mediaStyle);
        } else {
            iRet = 0;
        }
        return iRet;
    }

    // runs only on the first start after create
    private void applyPendingStart() {
        if (!pendingStart) {
            return;
        }

        // For codec style 2 the saved flag is the first seek target, e.g. setDataSource(a, b,
        // 3000) then start seeks to 3000 once and leaves dataFlag 0.
        if (codecStyle == 2) {
            control.seekTo(dataFlag);
            dataFlag = 0;
        }

        // Sets 3 whatever the current value, so a 4 that the forwarder set during preparation for
        // codec style 2 reads 3 again until the next info code 3.
        setState(3);
        pendingStart = false;
    }

    final void setState(int value) {
        // Package-private so PlayerEventForwarder can change the state from control callbacks.
        state = value;
    }

    private int getState() {
        return state;
    }

    private int checkCapture() {
        // Same rule as checkAudioEffect but needs media style 5; every capture feed method runs it
        // first.
        int iRet = -1;
        int curState = getState();
        if (curState < 2) {
            Logger.error(TAG, "cap state is < prepared" + " curState: " + curState);
        } else if (mediaStyle != 5) {
            Logger.error(TAG, "cap m_nMediaStyle: is not captrans " + mediaStyle);
        } else {
            iRet = 0;
        }
        return iRet;
    }

    private int checkPlayer() {
        // Needs media style 0 and state 2 or more; startAudioQuery and getDuration use it.
        int iRet = -1;
        int curState = getState();
        if (curState < 2) {
            Logger.error(TAG, "player state is < prepared" + " curState: " + curState);
        } else if (mediaStyle != 0) {
            Logger.error(TAG, "audeffect m_nMediaStyle: is not captrans " + mediaStyle);
        } else {
            iRet = 0;
        }
        return iRet;
    }

    //*******************audio effect****************//

    public int getPlayerState() {
        return getState();

    }

    /**
     * 变调
     */
    public int setTone(float tone) {
        // The audio effect setters share this shape: a failed check returns -1 before the control
        // is reached, and a negative control result is logged and returned.
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        iRet = control.setTone(tone);
        if (iRet < 0) {
            Logger.info(TAG, "ctrl audSetTone fail");
        }

        return iRet;
    }

    public int setScale(float fStep, float fCut) {
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        iRet = control.setScale(fStep, fCut);
        if (iRet < 0) {
            Logger.info(TAG, "ctrl audSetScale fail");
        }

        return iRet;
    }

    public int setAudioFlag(int nFlag) {
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        iRet = control.setAudioFlag(nFlag);
        if (iRet < 0) {
            Logger.info(TAG, "ctrl audSetFlag fail");
        }

        return iRet;
    }

    public int setCaptureParam(int nCmd, float fVal) {
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        // capture exists only after startCapture, so calling this first returns -1.
        if (capture == null) {
            return -1;
        }

        capture.setParam(nCmd, fVal);

        // Returns the check's 0 once setParam has been called; whatever setParam yields is not
        // passed back.
        return iRet;
    }

    public int startAudioQuery(int nTime, com.interf.AudioCallback listener) {
        int iRet = checkPlayer();
        if (iRet < 0) {
            return iRet;
        }

        // A new query is built on each call and bound to the control's handle; releaseQuery closes
        // the one held last.
        query = new audioPlayerQuery();

        if (query == null) {
            return -1;
        }

        query.setListener(listener);

        iRet = query.startQuery(control.getHandle(), nTime);
        return iRet;
    }

    public int create(com.interf.MediaProcListener sourceReader,
                      int codecStyle) {
        // The two-argument form always uses media style 0, the player style.
        return create(sourceReader, 0, codecStyle);
    }

    public int create(com.interf.MediaProcListener sourceReader,
                      int mediaStyle,
                      int codecStyle) {
        int iRet = -1;

        Logger.info(TAG, "PlayerCreate");
        int curState = getState();
        // create needs an idle player; it does not change state itself, so the three-argument
        // setDataSource, which also needs state 0, must follow it.
        if (curState != 0) {
            Logger.error(TAG, "PlayerCreate state is no idle!" + " curState: " + curState);
            Logger.info(TAG, "PlayerCreate end");
            return iRet;
        }

        // An existing control is reused after stop or reset; only release clears it.
        if (control == null) {
            control = new PlayerControl();
            Logger.info(TAG, "player control create!");
            if (control == null) {
                Logger.info(TAG, "PlayerCreate end");
                return iRet;
            }
        }

        this.mediaStyle = mediaStyle;
        this.codecStyle = codecStyle;
        pendingStart = true;
        if (helper == null) {
            helper = new CapSyncTime();
        }
        // The control is given the forwarder, not the app listener, so each state update happens
        // before the app hears of the event.
        iRet = control.create(sourceReader, eventListener, mediaStyle, codecStyle);
        if (iRet < 0) {
            Logger.info(TAG, "ctrl create fail");
        }

        Logger.info(TAG, "PlayerCreate end");
        return iRet;
    }

    public int startKtv(String szKtvDir, int nSearch, long disTime) {
        // Needs media style 6 and state 2 or more; endKtv uses the same check.
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        iRet = control.beginKtv(szKtvDir, nSearch, disTime);
        if (iRet < 0) {
            Logger.info(TAG, "ctrl beginKTV fail");
        }

        return iRet;
    }

    public int captureVideoWithLogo(ByteBuffer data, int nSize, int nType, int nOrientation,
                                    int nRotation) {
        int iRet = checkCapture();
        if (iRet < 0) {
            return iRet;
        }

        Logger.info(TAG, "20161010 ctrl set logo");
        // Under the capture check (media style 5) the buffer goes to control.setLogo with its
        // size, type, orientation and rotation.
        iRet = control.setLogo(data, nSize, nType, nOrientation, nRotation);

        if (iRet < 0) {
            Logger.info(TAG, "ctrl cap_h264 fail");
        }

        return iRet;
    }

    public int captureAac(ByteBuffer data, int nSize, int nBlock, long notifyTime, int nIndex) {
        int iRet = checkCapture();
        if (iRet < 0) {
            return iRet;
        }

        // The helper receives the notify time before the frame reaches the control; the second
        // argument is 1 here and 0 in captureH264.
        helper.recordFirstCaptureTime(notifyTime, 1, nIndex);
        iRet = control.captureAac(data, nSize, nBlock, notifyTime, nIndex);

        if (iRet < 0) {
            Logger.info(TAG, "ctrl cap_aac fail");
        }

        return iRet;
    }

    public int captureH264(ByteBuffer data, int nSize, long notifyTime, long timeStamp,
                            int nIndex) {
        int iRet = checkCapture();
        if (iRet < 0) {
            return iRet;
        }

        helper.recordFirstCaptureTime(notifyTime, 0, nIndex);

        iRet = control.captureH264(data, nSize, notifyTime, timeStamp, nIndex);

        if (iRet < 0) {
            Logger.info(TAG, "ctrl cap_h264 fail");
        }

        return iRet;
    }

    public int setCaptureEnabled(boolean audio) {
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        // Like setCaptureParam, this needs the audio effect check and an earlier startCapture.
        if (capture == null) {
            return -1;
        }

        iRet = capture.setEnabled(audio);

        return iRet;
    }

    public int startCapture(boolean bOnline, com.interf.AudioCallback listener, int nCapMode, int nOutDevice, int nOutSrate, int nOutChannel, int nInSrate, int nInChannel) {
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        capture = new norraTroCtrl();

        if (capture == null) {
            return -1;
        }

        // init runs against the control's handle; if it returns a negative code, the listener is
        // not attached and start is not called.
        iRet = capture.init(control.getHandle(), bOnline, nCapMode, nOutDevice, nOutSrate,
                nOutChannel, nInSrate, nInChannel);
        if (iRet < 0) {
            return iRet;
        }

        capture.setListener(listener);
        iRet = capture.start();

        return iRet;
    }

    public int captureYuv(byte[] yuvData, int nYuvFormat, int width, int height, long ts) {
        int iRet = checkCapture();
        if (iRet < 0) {
            return iRet;
        }
        iRet = control.captureYuv(yuvData, nYuvFormat, width, height, ts);

        if (iRet < 0) {
            Logger.info(TAG, "ctrl cap_yuv fail");
        }

        return iRet;
    }


    /**
     * 精确seek
     */
    public void seekExact(int index, int len) {
        Logger.info(TAG, "seekToEx");
        if (control == null) {
            Logger.error(TAG, "seekToEx contrl null");
            return;
        }
        // Seeking needs state 4, set by info code 3 or, for codec style 2, by preparation.
        if (getState() < 4) {
            Logger.error(TAG, "seekTo state err " + state);
            return;
        }

        control.seekToEx(index, len);
        Logger.info(TAG, "seekToEx end");
    }

    public void setSurfaceDisplay(int i_nCodecStyle, Surface surface, int i_nWidth, int i_nHeight,
                                  int i_nXStart) {
        if (surface != null) {
            Logger.info(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " surface " + surface.hashCode());
        } else {
            Logger.info(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " surface null ");
        }
        if (control == null) {
            Logger.error(TAG, "setDisplay contrl null");
            return;
        } else if (mediaStyle != 0 && mediaStyle != 1) {
            Logger.info(TAG, "m_nMediaStyle is not player or not edit " + mediaStyle);
            return;
        } else if (codecStyle != i_nCodecStyle) {
            Logger.info(TAG, "20150616 setDisplay m_nCodecStyle " + codecStyle + " != i_nCodecStyle " + i_nCodecStyle);
            return;
        }

        // The control must have reported prepared, which sets state 2.
        if (getState() < 2) {
            Logger.error(TAG, "setDisplay state return " + state);
            return;
        }

        control.setDisplay(surface, i_nWidth, i_nHeight, i_nXStart);
        Logger.info(TAG, "setDisplay end");
    }

    public void notifyPlayerOpen(int i_nCodecStyle, SurfaceHolder i_SurfaceHolder) {
        // Calls the app listener directly, not through the forwarder, and only while state is 0.
        if (getState() != 0 || listener == null) {
            return;
        }
        listener.onCtrlPlayerOpen(i_SurfaceHolder);
    }

    public void setHolderDisplay(int i_nCodecStyle, SurfaceHolder surfaceHolder, int i_nWidth, int i_nHeight,
                                 int i_nXStart) {
        if (surfaceHolder != null) {
            Logger.info(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " holder " + surfaceHolder.hashCode());
        } else {
            Logger.info(TAG, "setDisplay i_nCodecStyle " + i_nCodecStyle + " holder null ");
        }
        if (control == null) {
            Logger.error(TAG, "setDisplay contrl null");
            return;
        } else if (mediaStyle != 0 && mediaStyle != 1) {
            // Same guards as setSurfaceDisplay, here with a SurfaceHolder.
            Logger.info(TAG, "m_nMediaStyle is not player or not edit " + mediaStyle);
            return;
        } else if (codecStyle != i_nCodecStyle) {
            Logger.info(TAG, "20150616 setDisplay m_nCodecStyle " + codecStyle + " != i_nCodecStyle " + i_nCodecStyle);
            return;
        }

        if (getState() < 2) {
            Logger.error(TAG, "setDisplay state return " + state);
            return;
        }

        control.setDisplay(surfaceHolder, i_nWidth, i_nHeight, i_nXStart);
        Logger.info(TAG, "setDisplay end");
    }

    /**
     * 设置监听
     */
    public void setListener(com.interf.CtrlListener listener) {
        // Takes effect at once, since the forwarder and start read this field on each call; null
        // stops all relaying.
        this.listener = listener;
    }

    /**
     * 设置数据源
     */
    public void setDataSource(String url) {
        Logger.info(TAG, "setDataSource");
        if (control == null) {
            Logger.error(TAG, "setdatasource contrl null");
            return;
        }
        // Unlike the three-argument form, this needs a prepared player and swaps the source
        // through updateDataSource without changing state.
        if (getState() < 2) {
            Logger.error(TAG, "upParam state is < prepared" + " " + state);
            return;
        }

        control.updateDataSource(url);
        Logger.info(TAG, "setDataSource end");
    }

    public void setDataSource(String what, String extra, int flag) {
        Logger.info(TAG, "setDataSource");
        if (control == null) {
            Logger.error(TAG, "setdatasource contrl null");
            return;
        }

        // Needs state 0, so after stop or reset the source must be set again before prepareAsync.
        if (getState() != 0) {
            Logger.error(TAG, "setDataSource state is no idle");
            return;
        }

        // Stored before the control call so applyPendingStart can seek to it on the first start.
        dataFlag = flag;

        control.setDataSource(what, extra, flag);
        setState(1);
        Logger.info(TAG, "setDataSource end");
    }

    /**
     * 截屏
     */
    public int screenShot(String path) {
        int iRet = 0;
        if (control == null) {
            Logger.error(TAG, "ScreenShot contrl null");
            return iRet;
        }
        // A failed guard returns 0, not a negative code; only state 4 or more reaches the control.
        if (getState() < 4) {
            Logger.error(TAG, "ScreenShot state err " + state);
            return iRet;
        }

        iRet = control.screenShot(path);

        return iRet;
    }

    public int captureRgb(ByteBuffer data, int width, int height, long timeStamp, int nYuvFormat) {
        int iRet = checkCapture();
        if (iRet < 0) {
            return iRet;
        }

        iRet = control.captureRgb(data, width, height, timeStamp, nYuvFormat);
        if (iRet < 0) {
            Logger.info(TAG, "ctrl cap_rgb fail");
        }

        return iRet;
    }

    public long getHelperTime() {
        // helper is null after release until the next create, and this dereferences it.
        return helper.getCaptureTime();
    }

    public void setIoProc(int i_nIoProc) {
        Logger.info(TAG, "io proc");
        if (control == null) {
            Logger.error(TAG, "io proc contrl null");
            return;
        }
        if (getState() < 2) {
            Logger.error(TAG, "io proc state err " + state);
            return;
        }

        control.setIoProc(i_nIoProc);
        Logger.info(TAG, "io proc end");
    }

    public int captureEof() {
        int iRet = checkCapture();
        if (iRet < 0) {
            return iRet;
        }

        iRet = control.captureEof();

        if (iRet < 0) {
            Logger.info(TAG, "ctrl cap_eof fail");
        }

        return iRet;
    }

    public int recordVideo(String path) {
        int iRet = 0;
        if (control == null) {
            Logger.error(TAG, "RecVideo contrl null");
            return iRet;
        }
        // Same guards and 0 fallback as screenShot.
        if (getState() < 4) {
            Logger.error(TAG, "RecVideo state err " + state);
            return iRet;
        }

        iRet = control.recordVideo(path);

        return iRet;
    }

    public void seekTo(int isec) {
        Logger.info(TAG, "seekTo");

        if (control == null) {
            Logger.error(TAG, "seekTo contrl null");
            return;
        }
        if (getState() < 4) {
            Logger.error(TAG, "seekTo state err " + state);
            return;
        }

        control.seekTo(isec);
        Logger.info(TAG, "seekTo end");
    }

    public long getDuration() {
        // Returns -1 unless media style is 0 and state is 2 or more.
        int iRet = checkPlayer();
        if (iRet < 0) {
            return -1L;
        }

        return control.getDuration();
    }

    public void releaseQuery() {
        if (query != null) {
            query.close();
            // Clearing the field makes a second call do nothing.
            query = null;
        }
    }

    public void releaseCapture() {
        if (capture != null) {
            capture.release();
            capture = null;
        }
    }

    public int endKtv() {
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return iRet;
        }

        iRet = control.endKtv();
        if (iRet < 0) {
            Logger.info(TAG, "ctrl endKTV fail");
        }

        return iRet;
    }

    public long getAudioPosition() {
        long lPos = 0;
        // Falls back to 0, not -1, when the audio effect check fails; getAudioDuration does the
        // same.
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return lPos;
        }

        lPos = control.getAudioCurrent();
        if (iRet < 0) {
            Logger.info(TAG, "ctrl audGetCurrent fail");
        }

        return lPos;
    }

    public long getAudioDuration() {
        long lDur = 0;
        int iRet = checkAudioEffect();
        if (iRet < 0) {
            return lDur;
        }

        lDur = control.getAudioDuration();
        if (iRet < 0) {
            Logger.info(TAG, "ctrl audGetDur fail");
        }

        return lDur;
    }

    /**
     * 准备
     */
    public void prepareAsync() {
        Logger.info(TAG, "prepareAsync");
        if (control == null) {
            Logger.error(TAG, "prepareAsync contrl null");
            return;
        }
        // Rejects only state 0, so any later state, including a prepared one, calls prepare again.
        if (getState() == 0) {
            Logger.error(TAG, "prepareAsync state is idle err");
            return;
        }

        control.prepareAsync();

        // State 1 is written after the call returns; the forwarder's prepared callback later sets
        // 2, which start and most queries need.
        setState(1);
        Logger.info(TAG, "prepareAsync end");
    }

    public int captureSyncWait() {
        Logger.info(TAG, "capture_sync_wait");
        int iRet = -1;
        if (control == null) {
            Logger.error(TAG, "prepareAsync contrl null");
            return iRet;
        }

        if (getState() == 0) {
            Logger.error(TAG, "prepareAsync state is idle err");
            return iRet;
        }

        // Only media styles 5 and 6 may wait; the control's result is logged and returned.
        if ((mediaStyle != 5) && (mediaStyle != 6)) {
            Logger.error(TAG, "capture_sync_wait fail" + " m_nMediaStyle " + mediaStyle);
            return iRet;
        }

        iRet = control.captureSyncWait();
        Logger.info(TAG, "capture_sync_wait end" + " i_err " + iRet);
        return iRet;
    }

    public int getSoundIndex() {
        int iRet = -1;

        if (control == null) {
            Logger.error(TAG, "getSoundIdx contrl null");
            return iRet;
        }
        // Returns -1 here, and getSoundName returns null, when control is missing or state is
        // below 2.
        if (getState() < 2) {
            Logger.error(TAG, "getSoundIdx state err " + state);
            return iRet;
        }

        iRet = control.getSoundIndex();

        return iRet;
    }

    public String getSoundName() {
        String szSound = null;

        if (control == null) {
            Logger.error(TAG, "getSoundIdx contrl null");
            return szSound;
        }
        if (getState() < 2) {
            Logger.error(TAG, "getSoundIdx state err " + state);
            return szSound;
        }

        szSound = control.getSoundName();

        return szSound;
    }

    /**
     * 开始
     */
    public void start() {
        Logger.info(TAG, "start");
        if (control == null) {
            Logger.error(TAG, "start contrl null");
            return;
        }
        // Needs state 2 or more, which the prepared callback sets.
        if (getState() < 2) {
            Logger.error(TAG, "start state err " + state);
            return;
        }

        // The app listener may veto the start. Without a listener the start goes ahead, because
        // only the stored listener is checked, not the forwarder.
        if (listener != null && !listener.onCtrlIsCanStart()) {
            Logger.error(TAG, "onCtrlIsCanStart false no start!");
            return;
        }

        control.start();
        // Runs after control.start, so the first-start seek for codec style 2 and the move to
        // state 3 come once the control has started.
        applyPendingStart();

        Logger.info(TAG, "start end");
    }

    /**
     * 暂停
     */
    public void pause() {
        Logger.info(TAG, "pause");
        if (control == null) {
            Logger.error(TAG, "pause contrl null");
            return;
        }
        if (getState() < 2) {
            Logger.error(TAG, "pause state err " + state);
            return;
        }

        // Pause leaves state unchanged, so a paused player still passes the state 4 checks for
        // seeking, screenshots and recording.
        control.pause();

        Logger.info(TAG, "pause end");
    }

    public int getProgress() {
        // Returns -1 when control is missing or state is below 2.
        if (control == null) {
            return -1;
        }
        if (getState() < 2) {
            return -1;
        }
        return control.getCurrentPosition();
    }

    public int getKtvIndex() {
        if (control == null) {
            return -1;
        }
        // Needs state 4, unlike the other getters that accept 2.
        if (getState() < 4) {
            return -1;
        }
        return control.getKtvIndex();
    }

    /**
     * 获取缓冲时间
     */
    public int getBufferedTime() {
        // Failed guards return 0 rather than a negative code.
        if (control == null) {
            return 0;
        }

        if (getState() < 2) {
            return 0;
        }

        return control.getBufferedTime();
    }

    /**
     * 获取视频信息
     */
    public int getVideoWidth() {
        int iRet = 0;
        Logger.info(TAG, "getVideoWidth");

        if (control == null) {
            Logger.error(TAG, "seekTo contrl null");
            return iRet;
        }
        // Returns 0 before preparation; getVideoHeight follows the same rule.
        if (getState() < 2) {
            Logger.error(TAG, "seekTo state err " + state);
            return iRet;
        }

        iRet = control.getVideoWidth();

        return iRet;
    }

    public int getVideoHeight() {
        int iRet = 0;
        Logger.info(TAG, "getVideoHeight");

        if (control == null) {
            Logger.error(TAG, "seekTo contrl null");
            return iRet;
        }
        if (getState() < 2) {
            Logger.error(TAG, "seekTo state err " + state);
            return iRet;
        }

        iRet = control.getVideoHeight();

        return iRet;
    }

    /**
     * 停止
     */
    public void stop() {
        Logger.info(TAG, "stop");
        if (control != null) {
            // State 0 means a restart needs setDataSource and prepareAsync again, and since
            // pendingStart stays false, that start skips the first-start seek.
            control.stop();
            setState(0);
        }

        Logger.info(TAG, "stop end");
    }

    /**
     * 重置
     */
    public void reset() {
        Logger.info(TAG, "reset");
        // control is kept for reuse; the helper's capture time is reset even when control is null.
        if (control != null) {
            control.reset();
            Logger.info(TAG, "reset enter! set idle state");
            setState(0);
        }

        if (helper != null) {
            helper.resetCaptureTime();
        }

        Logger.info(TAG, "reset end");
    }

    /**
     * 释放
     */
    public void release() {
        Logger.info(TAG, "release");
        // Drops the listener and control, so a later create builds a new PlayerControl. The helper
        // becomes null until a later create builds a new one.
        if (control != null) {
            // Query and capture objects are not freed here; releaseQuery and releaseCapture free
            // them.
            control.release();
            setState(0);
            listener = null;
            control = null;
        }

        // The helper is released even when control was already null.
        if (helper != null) {
            helper.release();
            helper = null;
        }

        Logger.info(TAG, "release end");
    }
}
