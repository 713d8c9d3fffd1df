/*
 * Shows the recording panel of a live room: it captures the anchor view's screen area through the
 * ScreenVideoRecorder singleton, uploads the finished clip with UploadVideoHelper, and hands the
 * resulting RecordData to a RecordListener. Recording ticks, upload start, progress, failure and
 * the final save result all run as messages in handleMessage on a WeakHandler, which ignores them
 * once the Activity is finishing. Shared flags set the flow: recordStarted, recordFinished,
 * uploadFailedState, discardRecord and hasPendingResult. Together they decide whether a cancel or
 * back press closes the view, stops the capture, or opens a give-up or save dialog. The capture
 * rectangle is taken from anchorView, so setRecordSource must run before startRecordVideo.
 */
package com.bralefen.sdk.liveplay.record.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.liveplay.record.bean.LocalVideoInfo;
import com.bralefen.sdk.liveplay.record.core.RecordData;
import com.bralefen.sdk.liveplay.record.core.ScreenVideoRecorder;
import com.bralefen.sdk.liveplay.record.core.UploadVideoHelper;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.HorizonalProgressView;
import com.bralefen.views.ProgressView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播间的录屏视图
 * 最短、最长录制时长由配置决定
 * 录制完成后上传视频，上传失败可重试
 */
public class LiveRecordView extends RelativeLayout implements View.OnClickListener, IHandler {
    private static final String TAG = "record";

    /**
     * Message codes that handleMessage switches on; they only need to be distinct within this
     * handler.
     */
    private static final int MSG_TIMER_TICK = 22;
    private static final int MSG_UPLOAD_START = 30;
    private static final int MSG_UPLOAD_PROGRESS = 31;
    private static final int MSG_SAVE_RESULT = 32;
    private static final int MSG_UPLOAD_FAILED = 33;
    /**
     * Static, so every instance shares it; initView overwrites it from preferences in seconds
     * times 1000, and the last constructed view wins. A tick at or past this value stops the
     * recording.
     */
    private static int maxRecordTime = 30000;
    //单位毫秒,最少录制多长时间
    static int minRecordTime = 5000;
    /**
     * Tick period in ms for the Timer; each tick toggles recordIndicator's selected state, so the
     * indicator changes state twice per second.
     */
    private static int timerInterval = 500;


    Context context;
    RecordListener recordListener;

    //房间id
    String roomId;
    /**
     * Replaced by each submitRecord call; the retry click resumes the latest one, and
     * MSG_SAVE_RESULT copies its video id and URLs into RecordData.
     */
    private UploadVideoHelper recordSession;
    private String videoDir;
    private View progressLayout;
    private View layoutRecord;
    /**
     * Source view whose on-screen position and size define the capture area; startRecordVideo
     * dereferences it, so it must be set first.
     */
    private View anchorView;
    //录制开始时间
    long recordStartTime;
    /**
     * Receives recordStartTime inside resetRecordState just before that is cleared to 0.
     */
    private long lastRecordStartTime;
    //录制停止时间
    long recordStopTime;

    //录制已经开始？
    boolean recordStarted;
    private boolean recordShowing;
    private TextView recordTimeText;
    private View recordIndicator;
    private ProgressView progressView;
    /**
     * Elapsed ms of the current run, updated by ticks and by stopRecordVideo and zeroed by
     * resetRecordState. Back and cancel compare it to minRecordTime to choose between closing the
     * view and stopping the capture.
     */
    private long recordTime;

    Button startButton;
    Button stopButton;
    Button restartButton;
    private Button cleanScreenButton;
    ImageView goodVideoButton;
    TextView goodVideoCountText;

    private View uploadLayout;
    private HorizonalProgressView uploadProgress;
    /**
     * Upload status text colors; the failed color also tints the upload progress bar in initView.
     */
    private int normalTextColor, failedTextColor;
    private TextView uploadStateText;

    //小视频基准数量
    int baseSmallVideoCount;
    //小视频上一次显示的数量
    int currentSmallVideoCount;
    //是否仍显示默认的小视频封面
    private boolean smallVideoCoverPending = true;

    private TextView tipText;

    private boolean tipShown;
    //是否已经录制完成
    private boolean recordFinished;
    //录制上传失败的状态
    private boolean uploadFailedState;

    //放弃当前录制的视频
    boolean discardRecord;
    //是否有待发送的录制结果
    AtomicBoolean hasPendingResult = new AtomicBoolean(false);
    /**
     * Messages sent through this handler are delivered to handleMessage on this view, which
     * implements IHandler.
     */
    WeakHandler handler = new WeakHandler(this);
    //点击消抖
    protected boolean clickLocked;
    /**
     * Debounce window in ms used by scheduleClickReset.
     */
    private static final int DELAY_TIME = 1000;
    /**
     * Data of the latest submitted clip; confirmGiveUp and sendPendingResult send this field as
     * the save result.
     */
    RecordData recordData;
    /**
     * Stream time taken from the listener in beginRecording and copied into RecordData by
     * submitRecord.
     */
    private long recordStreamTime;
    private PopupWindow tipPopup;
    private boolean unusedFlag;

