/*
 * Wraps a UiPlayer for recorded-stream playback and relays its control events to one
 * PlayerListener. create stores the size, builds the player and attaches a PlayerListenerBridge.
 * start then opens the player with that size and this wrapper's MediaEventAdapter, sets the data
 * source and prepares asynchronously. The bridge reads recordListener at each callback, so a
 * listener set after start still gets later events.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.alvotec.UiPlayer;
import com.bralefen.sdk.base.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 回看播放器封装
 *
 */
public class RecordPlayer {

	private static final String TAG = RecordPlayer.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * Null until create and again after release; setDisplay, start and the write methods use it
	 * without a check, so they require create first.
	 */
	private UiPlayer player = null;

	private PlayerListenerBridge playerListener = null;

	/**
	 * Set only by create and passed to the player in start; video-size callbacks do not change
	 * these fields.
	 */
	private int height = 0;

	private int width = 0;

	/**
	 * 对外的监听回调
	 */
	private PlayerListener recordListener = null;

	public int getWidth() {
		return width;
	}

	/**
	 * @return >=0成功 <0 失败
	 */
	public int create(int videoWidth, int videoHeight) {

		int i_ret = -1;

		this.width = videoWidth;
		this.height = videoHeight;

		player = new UiPlayer();
		if (null == player) {
			return i_ret;
		}

		playerListener = new PlayerListenerBridge(this, player);
		if (null == playerListener) {
			return i_ret;
		}

		player.setListener(playerListener);

		i_ret = 0;
		return i_ret;
	}

	public void setMode(int mode) {

		if (DEBUG) {
			LogUtils.d(TAG, "setMode mode: " + mode);
		}

		if (null != player) {
			// The mode value goes to the player's seekTo unchanged; nothing happens when no player
			// exists.
			player.seekTo(mode);
		}
	}

	public void setDisplay(int width, Surface surface, int format, int isPadding,int flip_y) {


		if (DEBUG) {
			LogUtils.d(TAG, "setDisplay");
		}

		player.setSurfaceDisplay(width, surface, format, isPadding,flip_y);

	}

	public void setRecordListener(PlayerListener recordListener) {

		if (DEBUG) {
			LogUtils.d(TAG, "setRecordListener");
		}

		this.recordListener = recordListener;

	}

	public void start(PlayParams playParams) {

		// On a nonzero result the error is only logged, and no data source is set or preparation
		// started.
		int i_ret = player.create(mediaCallback, width, height);
		if (i_ret != 0) {
			LogUtils.e(TAG, "player create i_err: " + i_ret);
		} else {

			player.setDataSource(playParams.getDataSource(), playParams.getDataFormat(), playParams.getDataOptions());
			// The outcome arrives later through onCtrlPrepared or onCtrlError on the bridge.
			player.prepareAsync();
		}
	}


	/**
	 * 获取视频高度
	 */
	public int getHeight() {

		return height;
	}

	public int pause() {
		if (DEBUG) {
			LogUtils.d(TAG, "pause");
		}

		if (null != player) {
			// Calls the player's reset and reports 0 whether or not a player exists.
			player.reset();
		}
		return 0;
	}

	public int release() {

		if (DEBUG) {
			LogUtils.d(TAG, "release");
		}
		if (null != player) {
			player.release();
			player = null;
		}
		player = null;
		playerListener = null;
		return 0;

	}

	public void stop() {
		if (null != player) {
			player.start();
		}
	}

	public void resume() {

		if (null != player) {
			player.pause();
		}

	}

	public int getVideoWidth() {
		// Comes from the player's getKtvIndex, not from the stored width; 0 when not created or
		// released.
		return null != player ? player.getKtvIndex() : 0;
	}

	public int getVideoHeight() {
		// Comes from the player's getProgress; 0 without a player.
		return null != player ? player.getProgress() : 0;
	}

