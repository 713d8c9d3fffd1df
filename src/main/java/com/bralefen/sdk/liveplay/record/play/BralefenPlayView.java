/*
 * A RelativeLayout that holds a TextureView and drives a RecordPlayer: it creates the player,
 * hands it a Surface wrapping the view's texture, starts playback with PlayParams built from its
 * mute and style settings, and passes player events on to an OnPlayStateListener. An open() made
 * before the surface exists sets pendingOpen, and onSurfaceTextureAvailable then starts playback.
 * The inner PlayerCallback receives player events, re-supplies the surface through a weak
 * reference, and resizes the texture through updateLayout once the video size is known. While the
 * view is attached, a one-second Timer polls progress; detaching stops the timer and releases the
 * player, and initPlayer recreates it on the next attach or open.
 */
package com.bralefen.sdk.liveplay.record.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.norratro.AudioCapture;
import com.google.gson.Gson;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.core.PlayParams;
import com.bralefen.sdk.liveplay.record.core.PlayerListener;
import com.bralefen.sdk.liveplay.record.core.RecordPlayer;
import com.bralefen.sdk.liveplay.record.play.info.MediaInfo;
import com.ralrito.core.MediaMsg;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播放View，包含播放控制，播放surface等
 */
public class BralefenPlayView extends RelativeLayout implements KeepProguard, TextureView.SurfaceTextureListener {
	
	/**
	 * Scale modes read by updateLayout; scaleType starts at 1, which is SCALETYPE_CENTER_OUTSIDE.
	 */
	public static final int SCALETYPE_CENTER_INSIDE = 0;
	public static final int SCALETYPE_CENTER_OUTSIDE = 1;
	public static final int SCALETYPE_FIT_XY = 2;
	
	private static final String TAG = BralefenPlayView.class.getSimpleName();
	
	private TextureView textureView = null;
	
	/**
	 * Set true only where player.start is called and cleared by completion, error, stop and reset;
	 * updateProgress notifies the listener only while it is true.
	 */
	private boolean playing = false;//是否正在播放
	/**
	 * Set by open() when there is no player or the surface is not ready; onSurfaceTextureAvailable
	 * starts the stored dataSource and clears it.
	 */
	private boolean pendingOpen = false;//surface未就绪时的open
	private boolean paused = false;//播放暂停标示
	private boolean mute = false;//是否静音
	
	private Timer timer = null;//进度timer
	private TimerTask timerTask = null;//进度task
	
	/**
	 * Last values seen by updateProgress; the listener is called only when either one changes.
	 */
	private int progress = 0;//播放进度
	private int duration = 0;//当前播放时长
	
	private int scaleType = 1;//缩放类型
	
	/**
	 * Filled in by onLayout; while either is zero, updateLayout does nothing and onVideoSizeChange
	 * stores no video size.
	 */
	private int viewWidth = 0;//view的宽
	private int viewHeight = 0;//view的高
	
	/**
	 * Stay zero until onVideoSizeChange stores a size, which it does only after the view has a
	 * non-zero size.
	 */
	private int videoWidth = 0;//视频的宽
	private int videoHeight = 0;//视频的高
	
	private String dataSource = null;//数据地址（本地或者网络）
	
	/**
	 * True once a texture has been wrapped in initPlayer or onSurfaceTextureAvailable, and false
	 * after onSurfaceTextureDestroyed; open() starts at once only when it is true.
	 */
	private boolean surfaceReady = false;//surfrace是否已经ready

    private RecordPlayer player = null;//播放底层库句柄
	private PlayerCallback callback = null;//接收底层回调
	
	/**
	 * Passed both to player.create and to options.style in buildParams.
	 */
	private int style = 0;//播放类型
	
	private RenderSurface renderSurface = null;//用于渲染的surface

	private OnPlayStateListener playStateListener = null;//播放控制监听
	
	public BralefenPlayView(Context context) {
		this(context, null);
	}
	