    /**
     * Created lazily by startTimer and nulled by stopTimer, so every start after a stop gets a
     * fresh Timer and TimerTask.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    public LiveRecordView(Context c) {
        this(c, null);
    }

    public LiveRecordView(Context c, AttributeSet attrs) {
        this(c, attrs, 0);
    }

    /**
     * Width in pixels of the display metrics of the given context's resources.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once for every instance.
     */
    public LiveRecordView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        initView(c);
    }

    /**
     * 根据是否有礼物,加#礼物名#
     *
     * @return
     */
    private String buildGiftTags(RecordData recordData) {
        //1,加礼物标签
        StringBuilder sb = new StringBuilder();
        if (recordData.isModeTypeCommonVideo()) {
            ArrayList<LocalVideoInfo> infoList = recordData.getLocalVideoInfoList();
            if (infoList != null && !infoList.isEmpty()) {
                Set<String> tags = new LinkedHashSet<>();
                for (LocalVideoInfo info : infoList) {
                    if (info != null && !TextUtils.isEmpty(info.giftName)) {
                        tags.add("#" + info.giftName + "#");
                    }
                }
                for (String gift : tags) {
                    sb.append(gift);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The reset runnable clears clickLocked after DELAY_TIME, ending the debounce that onClick
     * started.
     */
    private void scheduleClickReset(View v) {
        v.postDelayed(new ClickResetRunnable(this), DELAY_TIME);
    }

    /**
     * Handles a recorder stop result by its code. Codes 2 and -4 submit the clip when it reaches
     * minRecordTime. Codes 1 and -3 do the same, unless discardRecord is set, in which case the
     * give-up dialog opens first. Shorter clips only return to the idle controls. For example,
     * with minRecordTime 5000, a duration of 4200 submits nothing. The record state is reset for
     * every code, and any negative code also restores the idle views.
     */
    void onRecordStopped(ScreenVideoRecorder.Result stopResult) {
        int status = stopResult.getCode();
        LogUtils.f(TAG, "onRecordStopped status=" + status + ", flag=" + stopResult.getExtra()
                + ", duration=" + stopResult.getDuration() + ", msg=" + stopResult.getMessage());
        if (status == 2 || status == -4) {
            if (!TextUtils.isEmpty(stopResult.getMessage())) {
                ToastUtils.showShort(context, stopResult.getMessage());
            }
            if (stopResult.getDuration() >= minRecordTime) {
                submitRecord(stopResult.getVideoPath(), stopResult.getCoverPath());
            } else {
                showIdleViews();
            }
        }
        if (status == 1 || status == -3) {
            if (stopResult.getDuration() >= minRecordTime) {
                if (discardRecord) {
                    showGiveUpDialog(stopResult.getVideoPath(), stopResult.getCoverPath());
                } else {
                    submitRecord(stopResult.getVideoPath(), stopResult.getCoverPath());
                }
            } else {
                showIdleViews();
            }
        }
        //负数状态表示录制失败
        if (status == -2) {
            ToastUtils.showShort(context, R.string.hj_ui_liveplay_record_failed_no_space);
        } else if (status == -1) {
            ToastUtils.showShort(context, R.string.hj_ui_liveplay_record_failed_no_permission);
            // A -1 result closes the whole panel instead of only resetting it.
            dismissRecord();
        } else if (status == -5) {
            ToastUtils.showToast(context, R.string.hj_ui_liveplay_record_failed);
        } else if (status == -6) {
            // A -6 result posts a RetryStopRunnable to the view's queue instead of showing a
            // message.
            post(new RetryStopRunnable(this));
        }
        resetRecordState();
        if (status < 0) {
            showIdleViews();
        }
    }

    private CustomDialog giveUpDialog = null;

    /**
     * Stored in a field so dismissDialogs can close it. OK clears discardRecord. If a result is
     * already pending, it sends MSG_SAVE_RESULT with a RecordData built for the same paths;
     * otherwise it starts the upload. Back and cancel both close the panel.
     */
    private void showGiveUpDialog(final String videoPath, final String coverPath) {
        giveUpDialog = new CustomDialog(getContext());
        giveUpDialog.setTitle(getContext().getString(R.string.hj_ui_liveplay_record_give_up_ask));
        giveUpDialog.setOkText(getContext().getString(R.string.hj_ui_liveplay_record_give_up_ok));
        giveUpDialog.setCancelText(getContext().getString(R.string.hj_ui_liveplay_record_give_up_cancel));
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.setOnClickListener(new CustomDialog.OnClickListener() {

            @Override
            public void onBackPressed() {
                dismissRecord();
            }

            @Override
            public void onCLickOk() {
                discardRecord = false;
                if (hasPendingResult.get()) {
                    RecordData data = RecordData
                            .createFromRecord()
                            .setVideo(videoPath)
                            .setCover(coverPath)
                            .setAuthor(LoginHelper.getUserId())
                            .setOriginAuthor(originAuthor)
                            .setOriginNickname(originNickname)
                            .setNickname(LoginHelper.getUserVerifiedName())
                            .setRoomId(roomId);
                    Message msg = handler.obtainMessage(MSG_SAVE_RESULT);
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else {
                    submitRecord(videoPath, coverPath);
                }
            }

            @Override
            public void onClickCancel() {
                dismissRecord();
            }
        });
        giveUpDialog.show();
    }

    /**
     * 停止录制
     *
     * @param isCancel
     */
    void stopRecord(boolean isCancel) {
        stopRecordVideo(isCancel, true, 1);
    }

    /**
     * Used by dismissRecord; it has an effect only while recordStarted is true.
     */
    private void cancelRecord() {
        LogUtils.f(TAG, "cancelRecord");
        stopRecord(true);
    }

    /**
     * Cancels the Timer and its task first so no new tick is produced. Only then are queued tick
     * messages removed, so a tick already sent cannot refresh the time text after a reset.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (handler != null) {
            //避免执行最近一个未执行的定时任务
            handler.removeMessages(MSG_TIMER_TICK);
        }
    }

    /**
     * Swaps the recording controls for the upload bar. The bar stays disabled so that tapping it
     * during an upload does not reach the retry branch in onClick.
     */
    private void showUploading() {
        if (progressView != null) {
            progressView.setVisibility(INVISIBLE);
        }
        if (layoutRecord != null) {
            layoutRecord.setVisibility(INVISIBLE);
        }
        if (startButton != null) {
            startButton.setVisibility(INVISIBLE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(INVISIBLE);
        }
        if (cleanScreenButton != null) {
            cleanScreenButton.setVisibility(INVISIBLE);
        }
        if (restartButton != null) {
            restartButton.setVisibility(INVISIBLE);
        }
        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(VISIBLE);
        }
        if (uploadProgress != null) {
            uploadProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * Enables the upload bar so a tap retries the upload. It also sets uploadFailedState, which
     * makes confirmGiveUp offer the save dialog instead of the give-up dialog.
     */
    private void showUploadFailed() {
        uploadFailedState = true;
        if (uploadLayout != null) {
            uploadLayout.setEnabled(true);
            uploadLayout.setVisibility(VISIBLE);
        }
        if (uploadProgress != null) {
            uploadProgress.setVisibility(INVISIBLE);
            uploadProgress.setProgress(0);
        }
        if (uploadStateText != null) {
            uploadStateText.setTextColor(failedTextColor);
            uploadStateText.setText(R.string.hj_ui_liveplay_record_build_failed_retry);
        }
    }

    /**
     * Hides the panel like dismissRecord but neither cancels the recorder nor resets the record
     * state; the save-result handler uses it after the upload has finished.
     */
    private void dismissRecordView() {
        if (recordListener != null) {
            recordListener.onRecordCancel();
        }
        setVisibility(GONE);
        recordShowing = false;
        //恢复到初始状态
        resetTip();
        showIdleViews();
    }

    /**
     * 提交录制视频到服务器
     *
     * @param videoPath
     * @param thumbPath
     */
    final void submitRecord(final String videoPath, final String thumbPath) {
        recordData = RecordData
                .createFromRecord()
                .setVideo(videoPath)
                .setCover(thumbPath)
                .setAuthor(LoginHelper.getUserId())
                .setOriginAuthor(originAuthor)
                .setOriginNickname(originNickname)
                .setNickname(LoginHelper.getUserVerifiedName())
                .setRoomId(roomId);
        //以下是上传视频和封面的流程
        recordData.setRecordStreamTime(recordStreamTime);
        recordSession = new UploadVideoHelper(new VideoUploadListener(this, videoPath));
        //1,加礼物标签
        String title = buildGiftTags(recordData);
        recordSession.setTitle(title)
                .upload(recordData);
        handler.sendEmptyMessage(MSG_UPLOAD_START);
    }

    /**
     * Wall-clock ms since recordStartTime; it is only meaningful while recordStarted is true,
     * because resetRecordState zeroes the start time.
     */
    private long getRecordTotalTime() {
        return System.currentTimeMillis() - recordStartTime;
    }

    /**
     * The cool-down config array is read once and shared by the start and stop listeners. initView
     * calls this from the constructor, when no listener can be set yet, so the clean button
     * background is applied later by setRecordListener.
     */
    private void initButtons() {
        restartButton.setVisibility(INVISIBLE);
        goodVideoButton.setVisibility(VISIBLE);
        final int[] cooling = PreferenceManager.getWatchRecordScreenVideoCoolTimeConfig();
        startButton.setOnClickListener(new StartClickListener(this, cooling));
        stopButton.setOnClickListener(new SmallVideoClickListener(this, cooling));
        startButton.setLongClickable(true);
        startButton.setOnLongClickListener(new StartLongClickListener(this));

        restartButton.setOnClickListener(new RestartClickListener(this));
        cleanScreenButton.setOnClickListener(new CleanScreenClickListener(this));
        goodVideoButton.setOnClickListener(new GoodVideoClickListener(this));
        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanMode());
        }
    }

    /**
     * Needs a non-null recordListener. It clears the progress bar before starting the Timer, so
     * the first tick draws on an empty bar.
     */
    final void beginRecording() {
        recordStreamTime = recordListener.getRecordStreamTime();
        //初始化新状态
        progressView.reset();
        progressView.setCurrentState(ProgressView.State.START);
        startTimer();
    }

    /**
     * Marks a segment on the progress bar at the current recordTime and asks the recorder to
     * abandon with flag 3. recordStarted and the Timer are left as they are.
     */
    final void restartRecordVideo() {
        LogUtils.f(TAG, "restartRecordVideo");
        progressView.setCurrentState(ProgressView.State.PAUSE);
        progressView.putProgressList((int) recordTime);
        //当前为录制中的状态，点击重新录制
        stopButton.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
        int flag = 3;
        ScreenVideoRecorder.getInstance().abandon(flag);
    }


    /**
     * The first run fires at once and then every timerInterval ms. It must be paired with
     * stopTimer: java.util.Timer rejects a TimerTask that is already scheduled and a Timer that
     * was cancelled.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTickTask(this);
        }
        timer.schedule(timerTask, 0, timerInterval);
    }

    /**
     * Restores the default start hint with its arrow icon, undoing the minimum-length text that
     * stopRecordVideo can put in the same view.
     */
    final void resetTip() {
        tipShown = false;
        tipText.setText(R.string.hj_ui_liveplay_record_start_tip);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hj_ui_record_toright_icon, 0);
        tipText.setVisibility(VISIBLE);
    }

    /**
     * Queues a GET for the room's count with relateid set to roomId; ViewerCountListener receives
     * the response.
     */
    private void requestMomentCount() {
        ViewerCountListener listener = new ViewerCountListener(this);
        ModelRequest request = new ModelRequest(HttpConstant.FEED.MOMENT_COUNT, listener);
        request.addGetParameter("relateid", roomId);
        HttpClient.addRequest(request);
    }

    /**
     * A single instance, so removeCallbacks can cancel a pending hide before the same runnable is
     * posted again.
     */
    private Runnable hideTipRunnable = new HideTipRunnable(this);

    private void onRecordBgClick() {
        if (!recordStarted) {
        }
    }

    /**
     * Picks one of two background selectors for the clean-screen button from the listener's clean
     * mode.
     */
    final void setCleanBtnBackground(boolean clean) {
        if (clean) {
            cleanScreenButton.setBackgroundResource(R.drawable.hj_ui_record_noclean_selector);
        } else {
            cleanScreenButton.setBackgroundResource(R.drawable.hj_ui_record_clean_selector);
        }
    }

    /**
     * Shows how far the count is above the base, capped at 99: with base 0 and count 120 the badge
     * reads "99". Counts at or below the base change nothing, and the badge only becomes visible
     * while goodVideoButton is visible. Afterwards, any positive count notifies the listener;
     * otherwise the default cover is restored.
     */
    final void setSmallVideoCount(int smallVideoCount) {
        if (goodVideoCountText != null) {
            if (smallVideoCount > baseSmallVideoCount) {
                int diffCount = Math.min(99, smallVideoCount - baseSmallVideoCount);
                currentSmallVideoCount = smallVideoCount;
                goodVideoCountText.setText(String.valueOf(diffCount));
                int visi = goodVideoButton.getVisibility();
                if (visi == VISIBLE) {
                    goodVideoCountText.setVisibility(VISIBLE);
                }
            }
            if (currentSmallVideoCount > 0) {
                notifyListenerSmallVideo();
            } else {
                resetSmallVideoState();
            }
        }
    }

    private void setUploadProgress(int progress) {
        if (uploadProgress != null) {
            uploadProgress.setProgress(progress);
        }
    }

    /**
     * Fires only while the default cover is still in place; setSmallVideoCover clears that flag,
     * which stops these callbacks.
     */
    private void notifyListenerSmallVideo() {
        if (smallVideoCoverPending && recordListener != null) {
            recordListener.onSmallVideoShown();
        }
    }


    /**
     * Returns right after inflating in layout-editor mode, before reading preferences or wiring
     * views. Durations are stored in seconds, so 30 becomes 30000 ms. The minimum break point is
     * set on ProgressView statically, so it applies to the class and not to this bar alone.
     * initButtons runs last because it needs every view found above.
     */
    private void initView(Context c) {
        LayoutInflater.from(c).inflate(R.layout.hj_ui_liveplay_record_view, this);
        if (isInEditMode()) {
            return;
        }

        minRecordTime = PreferenceManager.getWatchRecordScreenVideoMinTime() * 1000;
        maxRecordTime = PreferenceManager.getWatchRecordScreenVideoMaxTime() * 1000;


        this.context = c;
        Button cancelBtn = (Button) findViewById(R.id.btnCancelRecord);
        cancelBtn.setOnClickListener(this);
        progressLayout = findViewById(R.id.recordProgressLayout);
        layoutRecord = findViewById(R.id.layoutRecord);
        recordTimeText = (TextView) findViewById(R.id.txtRecordTime);
        recordIndicator = findViewById(R.id.imgRecordIndexer);
        tipText = (TextView) findViewById(R.id.txtRecordTip);
        progressView = (ProgressView) findViewById(R.id.recordProgressView);
        progressView.setTotalTime(LiveRecordView.maxRecordTime);
        progressView.setIsDrawMinLimitBreakPoint(true);
        ProgressView.setMinLimitBreakPoint(minRecordTime);
        findViewById(R.id.record_bg_view).setOnClickListener(this);

        startButton = (Button) findViewById(R.id.btnStartRecord);
        stopButton = (Button) findViewById(R.id.btnStopRecord);
        restartButton = (Button) findViewById(R.id.btnReStartRecord);
        goodVideoButton = (ImageView) findViewById(R.id.btnGoodSmallVideo);
        goodVideoCountText = (TextView) findViewById(R.id.goodSmallVideoCount);
        cleanScreenButton = (Button) findViewById(R.id.btnCleanScreen);
        uploadLayout = findViewById(R.id.record_upload_layout);
        uploadProgress = (HorizonalProgressView) findViewById(R.id.record_upload_state_progress);
        uploadStateText = (TextView) findViewById(R.id.record_upload_state_tv);

        uploadLayout.setVisibility(INVISIBLE);
        uploadLayout.setOnClickListener(this);

        uploadProgress.setMAX(100);
        uploadProgress.setRoundRect(true);

        normalTextColor = getResources().getColor(R.color.hj_ui_color_T1);
        recordIndicator.setBackgroundResource(R.drawable.hj_ui_record_indicator_bg);
        startButton.setBackgroundResource(R.drawable.hj_ui_record_start_selector);
        stopButton.setBackgroundResource(R.drawable.hj_ui_record_stop_selector);
        failedTextColor = getResources().getColor(R.color.hj_ui_record_progress_failed);
        uploadProgress.setColor(failedTextColor);
        resetTip();
        initButtons();
    }


    /**
     * Returns this for chaining. setRoomId runs first, so switching to another room clears the
     * small-video counters before the new source is stored.
     */
    public LiveRecordView setRecordSource(View recordSourceView, String roomId, //
                                          String originAuthor, String originNickname) {
        setRoomId(roomId);
        this.anchorView = recordSourceView;
        this.originAuthor = originAuthor;
        this.originNickname = originNickname;
        return this;
    }

    /**
     * Empty until setRecordSource supplies values; both are copied into every RecordData built
     * here.
     */
    String originAuthor = "";
    String originNickname = "";


    /**
     * 录制按钮功能开始
     */
    public void startRecordVideo() {
        // Cancels a pending tip hide so it cannot act on the tip during the new run.
        removeCallbacks(hideTipRunnable);

        if (!recordStarted) {
            recordStartTime = System.currentTimeMillis();
            ToastUtils.hideToast();
            dismissTipPopup();
            tipText.setVisibility(INVISIBLE);
            recordIndicator.setVisibility(VISIBLE);
            recordTimeText.setVisibility(VISIBLE);
            recordStarted = true;
            //录制按钮状态转化为停止按钮
            stopButton.setVisibility(VISIBLE);
            startButton.setVisibility(INVISIBLE);
            goodVideoButton.setVisibility(INVISIBLE);
            goodVideoCountText.setVisibility(INVISIBLE);
            restartButton.setVisibility(VISIBLE);
            videoDir = HJDirUtils.getVideoDir();
            int[] location = { -1, -1 };
            anchorView.getLocationOnScreen(location);
            int width = anchorView.getWidth();
            int height = anchorView.getHeight();
            progressLayout.getLocationOnScreen(new int[] { -1, -1 });

            int progressLayoutHeight = DensityUtil.dip2px(getContext(), 65);
            height = height - progressLayoutHeight;
            int thumbWidth = PreferenceManager.getWatchRecordScreenVideoWidth();
            if (thumbWidth > width) {
                thumbWidth = width;
            }
            int frameRate = PreferenceManager.getWatchRecordScreenVideoFrameRate();
            boolean result = ScreenVideoRecorder.getInstance()
                    .setFrameRate(frameRate)
                    .setOutputDir(videoDir)
                    .configureCaptureByFps(location[0], location[1], width, height, thumbWidth)
                    .setResultListener(new RecordStateListener(this))
                    .start();
            if (!result) {
                //启动失败时直接结束录制
                stopRecordVideo(true, false, 1);
            }
            LogUtils.f(TAG, "startRecordVideo result=" + result);
        }
    }

    /**
     * 切换房间时重置小视频计数
     *
     * @param roomId
     */
    public void setRoomId(String roomId) {
        if (this.roomId == null || !this.roomId.equals(roomId)) {
            baseSmallVideoCount = 0;
            currentSmallVideoCount = 0;
            resetSmallVideoState();
            goodVideoCountText.setText("");
            goodVideoCountText.setVisibility(INVISIBLE);
            this.roomId = roomId;
        }
    }

    /**
     * @return 如果有录制完成，显示放弃视频提示框
     */
    public boolean onBackPressed() {
        if (recordFinished) {
            confirmGiveUp();
        } else {
            //正在录制中
            if (recordTime < minRecordTime) {
                //close view
                dismissRecord();
            } else {
                //end record
                discardRecord = true;
                stopRecordVideo(false, false, 1);
            }
        }
        return false;
    }

    /**
     * 重置录制状态为开始时的状态
     */
    public void resetRecordState() {
        recordStarted = false;
        stopTimer();
        recordTime = 0;
        tipText.setVisibility(VISIBLE);
        recordIndicator.setVisibility(INVISIBLE);
        recordTimeText.setVisibility(INVISIBLE);
        recordTimeText.setText("00:00");
        recordIndicator.setSelected(false);
        progressView.reset();
        progressView.setCurrentState(ProgressView.State.PAUSE);
        lastRecordStartTime = recordStartTime;
        recordStartTime = 0;
        recordStartTime = 0;
        uploadProgress.setProgress(0);
        if (uploadStateText != null) {
            uploadStateText.setTextColor(normalTextColor);
            uploadStateText.setText(R.string.hj_ui_liveplay_record_build_ing);
        }
    }

    /**
     * Opens a fresh session: it requests the count, shows the idle controls with the upload bar
     * hidden, and clears discardRecord and any pending result.
     */
    public void showRecordView() {
        requestMomentCount();
        if (recordListener != null) {
            recordListener.onRecordStart();
        }
        setVisibility(VISIBLE);

        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }
        if (layoutRecord != null) {
            layoutRecord.setVisibility(VISIBLE);
        }
        if (startButton != null) {
            startButton.setVisibility(VISIBLE);
        }
        if (cleanScreenButton != null) {
            cleanScreenButton.setVisibility(VISIBLE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(INVISIBLE);
        }
        if (goodVideoButton != null) {
            goodVideoButton.setVisibility(VISIBLE);
        }
        if (restartButton != null) {
            restartButton.setVisibility(INVISIBLE);
        }
        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(INVISIBLE);
        }
        resetTip();
        recordShowing = true;
        discardRecord = false;
        hasPendingResult.set(false);
        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanMode());
        }
    }

    /**
     * Puts the gray default cover back and re-arms the onSmallVideoShown callback.
     */
    public void resetSmallVideoState() {
        smallVideoCoverPending = true;
        if (goodVideoButton != null) {
            goodVideoButton.setImageResource(R.drawable.hj_ui_record_avatar_gray);
        }
    }

    /**
     * 录制视图是否正在显示
     *
     * @return
     */
    public boolean isRecordShowing() {
        return recordShowing;
    }

    /**
     * 放弃录制并隐藏录制视图
     */
    public void dismissRecord() {
        if (recordListener != null) {
            recordListener.onRecordCancel();
        }
        recordFinished = false;
        uploadFailedState = false;
        cancelRecord();
        setVisibility(GONE);
        recordShowing = false;
        //恢复到初始状态
        resetTip();
        showIdleViews();
        resetRecordState();
        dismissTipPopup();
    }

    /**
     * 关闭弹出的对话框
     */
    public void dismissDialogs() {
        if (giveUpDialog != null) {
            giveUpDialog.dismiss();
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    CustomDialog saveDialog = null;

    /**
     * 如果已经录制完成了，直播间录制页点击取消按钮，提示放弃录制
     */
    public void confirmGiveUp() {
        if (recordFinished) {
            if (uploadFailedState) {
                //上传失败后，询问是否存本地
                showSaveDialog();
            } else {
                saveDialog = new CustomDialog(getContext());
                saveDialog.setTitle(getContext().getString(R.string.hj_ui_liveplay_record_build_give_up_ask));
                saveDialog.setOkText(getContext().getString(R.string.hj_ui_liveplay_record_build_give_up_ok));
                saveDialog.setCancelText(getContext().getString(R.string.hj_ui_liveplay_record_build_give_up_cancel));
                saveDialog.setCanceledOnTouchOutside(false);
                saveDialog.setOnClickListener(new CustomDialog.OnClickListener() {

                    @Override
                    public void onBackPressed() {
                        dismissRecord();
                    }

                    @Override
                    public void onCLickOk() {
                        if (hasPendingResult.get()) {
                            Message msg = handler.obtainMessage(MSG_SAVE_RESULT);
                            msg.obj = recordData;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        discardRecord = true;
                        dismissRecord();
                    }
                });
                saveDialog.show();
            }
        }
    }

    /**
     * OK and cancel both mark the clip as discarded and close the panel; only cancel also deletes
     * the recorder's temp files, so OK leaves them on disk.
     */
    private void showSaveDialog() {
        saveDialog = new CustomDialog(getContext());
        saveDialog.setTitle(getContext().getString(R.string.hj_ui_liveplay_record_save_ask));
        saveDialog.setOkText(getContext().getString(R.string.hj_ui_liveplay_record_save_ok));
        saveDialog.setCancelText(getContext().getString(R.string.hj_ui_liveplay_record_save_cancel));
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.setOnClickListener(new CustomDialog.OnClickListener() {

            @Override
            public void onBackPressed() {
                dismissRecord();
            }

            @Override
            public void onCLickOk() {
                discardRecord = true;
                dismissRecord();
            }

            @Override
            public void onClickCancel() {
                discardRecord = true;
                ScreenVideoRecorder.getInstance().deleteTempFiles();
                dismissRecord();
            }
        });
        saveDialog.show();
    }

    /**
     * 录屏结束或未开始录屏前，显示录制ui，隐藏上传ui
     */
    private void showIdleViews() {
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }
        if (layoutRecord != null) {
            layoutRecord.setVisibility(VISIBLE);
        }
        if (startButton != null) {//显示开始按钮，隐藏停止按钮
            startButton.setVisibility(VISIBLE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(INVISIBLE);
        }
        if (cleanScreenButton != null) {
            cleanScreenButton.setVisibility(VISIBLE);
        }
        if (goodVideoButton != null) {
            goodVideoButton.setVisibility(VISIBLE);
        }
        //刷新未显示的小视频数量
        if (baseSmallVideoCount != currentSmallVideoCount) {
            setSmallVideoCount(currentSmallVideoCount);
        }
        if (restartButton != null) {
            restartButton.setVisibility(INVISIBLE);
        }
        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Builds the popup once. It is created non-focusable, and the background drawable plus
     * outside-touchable let a tap elsewhere close it.
     */
    private void createTipPopup() {
        if (getContext() != null && tipPopup == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hj_ui_popup_tips, null, false);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            textView.setText(R.string.hj_ui_liveplay_record_start_tip);
            tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hj_ui_record_toright_icon, 0);
            textView.setBackgroundResource(R.drawable.hj_ui_popup_tips_bg);
            textView.setTextColor(Color.BLACK);
            tipPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            //使用BackgroundDrawable用户可以设置点击非PopupWindow区域后隐藏PopupWindow；未设置Background的显示效果可能存在一些问题
            tipPopup.setBackgroundDrawable(new BitmapDrawable());
            tipPopup.setOutsideTouchable(true);
            tipPopup.update();
        }
    }

    /**
     * The stored counter lets the tip appear only while it is 0 or 1, so at most twice for that
     * preference. A DismissTipRunnable is posted 3000 ms later.
     */
    private void showStartTip() {
        final int count = PreferenceManager.getInt("live_record_video_start_show", 0);
        if (count <= 1) {
            //show tip
            if (tipPopup == null) {
                createTipPopup();
            }
            PreferenceManager.setInt("live_record_video_start_show", count + 1);
            tipPopup.showAtLocation(startButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, startButton.getHeight());
            handler.postDelayed(new DismissTipRunnable(this), 3000);
        }
    }

    public void dismissTipPopup() {
        // Casts the context to Activity, so the view must be created with an Activity context. The
        // popup is nulled after dismissal, so the next create builds a new one.
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
                tipPopup = null;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // All messages are dropped once the Activity is finishing, so late timer or upload
        // callbacks do not touch its views.
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            switch (msg.what) {
                case MSG_TIMER_TICK:
                    //以毫秒为单位
                    if (!recordStarted) {
                        //视频还没到开始阶段
                        resetRecordState();
                    } else {
                        //已经开始录制
                        recordTime = getRecordTotalTime();
                        //到达最大时长，停止录制
                        if (recordTime >= maxRecordTime) {
                            stopRecord(false);
                        } else {
                            //已经够最短时长
                            if (recordTime >= minRecordTime) {
                                if (!tipShown) {
                                    tipShown = true;
                                }
                            }
                            // Whole seconds are padded to two digits: 7400 ms gives "00:07" and
                            // 23000 ms gives "00:23".
                            long sec = recordTime / 1000;
                            if (sec < 10) {
                                recordTimeText.setText("00:0" + sec);
                            } else {
                                recordTimeText.setText("00:" + sec);
                            }
                            recordIndicator.setSelected(!recordIndicator.isSelected());
                        }
                    }
                    break;
                case MSG_UPLOAD_START:
                    // The recording is marked finished before resetRecordState, which keeps this
                    // flag, so back and cancel then go through confirmGiveUp.
                    recordFinished = true;
                    uploadFailedState = false;
                    showUploading();
                    resetRecordState();
                    break;
                case MSG_UPLOAD_PROGRESS:
                    // arg1 is the percentage on a bar whose maximum initView set to 100.
                    setUploadProgress(msg.arg1);
                    break;
                // Closes any dialog and hides the panel. Unless the clip was discarded, it
                // completes the RecordData with the session's ids and URLs and the recorder's
                // output size. It then hands the data to the listener and logs the success event.
                case MSG_SAVE_RESULT:
                    dismissDialogs();
                    recordFinished = false;
                    uploadFailedState = false;
                    dismissRecordView();
                    if (!discardRecord) {
                        hasPendingResult.set(false);
                        RecordData recordData = (RecordData) msg.obj;
                        if (recordSession != null) {
                            recordData.setContentId(recordSession.getVideoId());
                            recordData.setVideoUrl(recordSession.getVideoUrl());
                            recordData.setCoverUrl(recordSession.getCoverUrl());
                        }
                        recordData.setWidth(ScreenVideoRecorder.getInstance().getRecordWidth());
                        recordData.setHeight(ScreenVideoRecorder.getInstance().getRecordHeight());
                        //这里执行将数据回传给直播间的操作
                        if (recordListener != null) {
                            recordListener.onRecordSaved(recordData);
                        }
                        EventAgentWrapper.onPlayRecordSuccess(context, roomId, originAuthor);
                    }
                    break;
                case MSG_UPLOAD_FAILED:
                    //录制上传失败
                    showUploadFailed();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        //点击消抖
        if (!clickLocked) {
            clickLocked = true;
            scheduleClickReset(v);
            int id = v.getId();
            if (id == R.id.btnCancelRecord) {
                if (recordFinished) {
                    confirmGiveUp();
                } else {
                    if (recordTime < minRecordTime) {
                        dismissRecord();
                    } else {//时长足够，结束录制并放弃视频
                        discardRecord = true;
                        stopRecordVideo(false, false, 1);
                    }
                    EventAgentWrapper.onCloseRecordVideoClick(getContext(), roomId, originAuthor);
                }
            } else if (id == R.id.record_bg_view) {
                onRecordBgClick();
            } else if (id == R.id.record_upload_layout) {
                //上传失败后点击重试
                if (recordSession != null) {
                    recordSession.resume();
                }
                uploadFailedState = false;
                recordFinished = true;
                showUploading();
                uploadProgress.setProgress(0);
                if (uploadStateText != null) {
                    uploadStateText.setTextColor(normalTextColor);
                    uploadStateText.setText(R.string.hj_ui_liveplay_record_build_ing);
                }
            }
        }
    }

    /**
     * Acts only while a run is in progress. A run of at least minRecordTime that is not
     * dismiss-only stops the recorder and keeps the clip; the upload bar appears only when the
     * clip is not being discarded. A shorter or dismiss-only run is reset and abandoned with the
     * given flag. For example, with minRecordTime 5000, stopRecord(true) at 3200 ms puts the
     * 5-second minimum in the tip bar for 3000 ms.
     */
    final void stopRecordVideo(boolean dismissOnly, boolean cancelAnalyse, int flag) {
        LogUtils.f(TAG, "stopRecordVideo, isCancel:" + dismissOnly
                + ", isRecordStarted:" + recordStarted
                + ", abandonType=" + flag);
        if (recordStarted) {
            recordStopTime = System.currentTimeMillis();
            recordStarted = false;
            // Elapsed time is measured again here rather than taken from the last tick, which can
            // be up to timerInterval ms old.
            recordTime = System.currentTimeMillis() - recordStartTime;
            progressView.setCurrentState(ProgressView.State.PAUSE);
            progressView.putProgressList((int) recordTime);
            if (recordTime >= minRecordTime && !dismissOnly) {
                recordFinished = true;
                uploadFailedState = false;
                ScreenVideoRecorder.getInstance().stopRecording(true);
                if (!discardRecord) {
                    showUploading();
                    resetRecordState();
                }
            } else {
                resetRecordState();
                //时长不够，显示toast提示最小时长
                if (context != null) {
                    if (!dismissOnly && cancelAnalyse) {
                        // The toast appears only for a normal stop that is too short and comes
                        // with cancelAnalyse, such as a stop from the start button; minRecordTime
                        // / 1000 gives whole seconds.
                        ToastUtils.showShort(context, context.getString(R.string.hj_ui_liveplay_record_time_min, minRecordTime / 1000));
                    }
                }
                //取消时在提示栏显示最小时长
                if (dismissOnly && cancelAnalyse) {
                    tipText.setText(context.getString(R.string.hj_ui_liveplay_record_time_min, minRecordTime / 1000));
                    tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tipText.setVisibility(VISIBLE);
                    removeCallbacks(hideTipRunnable);
                    postDelayed(hideTipRunnable, 3000);
                }
                ScreenVideoRecorder.getInstance().abandon(flag);
            }
        }
    }

    /**
     * When the host reports that it is running again (stop is false), a result that waited while
     * it was stopped is sent now.
     */
    public void setActivityStop(boolean stop) {
        activityStopped = stop;
        if (!stop) {
            sendPendingResult();
        }
    }

    /**
     * Sends the current recordData field only when a result is pending; the save handler then
     * clears the flag.
     */
    private void sendPendingResult() {
        if (hasPendingResult.get()) {
            Message msg = handler.obtainMessage(MSG_SAVE_RESULT);
            msg.obj = recordData;
            handler.sendMessage(msg);
        }
    }

    boolean activityStopped = false;

    /**
     * 录制视图的回调
     */
    public interface RecordListener {


        void onRecordStart();

        void onRecordCancel();

        long getRecordStreamTime();

        void onRecordSaved(RecordData recordData);

        void onSmallVideoShown();

        void onRecordVisibilityChanged(boolean show);

        void onRecordStateChanged(int recordState);

        boolean isCleanMode();
    }

    /**
     * Applies the clean-mode background at once, because initButtons ran before any listener could
     * be set.
     */
    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanMode());
        }
    }

    /**
     * Clearing the pending flag stops further onSmallVideoShown callbacks. The bitmap is wrapped
     * with this view's resources so it is drawn at the display's density.
     */
    public void setSmallVideoCover(Bitmap bm) {
        smallVideoCoverPending = false;
        if (goodVideoButton != null) {
            goodVideoButton.setImageDrawable(new BitmapDrawable(getResources(), bm));
        }
    }
}