	/**
	 * 播放器事件监听器
	 *
	 */
	private class PlayerListenerBridge implements com.interf.CtrlListener {
		WeakReference<UiPlayer> playerRef = null;
		WeakReference<RecordPlayer> ownerRef = null;

		public PlayerListenerBridge(RecordPlayer owner, UiPlayer uiPlayer) {
			ownerRef = new WeakReference<RecordPlayer>(owner);
			playerRef = new WeakReference<UiPlayer>(uiPlayer);
		}

		@Override
		public void onCtrlPlayerOpen(SurfaceHolder holder) {

		}

		@Override
		public void onCtrlCompletion() {


			if (null != recordListener) {
				recordListener.onPlayCompletion(ownerRef.get());
			}
		}

		@Override
		public void onCtrlBufferingUpdate(int percent) {

		}

		@Override
		public boolean onCtrlError(int what, int extra) {

			if (null != recordListener) {
				recordListener.onPlayError(ownerRef.get(), what, extra);
			}
			// Reports the error as handled whether or not a listener is set.
			return true;
		}

		@Override
		public boolean onCtrlInfo(int what, int extra) {

			// Only info codes 3, 19 and 20 are relayed; any other code is ignored but still
			// returns true.
			switch (what) {

				// 播放成功
				case 3: {

					LogUtils.d(TAG, "NTFY_PLAY_SUCCESS");

					if (null != recordListener) {
						recordListener.onPlayStart(ownerRef.get());
					}
					break;
				}


				// 开始播放
				case 19: {

					LogUtils.d(TAG, "begin play============== " + extra);

					if (null != recordListener) {
						recordListener.onBeginPlay(ownerRef.get(), extra);
					}
					break;
				}


				// 释放采集
				case 20: {

					LogUtils.d(TAG, "NTFY_FREE_CAPTURE");

					if (null != recordListener) {
						recordListener.onDecodeStart(ownerRef.get(), extra);
					}
					break;
				}

			}


			return true;
		}

		@Override
		public void onCtrlVideoSizeChanged(int width, int height) {

			UiPlayer uiPlayer = playerRef.get();

			LogUtils.d(TAG, "onCtrlVideoSizeChanged width " + width + " height " + height);

			if (null != recordListener) {
				recordListener.onVideoSizeChange(ownerRef.get(), width, height);
			}
		}

		@Override
		public void onCtrlSeekComplete() {

			if (null != recordListener) {
				recordListener.onSeekComplete();
			}
		}

		@Override
		public void onCtrlSubtileInfo(int ktv_index, int nObject, int type, int linenumber) {

		}

		@Override
		public void onCtrlPrepared() {

			UiPlayer uiPlayer = playerRef.get();

			if (null != recordListener) {
				// The size is read from the player at prepare time through the weak player
				// reference.
				recordListener.onPrepared(ownerRef.get(), uiPlayer.getVideoWidth(), uiPlayer.getVideoHeight());
			}

		}

		@Override
		public void onCtrlMp4EditInfo(int videoOrAudio1, int command, long ctime, long btime) {

		}


		@Override
		public boolean onCtrlIsCanStart() {


			if (null != recordListener) {
				return recordListener.isSurfaceReusable();
			}

			// Without a listener the player is allowed to start.
			return true;
		}

	}


	/**
	 * Built with the instance, so it already exists when start hands it to the player's create.
	 */
	com.interf.MediaProcListener mediaCallback = new MediaEventAdapter(this);

	public int writeVideoBuffer(ByteBuffer buffer, int offset, int len, long pts, int utype) {
		// Returns whatever the player's captureAac returns for this buffer slice.
		return player.captureAac(buffer, offset, len, pts, utype);
	}

	public int writeData(byte[] dataAry, int utype, int width_sour, int u64, long pts) {
		// Returns whatever the player's captureYuv returns for this frame.
		return player.captureYuv(dataAry, utype, width_sour, u64, pts);
	}
}
