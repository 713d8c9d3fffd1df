/*
 * Drives an EngineCon media engine and relays its events to a CtrlListener on a looper thread.
 * Calls are expected in order: init validates the source and core styles and creates the
 * MediaState, PlayerHandler and DataSource; setDataSource creates and initializes the engine and
 * registers an EngineListener; prepareAsync opens the stored url. Readiness then arrives either
 * through EngineListener and a MSG_PREPARED message or through awaitPrepared polling. Two guards
 * gate engine calls: checkEngineReady needs only an engine and no error, while canProcess also
 * needs the media state prepared. Failures go through notifyError, which zeroes the play state and
 * posts MSG_ERROR.
 */
package com.player.control;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.CtrlListener;
import com.interf.PlayListener;
import com.ralrito.core.EngineCon;
import com.ralrito.log.Logger2;

import java.nio.ByteBuffer;

public class MediaPlayer2
  extends PlayerBase
{
  /**
   * Info codes put in arg1 of MSG_INFO when EngineListener sees buffering end (702) or start
   * (701).
   */
  public static final int BUFFERING_END = 702;
  public static final int BUFFERING_START = 701;
  private static final int MSG_BUFFERING_UPDATE = 3;
  private static final int MSG_COMPLETION = 2;
  private static final int MSG_ERROR = 100;
  private static final int MSG_INFO = 200;
  private static final int MSG_PREPARED = 1;
  private static final int MSG_VIDEO_SIZE_CHANGED = 5;
  private static final int STATE_IDLE = 0;
  private static final int STATE_INITIALIZED = 1;
  private static final int STATE_LOADED = 4;
  private static final int STATE_OPENED = 2;
  private static final int STATE_PAUSED = 32;
  private static final int STATE_PLAYING = 16;
  private static final int STATE_PREPARED = 8;
  private static final int STATE_STOPPED = 64;
  private static final String TAG = "Player";
  /**
   * Created by setDataSource and reused for later sources; it is null before that and after
   * release, and both guards then report not ready.
   */
  private EngineCon m_mediaResource = null;
  /**
   * Flags read and written by EngineListener and PlayerHandler as well; it is null until init, so
   * most methods need init to have run.
   */
  MediaState m_mediastate = null;
  private CtrlListener m_playerCtrlWrapper = null;
  /**
   * Holds one of the STATE_ values, written through setPlayState as literals that match them: 0
   * idle, 1 initialized, 2 opened, 4 loaded, 8 prepared, 16 playing, 32 paused, 64 stopped.
   */
  private int m_playerState = 1;
  /**
   * Core style 1 selects the hardware path in setDisplay and setSurface, and source styles 5 and 6
   * change how openSource loads; init sets both only after checkPlayParams accepts them.
   */
  private int m_player_core_style = 0;
  private int m_player_source_style = 0;
  PlayListener m_playlistener;
  /**
   * Handler on the looper chosen by init; EngineListener posts every engine event through it, and
   * finishEngine empties its queue.
   */
  PlayerHandler m_sysHandler = null;
  /**
   * Url and extra kept from setDataSource until prepareAsync and the deferred load in message 13;
   * an empty url means no source.
   */
  DataSource source;
  /**
   * Baseline for logStat differences, set by markStartTime when a data source is set and 0 until
   * then.
   */
  private long startTimeMillis = 0L;
  private boolean statistics = true;
  
  /**
   * Only wires the engine listener; the media state, handler and source stay null until init, and
   * state 1 matches STATE_INITIALIZED.
   */
  public MediaPlayer2()
  {
    this.m_playlistener = new EngineListener(this);
    this.startTimeMillis = 0L;
    this.m_sysHandler = null;
    this.m_mediaResource = null;
    this.m_playerState = 1;
  }
  
  /**
   * Weaker guard for capture, karaoke, audio and query calls, which may run before preparation: it
   * returns -1 on a recorded error or a missing engine, else 0. Callers map -1 to their own
   * failure value, such as 0L or an empty string.
   */
  private int checkEngineReady()
  {
    if (this.m_mediastate.hasError())
    {
      Logger2.error("Player", "have err prepareAsync direct return");
      return -1;
    }
    if (this.m_mediaResource == null)
    {
      Logger2.error("Player", "m_media null");
      return -1;
    }
    return 0;
  }
  
  /**
   * Stricter guard for playback control and size queries: it returns false with no engine, before
   * preparation, or after an error, and logs only the last two cases.
   */
  private boolean canProcess()
  {
    if (this.m_mediaResource == null) {
      return false;
    }
    if (!this.m_mediastate.isPrepared())
    {
      Logger2.error("Player", "Player is can proc player no prepare, false");
      return false;
    }
    if (this.m_mediastate.hasError())
    {
      Logger2.error("Player", "have err, false");
      return false;
    }
    return true;
  }
  
  /**
   * Returns -1 for a core style other than 0 or 1, while core 0 accepts every source style.
   * Example: core 1 with source 3 fails on SDK 17 and passes on SDK 18.
   */
  private int checkPlayParams(int sourceStyle, int coreStyle)
  {
    if ((coreStyle != 0) && (coreStyle != 1))
    {
      Logger2.error("Player", "i_playCoreStyle fail" + coreStyle);
      return -1;
    }
    // the hardware core only supports source styles 0 and 3, each from a minimum API level
    if (coreStyle == 1)
    {
      if ((sourceStyle != 0) && (sourceStyle != 3))
      {
        Logger2.error("Player", "hw no support mediastyle: " + sourceStyle);
        return -1;
      }
      if (sourceStyle == 0)
      {
        if (Build.VERSION.SDK_INT < 16)
        {
          Logger2.error("Player", "hw player no support hw+ version: " + Build.VERSION.SDK_INT);
          return -1;
        }
      }
      else if ((sourceStyle == 3) && (Build.VERSION.SDK_INT < 18))
      {
        Logger2.error("Player", "hw player no support hw+ version: " + Build.VERSION.SDK_INT);
        return -1;
      }
    }
    return 0;
  }
  
  /**
   * Order matters: the engine gets SetDone first, then every queued message and callback is
   * dropped (a null token removes all), so nothing queued before shutdown reaches the listener.
   * The done flag is set last, and the engine's code is returned.
   */
  private int finishEngine()
  {
    Logger2.info("Player", "Setdone");
    int ret = this.m_mediaResource.SetDone();
    Logger2.info("Player", "Setdone end");
    this.m_sysHandler.removeCallbacksAndMessages(null);
    Logger2.info("Player", "remove all msg");
    this.m_mediastate.setDone(true);
    return ret;
  }
  
  private int getPlayState()
  {
    return this.m_playerState;
  }
  
  private boolean isHardwareCore()
  {
    return this.m_player_core_style == 1;
  }
  
  /**
   * Logs the milliseconds since markStartTime; if no data source was set the baseline is 0, so the
   * difference equals the current time.
   */
  void logStat(String event)
  {
    if (this.statistics)
    {
      long l = System.currentTimeMillis();
      Logger2.info("Player", "stat_time: " + event + " diff time " + (l - this.startTimeMillis) + " curtime " + l + " starttime " + this.startTimeMillis);
    }
  }
  
  /**
   * Returns the engine's load result unchanged; negative values are logged here, and prepareAsync
   * treats any nonzero value as failure.
   */
  private int openSource(String url, String extra)
  {
    int ret;
    // source styles 5 and 6 load the url directly, the others preload it first
    if ((this.m_player_source_style == 5) || (this.m_player_source_style == 6))
    {
      ret = this.m_mediaResource.LoadUrl(extra, url);
      if (ret < 0) {
        Logger2.error("Player", "Player LoadUrl fail");
      }
    }
    else
    {
      ret = this.m_mediaResource.LoadPre(extra, url);
      if (ret < 0) {
        Logger2.error("Player", "Player LoadPre fail");
      }
    }
    return ret;
  }
  
  /**
   * Needs source, so init must have run; it blanks url and extra to empty strings and then clears
   * the media state flags.
   */
  private void resetDataSource()
  {
    this.source.url = "";
    this.source.extra = "";
    resetMediaState();
  }
  
  private void resetMediaState()
  {
    if (this.m_mediastate != null) {
      this.m_mediastate.reset();
    }
  }
  
  private void setPlayState(int state)
  {
    this.m_playerState = state;
  }
  
  /**
   * Skipped when statistics is false, which leaves the previous baseline in place.
   */
  private void markStartTime()
  {
    if (this.statistics)
    {
      this.startTimeMillis = System.currentTimeMillis();
      Logger2.info("Player", "stat_time: setDataSource starttime: " + this.startTimeMillis);
    }
  }
  
  /**
   * Polls every millisecond, with no timeout, until the media state shows an error (returns -1) or
   * readiness. On readiness it runs the same steps as the MSG_PREPARED handler, but on the calling
   * thread, ending with onCtrlPrepared. An interrupt ends the wait with ret still 0.
   */
  @Override
  public int awaitPrepared()
  {
    int ret = 0;
    long start = System.currentTimeMillis();
    // busy-wait until the engine reports ready or an error
    for (;;)
    {
      if (this.m_mediastate.hasError())
      {
        ret = -1;
        break;
      }
      if (this.m_mediastate.isReady())
      {
        setPlayState(8);
        this.m_mediaResource.GetMediaInfo();
        Logger2.info("Player", " getmediainfo end");
        this.m_mediastate.setInfoLoaded(true);
        this.m_playerCtrlWrapper.onCtrlPrepared();
        break;
      }
      try
      {
        Thread.sleep(1L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        break;
      }
    }
    long end = System.currentTimeMillis();
    Logger2.info("Player", "capture_sync_wait diff " + (end - start) + " i_err " + ret);
    return ret;
  }
  
  /**
   * This and the capture calls below share one pattern: a failed checkEngineReady returns -1,
   * otherwise the engine's result is passed back unchanged.
   */
  @Override
  public int beginKaraoke(String value, int mode, long time)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.beginKTV(value, mode, time);
  }
  
  @Override
  public int captureAAC(ByteBuffer buffer, int offset, int size, long pts, int flags)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.capAAC(buffer, offset, size, pts, flags);
  }
  
  @Override
  public int captureEof()
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.capEOF();
  }
  
  @Override
  public int captureFirst(int type, long pts)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.firstCap(type, pts);
  }
  
  @Override
  public int captureH264(ByteBuffer buffer, int size, long pts, long dts, int flags)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.capH264(buffer, size, pts, dts, flags);
  }
  
  @Override
  public int captureRGB(ByteBuffer buffer, int width, int height, long pts, int flags)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.capRGB(buffer, width, height, pts, flags);
  }
  
  @Override
  public int captureYUV(byte[] data, int width, int height, int format, long pts)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.capYUV(data, width, height, format, pts);
  }
  
  @Override
  public int endKaraoke()
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.endKTV();
  }
  
  /**
   * A failed guard yields 0L, the same value as a zero duration; getAudioPosition behaves the same
   * way.
   */
  @Override
  public long getAudioDuration()
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return 0L;
    }
    return this.m_mediaResource.audGetDur();
  }
  
  @Override
  public long getAudioPosition()
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return 0L;
    }
    return this.m_mediaResource.audGetCurrent();
  }
  
  @Override
  public String getAvInfo()
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return "";
    }
    return this.m_mediaResource.GetAVInfo();
  }
  
  /**
   * Returns -1 unless canProcess passes, and the engine's value otherwise; getPosition follows the
   * same rule.
   */
  @Override
  public int getDuration()
  {
    if (!canProcess()) {
      return -1;
    }
    return this.m_mediaResource.getdur();
  }
  
  /**
   * Height, width and thumb count fall back to 0 when canProcess fails.
   */
  @Override
  public int getHeight()
  {
    if (!canProcess()) {
      return 0;
    }
    return this.m_mediaResource.height();
  }
  
  @Override
  public int getItemIndex()
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.get_item_idx();
  }
  
  @Override
  public int getPosition()
  {
    if (!canProcess()) {
      return -1;
    }
    return this.m_mediaResource.getpos();
  }
  
  @Override
  public int getSoundIdx()
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return -1;
    }
    return this.m_mediaResource.GetSoundIdx();
  }
  
  @Override
  public int getThumbCount()
  {
    if (!canProcess()) {
      return 0;
    }
    return this.m_mediaResource.ThumbNum();
  }
  
  /**
   * Returns -1L when checkEngineReady fails.
   */
  @Override
  public long getVideoPts()
  {
    if (checkEngineReady() < 0) {
      return -1L;
    }
    return this.m_mediaResource.QueryVidPts();
  }
  
  @Override
  public int getWidth()
  {
    if (!canProcess()) {
      return 0;
    }
    return this.m_mediaResource.width();
  }
  
  /**
   * ret stays -1 until every step succeeds, and then takes the 0 from checkPlayParams; a rejected
   * style returns that -1. Example: a null listener is logged and leaves ret at -1, so the tail
   * sets state 0 and marks the media state prepared. On success the state becomes 2.
   */
  @Override
  public int init(CtrlListener listener, int sourceStyle, int coreStyle)
  {
    int ret = -1;
    setPlayState(1);
    this.m_mediastate = new MediaState();
    if (this.m_mediastate == null)
    {
      Logger2.error("Player", "m_mediastate fail");
    }
    else
    {
      int checkparam = checkPlayParams(sourceStyle, coreStyle);
      if (checkparam < 0)
      {
        Logger2.error("Player", "check_param fail");
        ret = checkparam;
      }
      else
      {
        this.m_player_source_style = sourceStyle;
        this.m_player_core_style = coreStyle;
        if (listener == null)
        {
          Logger2.error("Player", "i_ctrlisten null");
        }
        else
        {
          this.m_playerCtrlWrapper = listener;
          // prefer the calling thread's looper, fall back to the main looper
          Looper looper = Looper.myLooper();
          if (looper == null) {
            looper = Looper.getMainLooper();
          }
          // With no looper at all the handler stays null, and init ends with -1.
          if (looper == null)
          {
            this.m_sysHandler = null;
          }
          else
          {
            this.m_sysHandler = new PlayerHandler(this, looper);
            this.source = new DataSource();
            if (this.source == null)
            {
              Logger2.error("Player", "playinfo fail");
            }
            else
            {
              setPlayState(2);
              ret = checkparam;
            }
          }
        }
      }
    }
    if (ret != 0)
    {
      setPlayState(0);
      if (this.m_mediastate != null) {
        this.m_mediastate.setPrepared(true);
      }
    }
    return ret;
  }
  
  public boolean isPlaying()
  {
    if (!canProcess()) {
      return false;
    }
    return this.m_mediaResource.IsPlaying();
  }
  
  public boolean isSeekable()
  {
    return false;
  }
  
  /**
   * The state moves to 32 only on a zero engine result; any other code is passed to notifyError.
   */
  @Override
  public void pause()
  {
    if (!canProcess()) {
      return;
    }
    int ret = this.m_mediaResource.Pause();
    if (ret != 0) {
      notifyError(ret);
    } else {
      setPlayState(32);
    }
  }
  
  /**
   * Same rule as pause, with state 16 on success.
   */
  @Override
  public void play()
  {
    if (!canProcess()) {
      return;
    }
    int ret = this.m_mediaResource.Play();
    if (ret == 0) {
      setPlayState(16);
    } else {
      notifyError(ret);
    }
  }
  
  /**
   * Only starts opening the source; readiness is reported later by EngineListener or
   * awaitPrepared. Every failure path (engine not ready, empty url, a nonzero load code) ends in
   * notifyError.
   */
  @Override
  public void prepareAsync()
  {
    int ret = checkEngineReady();
    if (ret >= 0)
    {
      if (!"".equals(this.source.url))
      {
        ret = openSource(this.source.url, this.source.extra);
        if (ret != 0) {
          Logger2.error("Player", "open url fail");
        }
      }
      else
      {
        Logger2.error("Player", "url is empty fail");
        ret = -1;
      }
    }
    if (ret != 0) {
      notifyError(ret);
    }
  }
  
  /**
   * Stops and drops the engine and listener only when an engine exists, but clears source and
   * media state either way, so init must run again before further use.
   */
  @Override
  public void release()
  {
    if (this.m_mediaResource != null)
    {
      stop();
      this.m_playerCtrlWrapper = null;
      this.m_mediaResource = null;
    }
    this.source = null;
    this.m_mediastate = null;
  }
  
  @Override
  public int recordVideo(String path)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.RecVideo(path);
  }
  
  /**
   * stop leaves state 64, which this then overrides with 1; the engine object is kept for the next
   * setDataSource.
   */
  @Override
  public void reset()
  {
    stop();
    setPlayState(1);
  }
  
  @Override
  public int screenShot(String path)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.ScreenShot(path);
  }
  
  @Override
  public void seekTo(int msec)
  {
    if(!canProcess()) return ;
    m_mediaResource.SeekTo(msec);
  }
  
  @Override
  public void seekToPrecise(int msec, int mode)
  {
    if (!canProcess()) {
      return;
    }
    this.m_mediaResource.SeekToEx(msec, mode);
  }
  
  @Override
  public int setAudioFlag(int flag)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.audSetFlag(flag);
  }
  
  /**
   * An empty url skips all setup and reports -1 through notifyError. Otherwise the start time is
   * marked, the old source and flags are cleared, an existing engine is reused, and the url is
   * stored before the engine is initialized for the chosen core and given the EngineListener. A
   * negative RegListener result is logged, otherwise the state becomes 4; any nonzero ret goes to
   * notifyError.
   */
  @Override
  public void setDataSource(String url, String extra, int flags)
  {
    int ret = -1;
    if (!"".equals(url))
    {
      markStartTime();
      resetDataSource();
      if (this.m_mediaResource == null)
      {
        this.m_mediaResource = new EngineCon();
      }
      if (this.m_mediaResource == null)
      {
        Logger2.error("Player", "Player Core Constructor fail");
      }
      else
      {
        this.source.url = url;
        this.source.extra = extra;
        if (!this.m_mediaResource.InternalplayInit(this.m_player_core_style))
        {
          Logger2.error("Player", "Player init fail");
        }
        else
        {
          ret = this.m_mediaResource.RegListener(this.m_playlistener, this.m_player_source_style, this.m_player_core_style);
          if (ret < 0) {
            Logger2.error("Player", "Player RegListener fail");
          } else {
            setPlayState(4);
          }
        }
      }
    }
    if (ret != 0) {
      notifyError(ret);
    }
  }
  
  /**
   * The hardware core takes the holder as soon as an engine exists. The other core needs
   * canProcess: it detaches on a null holder, otherwise it passes the holder's surface with the
   * given size and flags.
   */
  @Override
  public void setDisplay(SurfaceHolder holder, int width, int height, int flags)
  {
    if (isHardwareCore())
    {
      if (this.m_mediaResource != null) {
        this.m_mediaResource.setDisplay(holder);
      }
    }
    else if (canProcess())
    {
      if (holder == null) {
        this.m_mediaResource.DetachSurface();
      } else {
        this.m_mediaResource.SetSurface(holder.getSurface(), width, height, flags);
      }
    }
  }
  
  @Override
  public int setLogo(ByteBuffer buffer, int width, int height, int x, int y)
  {
    int ret = checkEngineReady();
    if (ret >= 0)
    {
      Logger2.info("Player", "20161010 player engine set logo");
      return this.m_mediaResource.setLogo(buffer, width, height, x, y);
    }
    return ret;
  }
  
  public void setLooping(boolean looping) {}
  
  @Override
  public int setScale(float speed, float pitch)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.audSetScale(speed, pitch);
  }
  
  @Override
  public int setTone(float tone)
  {
    int ret = checkEngineReady();
    if (ret < 0) {
      return ret;
    }
    return this.m_mediaResource.audSetTone(tone);
  }
  
  /**
   * Sets state 0 and marks the media state prepared, then posts MSG_ERROR with the code in arg1;
   * with no handler only the state changes. Delivery is limited by the errorReported flag in
   * PlayerHandler.
   */
  final void notifyError(int error)
  {
    setPlayState(0);
    if (this.m_mediastate != null) {
      this.m_mediastate.setPrepared(true);
    }
    if (this.m_sysHandler != null) {
      Message msg = this.m_sysHandler.obtainMessage();
      msg.what = MSG_ERROR;
      msg.arg1 = error;
      this.m_sysHandler.sendMessage(msg);
    }
  }
  
  /**
   * Any nonzero engine result goes to notifyError.
   */
  @Override
  public void setIoProc(int i_ioproc)
  {
    if(!canProcess()) return ;
    int ret = m_mediaResource.ioproc(i_ioproc);
    if(ret != 0 )
      notifyError(ret);
  }
  
  /**
   * Mirrors setDisplay, taking a Surface directly instead of a holder.
   */
  @Override
  public void setSurface(Surface surface, int width, int height, int flags)
  {
    if (isHardwareCore())
    {
      if (m_mediaResource != null) {
        m_mediaResource.setSurface(surface);
      }
    }
    else if (canProcess())
    {
      if (surface == null) {
        m_mediaResource.DetachSurface();
      } else {
        m_mediaResource.SetSurface(surface, width, height, flags);
      }
    }
  }

  /**
   * Does nothing without an engine. In state 1 it only adds a log line; the engine is finished in
   * every state, then the flags are reset and the state is set to 64.
   */
  @Override
  public void stop()
  {
    if (this.m_mediaResource == null) {
      return;
    }
    if (getPlayState() == 1) {
      Logger2.info("Player", "have stopped");
    }
    finishEngine();
    resetMediaState();
    setPlayState(64);
  }
  
  /**
   * A zero from the engine is success; the guard's -1 or any nonzero engine code goes to
   * notifyError.
   */
  @Override
  public void updateParams(String params)
  {
    int ret = checkEngineReady();
    if (ret >= 0) {
      ret = this.m_mediaResource.updateParam(params);
    }
    if (ret != 0) {
      notifyError(ret);
    }
  }
  
  class DataSource
  {
    String extra;
    String url;
    
    DataSource() {}
  }
  
  /**
   * Carried in msg.obj of message 16 from NotifyEditInfo and cast back in PlayerHandler.
   */
  class EditInfo
  {
    int index;
    long startPts;
    long endPts;
    int type;
    
    EditInfo() {}
  }
  
  /**
   * Runs on the looper chosen by init and turns each message into one CtrlListener call. It is a
   * non-static inner class created with this as owner, so its bare field names and owner refer to
   * the same player. Messages that arrive while m_sysHandler is null are dropped, and unknown
   * codes are ignored.
   */
  class PlayerHandler
    extends Handler
  {
    private MediaPlayer2 owner;

    public PlayerHandler(MediaPlayer2 owner, Looper looper)
    {
      super(looper);
      this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message message)
    {
      if (owner.m_sysHandler == null) {
        Logger2.debug("Player", " handler null return");
        return;
      }
      switch (message.what)
      {
      default: 
        return;
      // Same steps as the readiness branch of awaitPrepared, run here on the looper thread.
      case MSG_PREPARED: 
        if (m_playerCtrlWrapper != null)
        {
          setPlayState(8);
          m_mediaResource.GetMediaInfo();
          Logger2.debug("Player", " getmediainfo end");
          m_mediastate.setInfoLoaded(true);
          m_playerCtrlWrapper.onCtrlPrepared();
          return;
        }
        break;
      case MSG_COMPLETION: 
        Logger2.info("Player", "PLAY COMPLETE");
        if (m_playerCtrlWrapper != null)
        {
          m_playerCtrlWrapper.onCtrlCompletion();
          return;
        }
        break;
      case MSG_BUFFERING_UPDATE: 
        if (m_playerCtrlWrapper != null)
        {
          m_playerCtrlWrapper.onCtrlBufferingUpdate(message.arg1);
          return;
        }
        break;
      case MSG_VIDEO_SIZE_CHANGED: 
        if (m_playerCtrlWrapper != null)
        {
          m_playerCtrlWrapper.onCtrlVideoSizeChanged(message.arg1, message.arg2);
          return;
        }
        break;
      case 15:
        SubtitleInfo subinfo = (SubtitleInfo)message.obj;
        if(m_playerCtrlWrapper != null)
          m_playerCtrlWrapper.onCtrlSubtileInfo(subinfo.type, subinfo.index , subinfo.msgType, subinfo.msgErr);
        Logger2.info("Player", "NTFY_SUBTITLE_MSG subtitle");
        break;
      case 16:
        EditInfo editinfo = (EditInfo)message.obj;
        if(m_playerCtrlWrapper != null)
          m_playerCtrlWrapper.onCtrlMp4EditInfo(editinfo.type, editinfo.index, editinfo.startPts, editinfo.endPts);
        break;
      case MSG_ERROR:
        Logger2.error("Player", "Error (" + message.arg1 + "," + message.arg2 + ")");
        // report only the first error
        if (!m_mediastate.isErrorReported())
        {
          m_mediastate.setErrorReported(true);
          if (m_playerCtrlWrapper != null)
          {
            m_playerCtrlWrapper.onCtrlError(message.arg1, message.arg2);
            return;
          }
        }
        break;
      case MSG_INFO: 
        if (m_playerCtrlWrapper != null)
        {
          m_playerCtrlWrapper.onCtrlInfo(message.arg1, message.arg2);
          return;
        }
        break;
      // Posted when the engine reports state 13 with code 0, and skipped when the source is
      // already loaded or an error is recorded. Otherwise the stored url is loaded directly; a
      // nonzero result calls onCtrlError(-1, -1) without going through the errorReported flag.
      case 13: 
        if ((m_mediastate.isLoaded()) || (m_mediastate.hasError())) {
          break;
        }
        int i = m_mediaResource.LoadUrl(source.extra, source.url);
        if (i == 0) {
          break;
        }
        m_playerCtrlWrapper.onCtrlError(-1, -1);
        return;
      }
      
    }
  }
  
  /**
   * Carried in msg.obj of message 15 from NotifySubtitle and cast back in PlayerHandler.
   */
  class SubtitleInfo
  {
    int index;
    int msgErr;
    int msgType;
    int type;
    
    SubtitleInfo() {}
  }
  
}
