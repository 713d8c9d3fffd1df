/*
 * Drives the overlay shown over a replay: the seek bar and remaining-time text, play/pause,
 * comment hiding, favorite, share and host views, and the finish screen. Playback state lives in
 * isPlaying, isPaused and currentProgress, which ReplayHandler and ReplaySeekListener also touch,
 * together with controlListener, subtitleManager and watchTimeRecorder. onCreate registers with
 * ReplayManager and starts the watch-time recorder, onCreateView binds the views that later
 * callbacks need, and onDestroy unregisters and releases the subtitles. Every visibility setter
 * checks an SDKCore UI flag first; when the flag is unset, the view stays gone whatever is
 * requested.
 */
package com.bralefen.sdk.liveplay.replay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.HostFocusView;
import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.replay.ReplayControlView;
import com.bralefen.sdk.liveinteract.replay.ReplayManagerListener;
import com.bralefen.sdk.liveinteract.replay.SubtitleManager;
import com.bralefen.sdk.liveinteract.replay.WatchTimeRecorder;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.liveplay.manager.FragmentCallback;
import com.bralefen.sdk.liveplay.manager.ReplayControlListener;
import com.bralefen.sdk.liveplay.manager.ReplayManager;
import com.bralefen.sdk.user.UserManager;

import java.util.Locale;

/**
 * Interaction layer for replay playback. Player callbacks arrive through ReplayManager and are
 * posted to replayHandler, so every view update runs on the handler's thread and not the caller's.
 */
public class ReplayInteractFragment extends BaseInteractFragment implements ReplayManagerListener, FragmentCallback, ReplayManager.ReplayListener {

    private static final String TAG = "ReplayInteractFragment";

    /**
     * Message codes matched by the switch in ReplayHandler; each must stay distinct.
     */
    static final int MSG_USER_LIST = 1003;

    static final int MSG_CHAT_LIST = 1004;

    static final int MSG_BUFFERING = 1005;

    static final int MSG_PROGRESS = 1006;

    static final int MSG_OVER = 1008;

    private TextView progressText;
    private SeekBar seekBar;
    private Button playButton;
    private TextView danmakuButton;
    private TextView voteTotalView;
    private TextView shareView;
    private HostFocusView hostFocusView;
    private ReplayControlView controlView;
    private LiveFinishView finishView;
    private RelativeLayout interactRoot;

    /**
     * False while playing. startRankList flips it after every tap, so the first tap pauses.
     */
    private boolean isPaused;
    /**
     * 是否隐藏显示弹幕
     */
    private boolean danmakuHidden;

    /**
     * Set by invokeClose and cleared by MSG_OVER and onDestroy. onGetReplayInfo checks it so that
     * repeated replay info does not build a second SubtitleManager.
     */
    boolean isPlaying = false;
    /**
     * Last position reported by the player; startRankList resumes from it.
     */
    int currentProgress = 0;

    /**
     * Loaded from the feed and set by onClickPraise; nothing in this class sets it back to false.
     */
    private boolean favorited;

    /**
     * Set through setReplayControlListener; startRankList and ReplaySeekListener skip their player
     * calls while it is null.
     */
    ReplayControlListener controlListener;
    WatchTimeRecorder watchTimeRecorder;

    /**
     * Null until onGetReplayInfo finds a play URL and again after onDestroy, which is why every
     * use checks it first.
     */
    SubtitleManager subtitleManager;
    private final Handler replayHandler = new ReplayHandler(this);
    private final LiveFinishView.FinishListener finishListener = new ReplayFinishListener(this);

    private final OnHostFocusClickListener hostFocusClickListener = new ReplayHostFocusListener(this);

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new ReplaySeekListener(this);

    @Override
    protected PartnerCustomMessageCallback getPartnerMessageCallback() {
        return SDKCore.getInstance().mPartnerLivePlayMessageCallback;
    }

