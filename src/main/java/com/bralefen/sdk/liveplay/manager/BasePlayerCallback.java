/*
 * Receives LiveCloudPlayer events for a BasePlayManager and turns them into player commands,
 * render start and listener notifications. Prepared starts the player at the manager's
 * seekPosition, and info code 104 schedules rendering on the UI thread. Progress, size and
 * completion go to the manager's ListenerRegistry; size changes also resize the view through the
 * manager's SizeChangeHelper on the UI thread. Errors are only logged, and buffering, cache, user
 * data and capture events are ignored.
 */
package com.bralefen.sdk.liveplay.manager;

import android.widget.Toast;

import com.bralefen.sdk.base.thread.ThreadUtils;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.qihoo.livecloud.OnLiveCloudCallback;

import java.nio.ByteBuffer;

class BasePlayerCallback implements OnLiveCloudCallback {

    final BasePlayManager manager;

    BasePlayerCallback(BasePlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepared() {
        LogUtils.f("liveplay", "LivePlayManager onPrepared");
        // stopPlay may already have cleared the player before prepare finished, and then nothing
        // is started.
        if (manager.player != null) {
            try {
                manager.player.start(manager.seekPosition);
            } catch (UnsatisfiedLinkError ule) {
                ule.printStackTrace();
                LogUtils.f("liveplay", "LiveCloudPlayer.start failed", ule);
                ToastUtils.show(manager.activity, "播放器加载失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int sourcePos, int min) {

    }

    @Override
    public void onDvRenderCb(int arg0, long arg1, long arg2) {

    }

    @Override
    public void onCompletion() {
        LogUtils.f("liveplay", "LivePlayManager onCompletion");
        manager.listenerRegistry.notifyCompletion();
    }

    @Override
    public void onError(int errno, long extra) {
        LogUtils.f("liveplay", "LivePlayManager onError what=" + errno
                + ", extra=" + extra);
    }

    @Override
    public void onCacheDuration(long what) {

    }

    @Override
    public void onInfo(int arg0, long arg1) {
        LogUtils.d("liveplay", "LivePlayManager onInfo what=" + arg0
                + ", extra=" + arg1);
        // Only info code 104 starts rendering; every other code is just logged.
        if (arg0 == 104) {
            ThreadUtils.runOnUiThread(new StartRenderTask(this));
        }
    }

    @Override
    public void onProgressChange(int arg0, int arg1) {
        // Progress values go out through notifySize, whose ProgressTask hands them to
        // onBufferUpdate.
        manager.listenerRegistry.notifySize(arg0, arg1);
    }

    @Override
    public void onSeekComplete() {
        LogUtils.f("liveplay", "LivePlayManager onSeekComplete");
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The video size goes to notifyProgress, whose SizeChangedTask calls onVideoSizeChanged;
        // the view resize is posted separately.
        manager.listenerRegistry.notifyProgress(width,height);
        ThreadUtils.runOnUiThread(new SizeChangedUiTask(this, width, height));
    }

    @Override
    public void onUserDefineData(byte[] arg0) {

    }

    @Override
    public void onCapMsg(int type, int channel, int flags, int spsDataLen, ByteBuffer buffer, long timestamp) {

    }

    /** Fits the view to the new video size on the UI thread. */
    static final class SizeChangedUiTask implements Runnable {
        final BasePlayerCallback callback;
        final int width;
        final int height;

        SizeChangedUiTask(BasePlayerCallback callback, int width, int height) {
            this.callback = callback;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            // sizeHelper stays null until startPlay has run.
            if (callback.manager.sizeHelper != null) {
                callback.manager.sizeHelper.onVideoSizeChanged(width, height);
            }
        }
    }
}
