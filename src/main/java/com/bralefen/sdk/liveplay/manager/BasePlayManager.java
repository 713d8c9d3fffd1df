/*
 * Shared play lifecycle for the live and replay managers. startPlay parses a Bundle, records the
 * view and activity, and calls doStartPlay, which subclasses fill in to create a LiveCloudPlayer;
 * stopPlay tears that player down so startPlay can run again. Player events reach
 * BasePlayerCallback, which uses this object's fields and its ListenerRegistry to tell registered
 * FragmentCallbacks on the UI thread. The player field marks a running session: startPlay refuses
 * while it is set, and pause, seekTo and stopPlay return false while it is null.
 */
package com.bralefen.sdk.liveplay.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveinteract.ui.SizeChangeHelper;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.OnLiveCloudCallback;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.view.LiveCloudPlayView;

import java.util.concurrent.atomic.AtomicBoolean;

public class BasePlayManager implements ReplayControlListener {

    LiveCloudPlayer player;
    Activity activity;
    String relateId;
    LiveCloudPlayView view;
    LiveCloudConfig config = null;
    /**
     * Position passed to player.start when the player reports prepared. start(int) overwrites it
     * whenever a player exists.
     */
    int seekPosition = 0;
    protected long startTime;

    private boolean needRotate = false;

    SizeChangeHelper sizeHelper;

    final ListenerRegistry listenerRegistry = new ListenerRegistry();

    final OnLiveCloudCallback playerCallback = new BasePlayerCallback(this);

    /**
     * Set while a SnapshotTask runs and cleared in its onPostExecute.
     */
    AtomicBoolean snapshotBusy = new AtomicBoolean(false);

    public interface SnapshotCallback {
        void onSnapshot(Bitmap bitmap, int tag);
    }

    /**
     * Runs on the UI thread through StartRenderTask after the player's info code 104. Besides
     * starting the view's render, it tells listeners that playback is ready and reports foreground
     * to Stats when a config exists.
     */
    void startRendering() {
        if (view != null) {
            view.startRender();
        }
        listenerRegistry.notifyRenderStart();
        if (config != null) {
            Stats.userForeground(config.getSid());
        }
    }

    protected void parseParameter(Bundle param) {
    }

    public void reset() {
    }

    public void takeSnapshot(SnapshotCallback callback, int tag) {
        // While a snapshot is running, a new request is ignored and its callback is never called.
        if (!snapshotBusy.get()) {
            snapshotBusy.set(true);
            SnapshotTask task = new SnapshotTask(this, callback, tag);
            task.execute();
        }
    }

    @Override
    public void setRotate(boolean rotate) {
        // Before startPlay has created sizeHelper, this call does nothing and needRotate keeps its
        // old value.
        if (sizeHelper != null) {
            sizeHelper.setNeedRotate(rotate);
            // notifyPause posts a RotateTask, which passes rotate to each listener's
            // onScreenChanged and animateBottomLayout.
            listenerRegistry.notifyPause(rotate);
            needRotate = rotate;
        }
    }

    protected void startPlayImpl() {
    }

    @Override
    public boolean pause() {
        if (null == player) {
            return false;
        }
        this.player.pause();
        return true;
    }

    @Override
    public boolean start(int pos) {
        if (null != player) {
            this.seekPosition = pos;
            this.player.start(seekPosition);
        }
        // Reports true even when there is no player, unlike pause and seekTo.
        return true;
    }

    @Override
    public boolean resume() {
        // With a player, this restarts at position 0 and also sets seekPosition to 0.
        return start(0);
    }

    @Override
    public boolean seekTo(int pos) {
        if (null == player) {
            return false;
        }
        this.player.seekTo(pos);
        return true;
    }

    public boolean startPlay(Activity activity, Bundle param,
                             LiveCloudPlayView view) {
        LogUtils.d("liveplay", "LiveBaseManager startPlay param=" + param);
        // A second startPlay while a player exists, or a null Bundle, is refused before any state
        // changes.
        if (null != this.player || null == param) {
            return false;
        }
        // Subclasses read their ids from the Bundle here, before doStartPlay needs them.
        parseParameter(param);
        this.view = view;
        this.activity = activity;
        this.sizeHelper = new SizeChangeHelper(this.view, this.activity, new ViewSizeListener(this));
        doStartPlay();
        return true;
    }

    public boolean addListener(FragmentCallback param) {
        return listenerRegistry.addListener(param);
    }

    public boolean removeListener(FragmentCallback param) {
        return listenerRegistry.removeListener(param);
    }

    @Override
    public boolean stopPlay() {
        LogUtils.d("liveplay", "LiveBaseManager stopPlay");
        if (null == this.player) {
            return false;
        }
        if (config != null) {
            Stats.userStop(config.getSid());
        }
        if (this.view != null) {
            this.view.stopRender();
            this.view = null;
        }
        this.player.stop(0);
        this.player.setOnLiveCloudCallback(null);
        // Clearing player lets startPlay accept a new session.
        this.player = null;
        return true;
    }

    protected void doStartPlay() {
    }

    public boolean isNeedRotate() {
        return needRotate;
    }

    /** Tells the fragments whether the view it was given fills the screen's width in landscape. */
    static final class ViewSizeListener implements SizeChangeHelper.SizeChangeListener {
        final BasePlayManager manager;

        ViewSizeListener(BasePlayManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSizeChanged(int width, int height) {
            // Example: a 1920 by 1080 size gives true and 1080 by 1920 gives false; equal sides
            // also give false.
            manager.listenerRegistry.notifyFullScreen(width > height);
        }
    }
}
