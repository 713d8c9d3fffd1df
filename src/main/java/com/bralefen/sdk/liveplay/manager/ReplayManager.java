/*
 * Single process-wide manager for replays. startPlay takes replayId from the Bundle into relateId.
 * doStartPlay starts the player at once when a url is already known, and otherwise sends a feed
 * request for that id, with only one request running at a time. startPlayImpl needs that url,
 * builds the player and a replay config from relateId, and routes player events through
 * PlayerCallbackForwarder. stopPlay records watch time, clears the url and cancels any pending
 * request, so the next session needs a url again.
 */
package com.bralefen.sdk.liveplay.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.LiveCloud.LiveCloudUtils;
import com.bralefen.sdk.liveinteract.replay.ReplayManagerListener;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.OnLiveCloudCallback;
import com.qihoo.livecloud.tools.Stats;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReplayManager extends BasePlayManager {

    /**
     * True while a feed request is pending; cancelQuery clears it.
     */
    final AtomicBoolean querying = new AtomicBoolean(false);

    private final static ReplayManager instance = new ReplayManager();

    public interface ReplayListener extends ReplayManagerListener {
        void onGetReplayInfo(FocusInfo info, String relateId);

        void onPlayProgress(int total, int current);

        void onError(int what, long extra);

        void onSizeChanged(int width, int height);
    }

    /**
     * After setReplayListener this and listener hold the same object, one typed as ReplayListener
     * and one as its base interface.
     */
    ReplayListener replayListener;

    ReplayManagerListener listener;

    /**
     * Replay address handed to the player; it is empty again after stopPlay.
     */
    String url;

    private HttpTask queryTask;

    public static ReplayManager getInstance() {
        return instance;
    }

    private final OnLiveCloudCallback callbackForwarder = new PlayerCallbackForwarder(this);

    private void applyConfig() {
        this.config = LiveCloudUtils.getReplayConfig(
                AppConfig.getAppContext(), this.relateId);
        this.player.setConfig(config);
    }

    private void setDataSource() {
        LogUtils.f("liveplay", "ReplayManager setDataSource url=" + url + ", type=2");
        // Type 2 marks url as the source, whereas LivePlayManager passes an sn with type 1.
        player.setDataSource(url, 2);
    }

    @Override
    protected void parseParameter(Bundle param) {
        super.parseParameter(param);
        LogUtils.f("liveplay", "ReplayManager parseParameter param=" + param);
        String tempId = param.getString("replayId");
        if (!TextUtils.isEmpty(tempId)) {
            // A missing or empty replayId keeps the previous relateId.
            this.relateId = tempId;
        }
    }

    public void setReplayListener(ReplayListener listener) {
        replayListener = listener;
        this.listener = listener;
    }

    @Override
    public boolean stopPlay() {
        LogUtils.d("liveplay", "ReplayManager stopPlay relateId=" + relateId);
        // The event goes out only when a player was actually stopped, with the time elapsed since
        // startPlayImpl.
        String replayId = this.relateId;
        boolean stopped = super.stopPlay();
        if (stopped) {
            EventAgentWrapper.Replay.onReplayWatchTimeEvent(
                    AppConfig.getAppContext(), config.getUid(),
                    replayId,
                    System.currentTimeMillis() - startTime);
        }
        // These two steps run even when no player was running, so stopPlay also cancels a lookup
        // that has not yet produced a url.
        this.url = "";
        cancelQuery();
        return stopped;
    }

    @Override
    protected void startPlayImpl() {
        LogUtils.d("liveplay", "ReplayManager startPlayImpl player="
                + player + ", url=" + url);
        // Without a url there is nothing to play, and an existing player also blocks a second
        // start.
        if ((null != this.player) || TextUtils.isEmpty(this.url)) {
            return;
        }
        try {
            LiveCloudPlayer player = new LiveCloudPlayer(AppConfig.getAppContext());
            this.player = player;
            if (this.view != null) {
                this.player.setDisplay(this.view);
            }
            this.startTime = System.currentTimeMillis();
            // The config is built from relateId and applied after player is assigned, because
            // applyConfig calls player.setConfig.
            this.applyConfig();
            LogUtils.f("liveplay", "ReplayManager startPlayImpl sid="
                    + config.getSid() + ", uid=" + config.getUid() + ", cid="
                    + config.getCid() + ", net=" + config.getNet() + ", sn="
                    + config.getSn());
            Stats.userStart(config.getSid(), config.getUid(), config
                    .getCid(), config.getNet(), config.getSn());
            this.setDataSource();
            this.player.setOnLiveCloudCallback(callbackForwarder);
            this.player.prepareAsync();
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            LogUtils.f("liveplay", "LiveCloudPlayer.start failed", ule);
            ToastUtils.show(ReplayManager.this.activity, "播放器加载失败",Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void doStartPlay() {
        LogUtils.d("liveplay", "ReplayManager doStartPlay relateId="
                    + this.relateId + ", url=" + this.url);
            if (!TextUtils.isEmpty(this.url)) {
                this.startPlayImpl();
            } else {
                queryReplayInfo(this.relateId);
            }
    }


    private void queryReplayInfo(String replayId) {
        LogUtils.d("liveplay", "ReplayManager queryReplayInfo relateId=" + replayId);
        if (TextUtils.isEmpty(replayId)) {
            return;
        }
        // getAndSet does the check and the claim in one atomic step, so a second call while a
        // request is pending only logs.
        if ((this.querying.getAndSet(true))) {
            LogUtils.d("liveplay", "ReplayManager queryReplayInfo  mQueryingLiveInfo = " + this.querying);
        } else {
            // Example: replayId 42 gives the getFeed base followed by &relateid=42&type=replay;
            // the id is inserted without encoding.
            String url = String.format("%s&relateid=%s&type=replay", HttpConstant.FEED.getFeed, replayId);
            LogUtils.d("liveplay", "ReplayManager queryReplayInfo  url = " + url);
            queryTask = HttpClient.addRequest(new ModelRequest<>(url, new ReplyInfoListener(this, replayId)));
        }
    }

    private void cancelQuery() {
        if (queryTask != null) {
            // The request is cancelled and its handle dropped, and querying is cleared even when
            // no task existed.
            queryTask.cancel();
            queryTask = null;
        }
        this.querying.getAndSet(false);
    }
}