    /**
     * Hiding the bottom bar also hides the comments and the clear-screen button; showing it
     * restores both.
     */
    @Override
    public void animateBottomLayout(boolean isHide) {
        updateFullScreenBtnStatus(isHide);
        showComment(!isHide);
        setClearScreenVisible(!isHide);
    }

    @Override
    public void animateTopLayout(boolean isHide) {
    }

    @Override
    public void onClickToSay(String identity) {
    }

    @Override
    public void initOtherViews(String identity, String from) {

    }

    @Override
    protected void onGetLiveInfo(FocusInfo authorInfo) {
        LogUtils.d(TAG, "onGetLiveInfo:info:", authorInfo);
        // The host learns of the replay (its partner channel) once the author is known.
        initTuhaoEnterView();
    }

    @Override
    public void onError(int errcode, long msgid) {
        LogUtils.d(TAG, "onError:i:", errcode, "l:", msgid);
        // A playback error is handled as end of playback:
        // it resets the playing flag, the progress and the subtitle state.
        replayHandler.sendEmptyMessage(MSG_OVER);
    }

    /**
     * buffering and progress are passed on unchanged as arg1 and arg2. ReplayHandler treats arg1
     * == 1 as buffering and any other value as done.
     */
    @Override
    public void onBufferingUpdate(int buffering, int progress) {
        LogUtils.d(TAG, "onBufferingUpdate:buffering:", buffering, "progress:", progress);
        Message message = replayHandler.obtainMessage();
        message.what = MSG_BUFFERING;
        message.arg1 = buffering;
        message.arg2 = progress;
        replayHandler.sendMessage(message);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        LogUtils.d(TAG, "onSizeChanged:width:", width, "height:", height);
    }

    /**
     * Info arriving while detached, or before onCreateView has bound hostFocusView, is dropped.
     * The publish time is parsed with the given pattern and handed to SubtitleManager as a decimal
     * string.
     */
    @Override
    public void onGetReplayInfo(@Nullable FocusInfo info, @Nullable String identity) {
        LogUtils.d(TAG, "onGetReplayInfo:info:", info, "replayId:", identity);
        if (!isAdded() || info == null) {
            return;
        }
        if (hostFocusView != null) {
            hostFocusView.setData(info);
            hostFocusView.showFocusTip(info.author.followed);
            setAnchorVisible(true);
            favorited = info.feed.favorited;
            // Only ever sets the selected state; an unfavorited feed leaves the view as it was.
            if (favorited)
                voteTotalView.setSelected(true);
            long startTime = TimeUtils.getTime(info.feed.publishtime, "yyyy-MM-dd HH:mm:ss");
            String playUrl = info.feed.m3u8;
            LogUtils.d(TAG, "onGetReplayInfo:addtime:", Long.valueOf(startTime), "playUrl:", playUrl, "mIsPlaying:", Boolean.valueOf(isPlaying));
            // A non-empty URL starts the subtitles and marks playback only on the first call while
            // not playing; an empty URL ends the replay through MSG_OVER.
            if (!TextUtils.isEmpty(playUrl)) {
                if (!isPlaying) {
                    subtitleManager = new SubtitleManager(getActivity(), identity,
                            info.feed.subtitle_index, Long.toString(startTime));
                    invokeClose();
                }
            } else {
                replayHandler.sendEmptyMessage(MSG_OVER);
            }
        }
    }

    public void setReplayControlListener(ReplayControlListener listener) {
        controlListener = listener;
    }

    /**
     * Packed as arg1 = total and arg2 = current, which ReplayHandler passes on to updateProgress.
     */
    @Override
    public void onPlayProgress(int total, int current) {
        Message message = replayHandler.obtainMessage();
        message.what = MSG_PROGRESS;
        message.arg1 = total;
        message.arg2 = current;
        replayHandler.sendMessage(message);
    }

