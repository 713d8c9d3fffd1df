/*
 * Single process-wide manager for live streams. startPlay hands it a Bundle whose channel, usign,
 * sn and liveId replace the stored values only when non-empty. doStartPlay starts the player at
 * once when sn, channel and usign are all known. Otherwise handleLiveInfo or handleLiveInfoFailure
 * take a live info answer and either fill those values and start play on the UI thread or, on the
 * first answer, tell listeners the live is unavailable. startPlayImpl builds the player, its
 * config and the Stats start and routes events through LiveCallbackForwarder; stopPlay adds a
 * watch-time event.
 */
package com.bralefen.sdk.liveplay.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.LiveCloud.LiveCloudUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.base.thread.ThreadUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.OnLiveCloudCallback;
import com.qihoo.livecloud.tools.Stats;

import java.util.concurrent.atomic.AtomicBoolean;

public class LivePlayManager extends BasePlayManager {

    private final static LivePlayManager instance = new LivePlayManager();
    private String channel;
    private String usign;
    private String sn;

    /**
     * Keeps startPlayImpl from running twice in one session; parseParameter clears it.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * True until the first live info answer, success or failure, has been handled, and reset sets
     * it back. Only that first answer can report the live as unavailable.
     */
    private boolean firstAttempt = true;

    public static LivePlayManager getInstance() {
        return instance;
    }

    private final OnLiveCloudCallback forwarder = new LiveCallbackForwarder(this);

    @Override
    protected void parseParameter(Bundle param) {
        super.parseParameter(param);
        LogUtils.f("liveplay", "LivePlayManager parseParameter param=" + param);
        // A new session may start the player again.
        started.set(false);
        // Missing or empty values keep the previous ones, so values from an earlier session or
        // lookup survive a Bundle that omits them until reset clears them.
        String tempChannel = param.getString("channel");
        if (!TextUtils.isEmpty(tempChannel)) {
            this.channel = tempChannel;
        }
        String tempUSign = param.getString("usign");
        if (!TextUtils.isEmpty(tempUSign)) {
            this.usign = tempUSign;
        }
        String tempSn = param.getString("sn");
        if (!TextUtils.isEmpty(tempSn)) {
            this.sn = tempSn;
        }
        String tempRelateId = param.getString("liveId");
        if (!TextUtils.isEmpty(tempRelateId)) {
            this.relateId = tempRelateId;
        }
    }

    public void handleLiveInfoFailure(HttpError error, int errno, String errmsg) {
        LogUtils.f("liveplay", "onGetLiveInfoFailure errno=" + errno
                + ", msg=" + errmsg
                + ", e=" + (error == null ? null : error.getMessage()));
        if (firstAttempt) {
            listenerRegistry.notifyRotate(true);
        }
        firstAttempt = false;
    }

    public void handleLiveInfo(FocusInfo info, String liveId) {
        LogUtils.f("liveplay", "LivePlayManager onGetLiveInfo info=" + info + ", relateId=" + liveId);
        // Answers for another liveId, or answers without feed or relay, are dropped without
        // touching firstAttempt.
        if (info == null || info.feed == null || info.relay == null || !TextUtils.equals(info.feed.relateid, liveId)) {
            return;
        }
        if (info.type == 1) {
            // Bundle values win: the lookup fills in only when sn or usign is still missing, so a
            // type 1 answer starts nothing when both are already present.
            if (TextUtils.isEmpty(this.sn) || TextUtils.isEmpty(this.usign)) {
                this.sn = info.feed.sn;
                this.channel = info.relay.channel;
                this.usign = info.relay.usign;
                // The start runs on the UI thread through StartPlayTask. The channel may be empty
                // here, and applyConfig then uses the default cid.
                ThreadUtils.runOnUiThread(new StartPlayTask(this));
            }
        } else if (firstAttempt) {
            listenerRegistry.notifyRotate(true);
        }
        firstAttempt = false;
    }

