/*
 * Stand-in for the LiveCloud player SDK (com.qihoo.livecloud.LiveCloudPlayer), a renderer and
 * network player: it plays nothing. It keeps the source, the view and the position, and reports on
 * the main thread what the player reports: prepared once a source and a config are set (error -1
 * otherwise), info 104 (the first frame is out) and the buffer filled (buffering 0, 100%) once
 * started, seek complete, and completion when stopped.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public class LiveCloudPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private LiveCloudConfig config = null;
    private LiveCloudPlayView view = null;
    private OnLiveCloudCallback callback = null;
    private String source = null;
    private int sourceType = 0;
    private boolean prepared = false;
    private boolean playing = false;
    private int position = 0;

    public LiveCloudPlayer(Context context) {
    }

    public void setConfig(LiveCloudConfig config) {
        this.config = config;
    }

    /** type 1 is a live stream name, 2 a recorded url. */
    public void setDataSource(String source, int type) {
        this.source = source;
        this.sourceType = type;
        prepared = false;
    }

    public void setDisplay(LiveCloudPlayView view) {
        this.view = view;
    }

    public LiveCloudPlayView getDisplay() {
        return view;
    }

    public void setOnLiveCloudCallback(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public void prepareAsync() {
        final boolean ok = source != null && !source.isEmpty() && config != null;
        main.post(new Runnable() {
            @Override
            public void run() {
                prepared = ok;
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onPrepared();
                } else {
                    callback.onError(-1, 0);
                }
            }
        });
    }

    public void start(int seekPosition) {
        if (!prepared) {
            return;
        }
        position = seekPosition;
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInfo(104, 0);
                    callback.onBufferingUpdate(0, 100);
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int pos) {
        if (!prepared) {
            return;
        }
        position = pos;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSeekComplete();
                }
            }
        });
    }

    public int getPosition() {
        return position;
    }

    /** The stream clock a clip recording is timed by: the position, as no frame is decoded. */
    public long getCurrentStreamTime() {
        return position;
    }

    public void stop(int reason) {
        boolean wasPlaying = playing;
        playing = false;
        prepared = false;
        if (wasPlaying && sourceType == 2 && callback != null) {
            callback.onCompletion();
        }
    }

    /** No frame is ever decoded by this stand-in, so there is nothing to write to path. */
    public boolean snapshot(String path) {
        return false;
    }
}