    @Override
    protected void onViewClick(View view) {
        // Dispatches by view id: play toggles pause and resume, full toggles the comments, forward
        // shares using the view's context cast to Activity, and vote total favorites.
        if (view.getId() == R.id.replay_play) {
            startRankList();
        } else if (view.getId() == R.id.replay_full) {
            // Starts false, so the first tap hides the comments.
            danmakuHidden = !danmakuHidden;
            setTuhaoVisible(danmakuHidden);
        } else if (view.getId() == R.id.replay_forward) {
            onClickShare((Activity) view.getContext());
        } else if (view.getId() == R.id.replay_vote_total) {
            onClickPraise();
        }
    }

    @Override
    public void start(Context context) {
        super.start(context);
        // Applied after the base start, and after every showComment, so the user layout stays
        // invisible whatever the base class did.
        mUserLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showComment(boolean isShow) {
        super.showComment(isShow);
        mUserLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void report(String identity) {
        ReportDialog dialog = new ReportDialog(getActivity(), identity);
        dialog.show();
    }

    @Override
    public void switchFullScreen(boolean isFullScreen) {
        super.switchFullScreen(isFullScreen);
        // Rotation of the player follows the full-screen switch.
        controlListener.setRotate(isFullScreen);
    }

    @Override
    protected void updatePraise(ChatBean bean) {
    }

    @Override
    public void initTuhaoEnterView() {
        // The channel is created only in onCreateView, so a call before then does nothing.
        // messageCallback is cast to PartnerLivePlayMessageCallback below, and any other type
        // throws ClassCastException.
        if (messageCallback == null || mPartnerMsgChannel == null) {
            return;
        }
        PartnerInitInfo initInfo = new PartnerInitInfo();
        initInfo.relatedId = mRelateId;
        initInfo.UID = LoginHelper.getUserId();
        initInfo.authorUID = mAuthorBean.getUid();
        initInfo.backgroud = mBackgroud;
        PartnerLivePlayMessageCallback lPlayMessageCb = (PartnerLivePlayMessageCallback) messageCallback;
        lPlayMessageCb.onCreateReplayChannel(initInfo, mPartnerMsgChannel);
        // The partner view is created and added only once; later calls keep the existing one.
        if (mPartnerLayout == null && mPartnerLayoutRoot != null) {
            mPartnerLayout = messageCallback.onGetPartnerCustomizedView(getActivity(), mPartnerLayoutRoot);
            if (mPartnerLayout != null) {
                mPartnerLayoutRoot.addView(mPartnerLayout);
            }
        }
    }

    @Override
    public void initNoticeAnimView() {
        // Shows the finish screen with the author and watch count.
        setFinishViewState(true, mAuthorBean, watches);
    }

    /**
     * Toggles between pause and resume on each tap. For example, paused with currentProgress
     * 42000, the next tap calls start(42000), shows the pause icon and tells the recorder playback
     * restarted.
     */
    private void startRankList() {
        if (!isPaused) {
            if (controlListener != null) {
                controlListener.pause();
            }
            playButton.setBackgroundResource(R.drawable.hj_ui_replay_play_seletor);
            if (watchTimeRecorder != null) {
                watchTimeRecorder.onVideoPause();
            }
        } else {
            if (controlListener != null) {
                controlListener.start(currentProgress);
            }
            playButton.setBackgroundResource(R.drawable.hj_ui_replay_pause_seletor);
            if (watchTimeRecorder != null) {
                watchTimeRecorder.onVideoRestart();
            }
        }
        isPaused = !isPaused;
    }

    /**
     * The loading indicator is shown through the subtitle manager, so it has no effect before one
     * exists.
     */
    void setLoadingState(boolean isBuffering, int process) {
        if (isBuffering) {
            setIncomeVisible(true);
        } else {
            setIncomeVisible(false);
        }
    }

    /**
     * Derives the remaining time from total and current. For example, total 125000 and current
     * 5000 give (125000 - 5000) / 1000 = 120, which is formatted by TimeUtils.getTimeBySplite and
     * shown with a leading minus.
     */
    final void updateProgress(int total, int current) {
        LogUtils.d(TAG, "onProgressChange:total:", total, "progress:", current);
        currentProgress = current;
        seekBar.setMax(total);
        seekBar.setProgress(current);
        // A total of zero or less shows "--".
        if (total > 0) {
            total = (total - current) / 1000;
            String time = "00:00";
            // Integer division drops fractions, so anything under 1000 left, such as total 60000
            // and current 59500, gives 0 and shows "-00:00".
            if (total != 0) {
                time = TimeUtils.getTimeBySplite(total, ":");
            }
            progressText.setText(String.format(Locale.getDefault(), "-%s", time));
        } else {
            progressText.setText("--");
        }
    }

    final void setIncomeVisible(boolean isVisible) {
        if (subtitleManager != null) {
            subtitleManager.setLoading(isVisible);
        }
    }

    /**
     * Swaps the interaction root and the finish view, binds the author only when finishing, resets
     * the full-screen button and sends a PartnerMessage with code 2004 and no payload on every
     * call.
     */
    private void setFinishViewState(boolean isFinished, AuthorBean authorBean, int watches) {
        interactRoot.setVisibility(isFinished ? View.GONE : View.VISIBLE);
        if (isFinished) finishView.bindAuthor(authorBean, watches);
        finishView.setVisibility(isFinished ? View.VISIBLE : View.GONE);
        resetFullScreenBtn();
        if (messageCallback != null) {
            PartnerMessage message = new PartnerMessage(2004, null);
            messageCallback.onGetSDKMessage(message);
        }
    }

    @Override
    protected int getLiveTypeValue() {
        return 2;
    }

    @Override
    public void setFlyVisible(boolean isVisible) {
        updateFullScreenBtnStatus(isVisible);
    }

    @Override
    protected void updateFullScreenBtnStatus(boolean show) {
        // While the finish view is visible, bar animations cannot bring the full-screen button
        // back.
        if (finishView == null || finishView.getVisibility() != View.VISIBLE) {
            super.updateFullScreenBtnStatus(show);
        }
    }

    @Override
    protected void onClickPraise() {
        // Favoriting is one-way here: the first tap records it through UserManager, and later taps
        // only show a toast.
        if (!favorited) {
            favorited = true;
            UserManager.getInstance().addFavorite(mRelateId);
            voteTotalView.setSelected(true);
        } else {
            ToastUtils.showShort(getActivity(), R.string.hj_ui_praise_done);
        }
    }

    /**
     * Marks playback as started, starts subtitle parsing and notifies the recorder. The subtitle
     * manager must already be assigned for parsing to start, which onGetReplayInfo ensures.
     */
    private void invokeClose() {
        isPlaying = true;
        if (subtitleManager != null) {
            subtitleManager.setPlaying(isPlaying);
            subtitleManager.startParseJob();
        }
        if (watchTimeRecorder != null) {
            watchTimeRecorder.onVideoStarted();
        }
    }

    private void setTuhaoVisible(boolean isVisible) {
        // true hides the comments and switches the button to the hide icon.
        showComment(!isVisible);
        danmakuButton.setBackgroundResource(isVisible ? R.drawable.hj_ui_btn_live_hidedanmaku_selector : R.drawable.hj_ui_btn_live_showdanmaku_selector);
    }

    private void setNoticeVisible(boolean isVisible) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
            shareView.setVisibility(View.GONE);
        } else {
            shareView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setAnchorVisible(boolean isVisible) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ANCHOR_VIEW)) {
            hostFocusView.setVisibility(View.GONE);
        } else {
            hostFocusView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setClearScreenVisible(boolean isVisible) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ClEAR_SCREEN_BTN)) {
            danmakuButton.setVisibility(View.GONE);
        } else {
            danmakuButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The control bar and the play button are hidden or shown together under one flag.
     */
    private void setReplayControlVisible(boolean isVisible) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_REPLAY_PLAY_CONTROL)) {
            controlView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } else {
            controlView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            playButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setFavoriteVisible(boolean isVisible) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_REPLAY_FAVORITE_BTN)) {
            voteTotalView.setVisibility(View.GONE);
        } else {
            voteTotalView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /* -------------- overrids ------------ */
    @Override
    protected int getTuhaoEnterId() {
        return -1;
    }

    @Override
    protected int getAnimNoticeId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_liveplay_fragment_replayinteract;
    }

    @Override
    protected void showCommentViews(boolean isVisible) {
        setAnchorVisible(isVisible);
        setNoticeVisible(isVisible);
        // The clear-screen button is shown regardless of isVisible, since it is the button that
        // brings the comments back.
        setClearScreenVisible(true);
        setFavoriteVisible(isVisible);
        setReplayControlVisible(isVisible);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registers before any view exists; callbacks that need views check for them or arrive
        // through the handler after onCreateView.
        ReplayManager.getInstance().setReplayListener(this);
        LogUtils.d(TAG, "onCreate:mRelateId:", mRelateId);
        // Watch time is measured from fragment creation.
        watchTimeRecorder = new WatchTimeRecorder(System.currentTimeMillis(), mRelateId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setFragmentType(2);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With no base view, nothing is bound and view-dependent callbacks such as onGetReplayInfo
        // skip their work.
        if (view == null) {
            return null;
        }
        hostFocusView = (HostFocusView) view.findViewById(R.id.play_host);
        hostFocusView.setOnClickListener(clickListener);
        hostFocusView.setOnHostFocusClickListener(hostFocusClickListener);

        controlView = (ReplayControlView) view.findViewById(R.id.replay_control);
        controlView.setVisibility(View.VISIBLE);

        progressText = controlView.getProcessView();
        seekBar = controlView.getSeekBar();
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        playButton = (Button) view.findViewById(R.id.replay_play);
        playButton.setOnClickListener(clickListener);
        danmakuButton = (TextView) view.findViewById(R.id.replay_full);
        danmakuButton.setOnClickListener(clickListener);
        shareView = (TextView) view.findViewById(R.id.replay_forward);
        shareView.setOnClickListener(clickListener);
        setNoticeVisible(true);
        voteTotalView = (TextView) view.findViewById(R.id.replay_vote_total);
        voteTotalView.setOnClickListener(clickListener);

        interactRoot = (RelativeLayout) view.findViewById(R.id.root_interact);
        finishView = (LiveFinishView) view.findViewById(R.id.root_finish_view);
        finishView.setFinishDesc(getString(R.string.hj_ui_liveplay_replay_end));
        finishView.setFinishViewListener(finishListener);

        // initTuhaoEnterView needs this channel, so it does nothing if reached before this line.
        mPartnerMsgChannel = new ReplayPartnerMsgChannel(this, System.currentTimeMillis());
        setUserProfileFrom(3);
        // Applies the UI-flag visibility rules to the freshly bound views.
        showComment(true);
        return view;
    }

    @Override
    public void onReceiveChatMessage(ChatBean bean) {
        // Null beans are dropped; others are pushed with type 1.
        if (bean != null) {
            onPush(1, bean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageCallback != null && mPartnerMsgChannel != null) {
            messageCallback.onDestroyChannel();
        }
        isPlaying = false;
        // Unregistering stops ReplayManager from calling back into the destroyed fragment.
        ReplayManager.getInstance().setReplayListener(null);
        if (watchTimeRecorder != null) {
            watchTimeRecorder.onExit();
        }
        if (subtitleManager != null) {
            subtitleManager.release();
            // Cleared so that handler messages still queued skip the released manager.
            subtitleManager = null;
        }
    }

    @Override
    public void followedChanged(boolean followed) {
        if (hostFocusView != null) hostFocusView.followedChanged(followed);
    }
}