    @Override
    public boolean stopPlay() {
        LogUtils.d("liveplay", "LivePlayManager stopPlay relateId=" + relateId);
        // The event is sent only when a player was actually stopped, with the time elapsed since
        // startPlayImpl set startTime.
        String liveId = relateId;
        boolean stopped = super.stopPlay();
        if (stopped) {
            EventAgentWrapper.LivePlay.onLivePlayWatchTimeEvent(
                    AppConfig.getAppContext(), config.getUid(), liveId,
                    System.currentTimeMillis() - startTime);
        }
        return stopped;
    }

    @Override
    public void reset() {
        super.reset();
        firstAttempt = true;
        // All three are cleared to empty strings, so the next session needs them from its Bundle
        // or a lookup; relateId and started are left as they are.
        channel = "";
        usign = "";
        sn = "";
    }

    @Override
    protected void startPlayImpl() {
        LogUtils.d("liveplay", "LivePlayManager startPlayImpl started="
                + started.get() + ", player=" + player);
        // getAndSet claims the start flag before the other checks run. A call that returns because
        // a player exists, or because sn or usign is missing, still leaves started true until
        // parseParameter clears it.
        if (started.getAndSet(true)
                || null != this.player
                || TextUtils.isEmpty(this.sn)
                || TextUtils.isEmpty(this.usign)) {
            return;
        }
        try {
            LiveCloudPlayer player = new LiveCloudPlayer(AppConfig.getAppContext());
            this.player = player;
            if (this.view != null) {
                this.player.setDisplay(this.view);
            }
            this.startTime = System.currentTimeMillis();
            // applyConfig calls player.setConfig, so it must come after player is assigned, and
            // Stats.userStart then reads the config it built.
            this.applyConfig();
            LogUtils.f("liveplay", "LivePlayManager startPlayImpl sid="
                    + config.getSid() + ", uid=" + config.getUid()
                    + ", cid=" + config.getCid() + ", net=" + config.getNet()
                    + ", sn=" + config.getSn());
            Stats.userStart(config.getSid(), config.getUid(), config
                    .getCid(), config.getNet(), config.getSn());
            this.setDataSource();
            // Events go through LiveCallbackForwarder, which also feeds capture audio to the
            // recorder. prepareAsync leads to onPrepared, which starts playback at seekPosition.
            this.player.setOnLiveCloudCallback(forwarder);
            this.player.prepareAsync();
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            LogUtils.f("liveplay", "LiveCloudPlayer.start failed", ule);
            ToastUtils.show(activity, "播放器加载失败", Toast.LENGTH_SHORT);
        }
    }

    private void applyConfig() {
        config = LiveCloudUtils.getLivePlayConfig(AppConfig.getAppContext(),
                this.sn, this.usign);
        // Example: an empty channel after reset gives cid live_bralefen_v2, while channel abc
        // gives cid abc.
        if (TextUtils.isEmpty(channel)) {
            config.setCid("live_bralefen_v2");
        } else {
            config.setCid(channel);
        }
        this.player.setConfig(config);
    }

    private void setDataSource() {
        LogUtils.f("liveplay", "setDataSource sn=" + this.sn + ", type=1");
        // The stream sn is passed with type 1 here, while ReplayManager passes a URL with type 2.
        player.setDataSource(this.sn, 1);
    }

    @Override
    protected void doStartPlay() {
        LogUtils.d("liveplay", "LivePlayManager doStartPlay sn=" + sn
                + ", channel=" + channel + ", sign=" + usign);
        // doStartPlay also requires channel, which startPlayImpl itself does not check.
        if (TextUtils.isEmpty(this.sn) || TextUtils.isEmpty(this.channel) || TextUtils.isEmpty(this.usign)) {
            return;
        }
        this.startPlayImpl();
    }

    public LiveCloudPlayer getPlayer() {
        return this.player;
    }

    /** Starts the stream found by the feed lookup, on the UI thread. */
    static final class StartPlayTask implements Runnable {
        final LivePlayManager manager;

        StartPlayTask(LivePlayManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.startPlayImpl();
        }
    }
}