	public BralefenPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Must run before initPlayer so textureView exists when initPlayer checks isAvailable.
		initView(context);
		
		// Only a context that is itself an Activity gets the keep-screen-on flag; any other
		// context skips it.
		if (context instanceof Activity) {
			((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		// Creates the player here; the later call from onAttachedToWindow does nothing while
		// player is still non-null.
		initPlayer();
	}
	
	/**
	 * 构建播放参数
	 * @param mediaStyle 播放器的media style
	 * @param source 数据地址
	 * @return 播放参数
	 */
	private PlayParams buildParams(int mediaStyle, String source) {
		// Copies the view's current settings into the options: mute becomes 1 or 0, displayMode is
		// always 1, and the source and mediaStyle come from the caller. apply() runs after every
		// option has been set.
		LogUtils.d(TAG, "set_param 1");
        PlayParams params = new PlayParams();
        PlayParams.Options options = params.getOptions();
        
        //mute
        if (mute) {
        	options.mute = 1;
        } else {
        	options.mute = 0;
        }
        
        //style
        options.style = style;
        
        //mediaStyle
        options.mediaStyle = mediaStyle;
        
        options.displayMode = 1;
        
        options.dataSource = source;
        
        LogUtils.d(TAG, "this media style " + mediaStyle);
        
        params.apply();
        return params;
	}
	
	/**
	 * 初始化View
	 * @param context context
	 */
	private void initView(Context context) {
		// Inflates the layout into this view; in edit mode textureView stays null, and the null
		// checks in initPlayer and updateLayout skip it.
		inflate(context, R.layout.hj_ui_bralefen_playview, this);
		if (!isInEditMode()) {
			textureView = (TextureView) findViewById(R.id.playtextureview);
			textureView.setSurfaceTextureListener(this);
		}
	}
	
	/**
	 * 保存视频缩略图
	 * */
	private boolean saveImage(String video_path,
			String image_path, int width, int height) {
		MediaMsg msg = new MediaMsg();
		// Passes 0 as the last argument; a negative return from GetOnlyThumb means failure.
		int ret = msg.GetOnlyThumb(video_path, image_path, width, height, 0);
		if (ret < 0) {
			return false;
		}

		return true;
	}
	
	/**
	 * 开启进度Timer
	 */
	private void startTimer() {
		// Calling this again does nothing: the timer is reused and a task is scheduled only when
		// timerTask is null. The first run comes at once, then one every 1000 ms.
		if (timer == null) {
			timer = new Timer();
		}
		
		if (timerTask == null) {
			timerTask = new ProgressTask(this);
			timer.scheduleAtFixedRate(timerTask, 0, 1000);
		}
	}
	
	/**
	 * 关闭进度Timer
	 */
	private void stopTimer() {
		// A cancelled java.util.Timer cannot take new tasks, so both fields are cleared and
		// startTimer builds new ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	/**
	 * 更新当前进度
	 */
	final void updateProgress() {
		
		// Reads getVideoWidth() into duration and getVideoHeight() into progress. A negative value
		// from either makes the whole poll be ignored. If neither value changed, nothing is
		// reported: polling 3000/10000 twice calls onProgress only once.
		if (player != null) {
			int durationTmp = player.getVideoWidth();
			int progressTmp = player.getVideoHeight();
			
			if (durationTmp >= 0 && progressTmp >= 0 && (durationTmp != duration || progressTmp != progress)) {
				duration = durationTmp;
				progress = progressTmp;
				if (playStateListener != null && playing) {
					playStateListener.onProgress(progress, duration);
				}
			}
		}
	}
	
	/**
	 * 更新layout
	 */
	private void updateLayout() {
        // Runs only when the view and video sizes are all non-zero. Example: view 1080x1920, video
        // 1280x720 gives ratioWidth 0.84375 and ratioHeight about 2.667.
        if (BralefenPlayView.this.viewWidth != 0 && BralefenPlayView.this.viewHeight != 0 && BralefenPlayView.this.videoWidth != 0
                && BralefenPlayView.this.videoHeight != 0) {
            final int displayHeight = BralefenPlayView.this.viewHeight;
            final int displayWidth = BralefenPlayView.this.viewWidth;

            final float ratioWidth = (float) displayWidth / (float) BralefenPlayView.this.videoWidth;
            final float ratioHeight = (float) displayHeight / (float) BralefenPlayView.this.videoHeight;

            float ratio = 0;

            int layoutWidth = displayWidth;
            int layoutHeight = displayHeight;

            // FIT_XY and any unknown type leave ratio at 0, so the texture keeps the full view
            // size and is stretched.
            if (ratioWidth >= ratioHeight) {
                switch (scaleType) {
                    case SCALETYPE_CENTER_OUTSIDE:
                        ratio = ratioWidth;
                        break;
                    case SCALETYPE_CENTER_INSIDE:
                        ratio = ratioHeight;
                        break;
                    case SCALETYPE_FIT_XY:
                        ratio = 0;
                        break;
                    default:
                        ratio = 0;
                        break;
                }

            } else if (ratioWidth < ratioHeight) {
                // In the example, CENTER_OUTSIDE picks about 2.667, giving 3413x1920.
                // CENTER_INSIDE picks 0.84375, giving 1080x607.
                switch (scaleType) {
                    case SCALETYPE_CENTER_OUTSIDE:
                        ratio = ratioHeight;
                        break;
                    case SCALETYPE_CENTER_INSIDE:
                        ratio = ratioWidth;
                        break;
                    case SCALETYPE_FIT_XY:
                        ratio = 0;
                        break;
                    default:
                        ratio = 0;
                        break;
                }
            }

            if (ratio != 0) {
                layoutWidth = (int) ((float) BralefenPlayView.this.videoWidth * ratio);
                layoutHeight = (int) ((float) BralefenPlayView.this.videoHeight * ratio);

            }

            // Margins centre the texture. For 1080x607 in 1920 height, only the height differs, so
            // the top and bottom margins are (1920-607)/2 = 656.
            RelativeLayout.LayoutParams lbps = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
            if (layoutWidth != BralefenPlayView.this.viewWidth) {
                lbps.setMargins((BralefenPlayView.this.viewWidth - layoutWidth) / 2, 0, (BralefenPlayView.this.viewWidth - layoutWidth) / 2, 0);
            }

            if (layoutHeight != BralefenPlayView.this.viewHeight) {
                lbps.setMargins(0, (BralefenPlayView.this.viewHeight - layoutHeight) / 2, 0,
                        (BralefenPlayView.this.viewHeight - layoutHeight) / 2);
            }

            if (BralefenPlayView.this.textureView != null) {
                BralefenPlayView.this.textureView.setLayoutParams(lbps);
            }
        }
	}
	
	/**
	 * 播放回调监听
	 */
	public class PlayerCallback implements PlayerListener {
		
		/**
		 * Null when the callback was built with a null RenderSurface, and then every surface
		 * re-supply path is skipped. A WeakReference does not by itself keep the RenderSurface
		 * reachable.
		 */
		WeakReference<RenderSurface> surfaceRef = null;
		
		/**
		 * When true, onPrepared passes the prepared size on to onVideoSizeChange.
		 */
		AtomicBoolean pauseOnPrepare = new AtomicBoolean(false);
		
		/**
		 * Only the render surface is kept; the audio capture argument is not stored.
		 */
		public PlayerCallback(RenderSurface renderSurface, AudioCapture audioCapture) {
			if (renderSurface != null) {
				surfaceRef = new WeakReference<RenderSurface>(renderSurface);
			}
		}


		/**
		 * Buffering and decode-start events are ignored.
		 */
		@Override
		public void onBufferingUpdate(int bufferPercent) {
		}

		@Override
		public void onDecodeStart(RecordPlayer mp, int what) {

		}

		/**
		 * 开始播放（首帧）
		 */
		@Override
		public void onPlayStart(RecordPlayer mp) {
			
			LogUtils.d(TAG, "onPlaySuccess()");
			
			// Forwards the first-frame event; nothing is done without a listener.
			if (playStateListener != null) {
				
				LogUtils.d(TAG, "onPlaySuccess1()");
				
				playStateListener.onPlayFirstFrame();
			}
		}

		/**
		 * 播放开始
		 * @param mp
		 */
		@Override
		public void onBeginPlay(RecordPlayer mp, int type) {
			LogUtils.d(TAG, "onBeginPlay()=" + mp.getWidth());
			
			// For type 0, hands the current Surface to the player, using mp.getHeight() as the
			// first argument and zero for the size values.
			if(type == 0 && surfaceRef != null) {
				RenderSurface renderSurface = surfaceRef.get();
				mp.setDisplay(mp.getHeight(), renderSurface.getSurface(), 0, 0, 0);
			}
			
		}
		
		/**
		 * 准备完成
		 * @param mp
		 */
		@Override
		public void onPrepared(RecordPlayer mp, int width, int height) {
			LogUtils.d(TAG, "onPrepared()" + mp.getWidth());
			
			// When pauseOnPrepare is set, the video width and height are passed on as a video
			// size change.
			if (pauseOnPrepare.get()) {
				onVideoSizeChange(mp, width, height);
				
			}
			
			// Calls mp.stop() after prepare unless pause() has set paused first.
			if (mp != null && !isPause()) {
				LogUtils.d(TAG, "onPrepared()  + start");
				mp.stop();
			}
		}
		
		@Override
		public boolean isSurfaceReusable() {
			//外部可重用
			return true;
		}
		
		/**
		 * seek完成
		 */
		@Override
		public void onSeekComplete() {
			if (playStateListener != null) {
				playStateListener.onSeekCompelete();
			}
		}
		
		/**
		 * Only pauses the player and clears playing; the player object is kept, so a later open()
		 * can use it without initPlayer making a new one.
		 */
		private void releasePlayer(RecordPlayer mp) {
			if (mp != null) {
				mp.pause();
				playing = false;
			} 
		}

		/**
		 * 播放完毕
		 * @param mp
		 */
		@Override
		public void onPlayCompletion(RecordPlayer mp) {
			LogUtils.d(TAG, "onCompletion() style " + mp.getWidth());
			
			releasePlayer(mp);
			
			// Clears duration so that the next poll after a new start counts as a change.
			duration = 0;
			paused = false;
			playing = false;
			
			// Reports only when mp.getWidth() is 0. The final onProgress passes progress as both
			// values, so 5000 ms played is reported as onProgress(5000, 5000).
			if (playStateListener != null && mp.getWidth() == 0) {
				playStateListener.onProgress(progress, progress);
				playStateListener.onPlayCompelete();
			}
			
		}

		/**
		 * 播放出错
		 * @param mp RecordPlayer
		 * @param what int
		 * @param extra int
		 */
		@Override
		public void onPlayError(RecordPlayer mp, int what, int extra) {
			
			LogUtils.d(TAG, "onErr() style " + mp.getWidth());
			
			// Pauses the player, then passes what and extra to the listener unchanged.
			releasePlayer(mp);
			
			if (playStateListener != null) {
				playStateListener.onError(what, extra);
			}
		}
		
		/**
		 * 视频大小变化
		 */
		@Override
		public void onVideoSizeChange(RecordPlayer mp, int videoWidth, int videoHeight) {
			LogUtils.d(TAG, "onVideoSizeChanged = " + videoWidth + "," + videoHeight);
			
			// A size that arrives before the first layout is dropped; a later call with the same
			// size will still pass this check.
			if (viewWidth != 0 && viewHeight != 0 && (BralefenPlayView.this.videoWidth != videoWidth || BralefenPlayView.this.videoHeight != videoHeight)) {
				BralefenPlayView.this.videoWidth = videoWidth;
				BralefenPlayView.this.videoHeight = videoHeight;
				updateLayout();
				if (playStateListener != null) {
					playStateListener.onVideoSizeChanged(videoWidth, videoHeight);
				}
			}
			
			if (surfaceRef != null) {
				RenderSurface renderSurface = surfaceRef.get();
				
				// A 0x0 size is treated as a request to hand the current Surface back to the
				// player, if one still exists.
				if (videoWidth == 0 && videoHeight == 0) {
					LogUtils.d(TAG, "onCtrlVideoSizeChanged width:" + 0 + " height:" + 0 + " query surface");
					
					Surface surface = renderSurface.getSurface();
					if (surface != null) {
						mp.setDisplay(mp.getHeight(), surface, 0, 0, 0);
					}
				}
			}
		}
	}
	
	/**
	 * 检查暂停状态
	 */
	public boolean isPause() {
		return paused;
	}
	
	/**
	 * 检查播放状态
     * @return  boolean
	 */
	public  boolean isPlaying() {
		return playing;
	}
	
	/**
	 * Turns the format duration, given in seconds, into milliseconds: "12.5" becomes 12500.
	 * Missing info or format gives 0; a null or non-numeric string makes Double.parseDouble throw
	 * out of this method.
	 */
	public static long getTotalTime(String path) {
		MediaInfo info = getVideoInfo(path);
		long duration = 0;
		if (info == null || info.getFormat() == null) {
			return duration;
		}
		String seconds = info.getFormat().getDuration();
		duration = (long) (Double.parseDouble(seconds) * 1000);
		return duration;
	}

	/**
	 * Any exception from MediaMsg or Gson is caught and printed, and null is returned.
	 */
	public static MediaInfo getVideoInfo(String path) {
		MediaInfo info = null;
		try {
			final MediaMsg msg = new MediaMsg();
			String infojson = msg.GetOnlyInfo(path);
			Gson gson = new Gson();
			info = gson.fromJson(infojson, MediaInfo.class);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 保存视频截图
	 * 
	 * @param quality 图片质量
	 * */
	public static boolean saveVideoImage(String video_path, String image_path,
			int width, int height, int quality) {
		// Same as saveImage, but the caller chooses the quality; a negative result from
		// GetOnlyThumb returns false.
		MediaMsg msg = new MediaMsg();
		int ret = msg.GetOnlyThumb(video_path, image_path, width, height,
				quality);
		if (ret < 0) {
			return false;
		}

		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		LogUtils.d(TAG, "onAttachedToWindow");
		super.onAttachedToWindow();
		
		// initPlayer rebuilds the player that onDetachedFromWindow released, so a reattached view
		// can play again.
		startTimer();
		
		initPlayer();
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtils.d(TAG, "onDetachedFromWindow");
		super.onDetachedFromWindow();
		
		// Releases and drops the player; renderSurface and callback stay until initPlayer replaces
		// them.
		stopTimer();
		
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Acts only when the size really changed. It records the new size but skips relayout until
		// a video size is known.
		if (this.viewWidth != this.getWidth() || this.viewHeight != this.getHeight()) {
			this.viewWidth = this.getWidth();
			this.viewHeight = this.getHeight();
			if (this.videoWidth == 0 || this.videoHeight == 0) {
				return;
			}
			
			updateLayout();
		}
	}
	
	/**
	 * Works only when player is null, and then builds a new RenderSurface each time. If the
	 * texture is already available, for example on reattach, it is wrapped here, because
	 * onSurfaceTextureAvailable does not fire again for a texture that already exists.
	 */
	private void initPlayer() {
		if (player == null) {
			player = new RecordPlayer();
			
			renderSurface = new RenderSurface();
			
			if (textureView != null && textureView.isAvailable()) {
				SurfaceTexture texture = textureView.getSurfaceTexture();
				renderSurface.setSurface(new Surface(texture));
				renderSurface.setSurfaceTexture(texture);
				surfaceReady = true;
			}
			
			callback = new PlayerCallback(renderSurface, null);
			
			// The listener is set only when create returns 0 or more; on failure the player object
			// is kept with no callback.
			int ret = player.create(0, style);
			if (ret >= 0) {
				player.setRecordListener(callback);
			}
		}
		
	}
	
	/**
	 * 开启播放
	 * @param path 文件地址
	 */
	public void open(String path) {
		// An empty or null path is ignored. dataSource is stored before the surface check so that
		// onSurfaceTextureAvailable can start it later. player.getWidth() is passed as the media
		// style.
		LogUtils.d(TAG, "open = " + path + "+" + this);
		initPlayer();
		if (!TextUtils.isEmpty(path)) {
			dataSource = path;
			if (player != null && surfaceReady) {
                PlayParams params = buildParams(player.getWidth(), dataSource);
				player.start(params);
				playing = true;
				pendingOpen = false;
			} else {
				pendingOpen = true;
			}
		}
	}
	
	/**
	 * 开启播放
	 * @param path 文件地址
	 * @param startTime 起始播放位置
	 */
	public void open(String path, int startTime) {
		// Same flow as open(path), except startTime is written into the options after buildParams
		// returns.
		initPlayer();
		if (!TextUtils.isEmpty(path)) {
			dataSource = path;
			if (player != null && surfaceReady) {
                PlayParams params = buildParams(player.getWidth(), dataSource);
                PlayParams.Options options = params.getOptions();
                options.startTime = startTime;
				player.start(params);
				playing = true;
				pendingOpen = false;
			} else {
				pendingOpen = true;
			}
		}
	}
	
	/**
	 * 跳转到某一进度
	 * @param timeMS 进度
	 */
	public void seekTo(int timeMS) {
		LogUtils.d(TAG, "seekTo");
		if (player != null) {
            // Seeks by passing the millisecond value to setMode; completion comes back through
            // onSeekComplete.
            player.setMode(timeMS);
		}
	}
	
	/**
	 * 设置播放状态监听
	 * @param listener OnPlayStateListener
	 */
	public void setOnPlayStateListener(OnPlayStateListener listener) {
		playStateListener = listener;
	}
	
	/**
	 * stop
	 */
	public void stop() {
		// Releases and drops the player, so the next open() builds a new one through initPlayer;
		// does nothing if there is no player.
		LogUtils.d(TAG, "stop()1," + this);
		if (player != null) {
			LogUtils.d(TAG, "stop()2," + this);
			player.release();
			player = null;
			paused = false;
			playing = false;
		}
	}
	
	/**
	 * start
	 */
	public boolean start() {
		// Calls player.stop() and clears paused without changing playing; returns false when no
		// player exists.
		LogUtils.d(TAG, "start()" + this);
		if (player != null) {
			player.stop();
			paused = false;
			return true;
		}
		
		return false;
	}
	
	/**
	 * 暂停播放
	 */
	public boolean pause() {
		// Calls player.resume() and sets paused, which stops onPrepared from calling mp.stop().
		LogUtils.d(TAG, "pause()" + this);
		if (player != null) {
			player.resume();
			paused = true;
			return true;
		}
		
		return false;
	}
	
	/**
	 * reset
	 */
	public void reset() {
		// Pauses the player and clears both flags, but keeps the player and dataSource.
		LogUtils.d(TAG, "reset()" + this);
		
		if (player != null) {
			player.pause();
			paused = false;
			playing = false;
		}
	}
	
	/**
	 * 设置缩放类型
	 * @param type SCALETYPE_CENTER_INSIDE:  scale the image so that both dimensions
     *        of the image will be equal to or less than the corresponding
     *        dimension of the view. The image is then
     *        centered in the view. SCALETYPE_CENTER_OUTSIDE:  keep aspect and auto fill
	 *        screen. SCALETYPE_FIT_XY:   FIT_XY.
	 */
	public void setScaleType(int type) {
		// Takes effect only at the next updateLayout, which runs on a view-size or video-size
		// change.
		scaleType = type;
	}
	
	/**
	 * 静音
	 * @param isMute boolean
	 */
	public void setMute(boolean isMute) {
		// Read only in buildParams, so it affects the next open().
		mute = isMute;
	}
	
	/**
	 * 播放状态监听接口
	 */
	public interface OnPlayStateListener extends KeepProguard {
		
		/**
		 * 开始播放回调
		 */
		void onPlayFirstFrame();
		
		/**
		 * 当前进度回调
		 * @param progress int
		 * @param duration int
		 */
		void onProgress(int progress, int duration);
		
		/**
		 * seek完成回调
		 */
		void onSeekCompelete();
		
		/**
		 * 播放完成
		 */
		void onPlayCompelete();
		
		/**
		 * 错误
		 * @param errType int
		 * @param errCode int
		 */
		void onError(int errType, int errCode);
		
		/**
		 * 视频大小变化回调
		 * @param width 宽
		 * @param height 高
		 */
		void onVideoSizeChanged(int width, int height);
		
		/**
		 * 截图完成
		 */
		void onCaptureComplete();
	}
	
	/**
	 * Holds the Surface given to the player together with the texture it wraps. releaseSurface
	 * frees only the Surface; the SurfaceTexture belongs to the TextureView.
	 */
	class RenderSurface {
		private Surface surface = null;
		private SurfaceTexture surfaceTexture = null;
		
		public RenderSurface() {
			
		}
		
		public void releaseSurface() {
			if (surface != null) {
				surface.release();
				surface = null;
			}
		}
		
		public void setSurfaceTexture(SurfaceTexture texture) {
			surfaceTexture = null;
			surfaceTexture = texture;
		}
		
		public void setSurface(Surface ssurface) {
			this.surface = null;
			this.surface = ssurface;
		}
		
		public Surface getSurface() {
			return surface;
		}
		
		public SurfaceTexture getSurfaceTexture() {
			return surfaceTexture;
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		LogUtils.d(TAG, "onSurfaceTextureAvailable");
		
		// With no player, after stop() or detach, the texture is ignored and surfaceReady is not
		// set.
		if (renderSurface == null || player == null) {
			return;
		}
		
		renderSurface.setSurface(new Surface(surface));
		renderSurface.setSurfaceTexture(surface);
		
		// A pending open starts playback now. Otherwise, if a source was already set, the new
		// Surface and its size are handed to the existing player.
		if (!TextUtils.isEmpty(dataSource)) {
			if (pendingOpen) {
				
				LogUtils.d(TAG, "onSurfaceTextureAvailable 2");
				
				PlayParams params = buildParams(player.getWidth(), dataSource);
				player.start(params);
				playing = true;
				pendingOpen = false;
			} else {
				if (player != null) {
					
					LogUtils.d(TAG, "onSurfaceTextureAvailable 3");
					
					player.setDisplay(player.getHeight(), renderSurface.getSurface(), 0, width, height);
				}
			}
		}
		
		surfaceReady = true;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Cleared first, so the view is marked not ready even when the early return below is
		// taken.
		surfaceReady = false;
		
		if (renderSurface == null || player == null) {
			return false;
		}
		
		LogUtils.d(TAG, "onSurfaceTextureDestroyed");
		
		// Frees the wrapping Surface and then tells the player it has no display.
		renderSurface.releaseSurface();
		renderSurface.setSurface(null);
		
		renderSurface.setSurfaceTexture(null);
		
		if (player != null) {
			player.setDisplay(player.getHeight(), null, 0, 0, 0);
		}
		
		// Returning true lets the TextureView release the SurfaceTexture; the early false return
		// leaves it unreleased.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		// Size changes are only logged; the layout follows onLayout and onVideoSizeChange.
		LogUtils.d(TAG, "onSurfaceTextureSizeChanged width " + width + " height " + height);
		
	}

	/**
	 * Per-frame updates need no handling here.
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		
	}

}
