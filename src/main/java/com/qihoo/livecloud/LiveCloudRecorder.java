/*
 * Wraps a native Publish session for live streaming behind a static singleton: callers set a
 * config, create a session, attach camera or audio input, then start and run scheduling. Camera
 * and microphone frames reach the Publish encoder through VideoInputCallBack and
 * AudioInputCallBack, which read playState and pass frames on only once it equals
 * PLAY_STREAM_CONNECT. That state is entered when the Publish reports event 7 or when a pause is
 * resumed, and the scheduler reply is what triggers the connection. A one-second timer polls
 * transport counters to derive upload speed, and stop detaches the Publish and tears the inputs
 * down on background threads.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.qihoo.livecloud.recorder.Publish;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderOutputImageCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderStateCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.recorder.input.WaterMarker;
import com.qihoo.livecloud.recorder.input.audio.AudioInput;
import com.qihoo.livecloud.recorder.input.camera.CameraInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.Stats;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 直播推流器接口。
 */
public class LiveCloudRecorder implements RecorderCallBack {

    private static final String TAG = "LiveCloudRecorder";
    /**
     * Held by staticCreate; release clears it so the next staticCreate builds a fresh instance.
     */
    private static LiveCloudRecorder mCloudRecorder = null;
    /**
     * Lifecycle values stored in playState: a successful createSession moves to INIT, start to
     * START, event 7 or resumeRecorder to STREAM_CONNECT, pauseRecorder to PAUSE, stop to STOP,
     * and release back to UNINIT.
     */
    public static final int PLAY_LIVE_UNINIT = 0;
    public static final int PLAY_LIVE_INIT = 1;
    public static final int PLAY_LIVE_START = 2;
    public static final int PLAY_STREAM_CONNECT = 3;
    public static final int PLAY_LIVE_PAUSE = 4;
    public static final int PLAY_LIVE_STOP = 5;
    LiveCloudConfig mLiveCloudConfig;
    /**
     * Null before createSession and again as soon as stop runs; most methods do nothing when it is
     * null.
     */
    Publish mPublish = null;
    private CameraInput mVideoInput = null;
    private InputCallBack mVideoInputCallBack = null;
    AudioInput mAudioInput = null;
    InputCallBack mAudioInputCallBack = null;
    RecorderCallBack callBack;
    /**
     * Holds encode_type from a successful scheduler reply in prepare; it stays null until a reply
     * carries media_info.encode_info.
     */
    String mScheduleCallbackEncodeType;
    // 创建CloudRecorder时候的状态，标识是否可以下行输入
    int playState = PLAY_LIVE_UNINIT;
    /**
     * Scheduler address; prepare replaces it unless test_setSchedulingUrl set one or the cid
     * contains "partnerapp".
     */
    private String mUrl = "http://schedule2.example/";
    private int mProto = 1;
    private Context mContext;
    private View displayView = null;
    private PublishSettings mPublishSettings = null;
    private boolean mSetScheduleUrl = false;
    private RecorderStateCallBack recorderStateCallBack;
    private MediaSettings mMediaSettings;
    /**
     * Fixed at construction. When true, prepare returns at once and connect respawns from the data
     * given to setRespawn instead of connecting.
     */
    boolean mResumePush = false;
    private String userData = null;
    private int interval = 3000;
    /**
     * Single thread for snapshot tasks; release shuts it down and sets it to null.
     */
    ExecutorService savePicThreadPool = Executors.newSingleThreadExecutor();
    private String mInfo = null;
    private int mLen = 0;

    /**
     * One object is reused by every timer tick, so getMediaTransportInfo returns the same
     * instance, whose counters change each second.
     */
    private MediaTransportInfo mMediaTransportInfo = null;
    /**
     * Divisor applied to the bytes counted per tick; set by getUploadSpeed and never below 1.
     */
    int speedTime = 1;
    private int speed = 0;
    /**
     * Sent-byte counter seen at the previous tick, used as the baseline for the next speed value.
     */
    private long lastSendByte = 0;
    long count = 0;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    RecorderOutputImageCallBack recorderOutputImageCallBack;
    /**
     * Snapshot state written by VideoInputCallBack on every connected frame; release clears the
     * image copy.
     */
    public long savePicTimeStamp;
    public byte[] tempOutputImage;
    public int tempOutputImageWidth;
    public int tempOutputImageHeight;

    /**
     * Called by VideoInputCallBack only while playState is PLAY_STREAM_CONNECT.
     */
    CloudPreviewCallback mCloudPreviewCallback = null;

    public void setCloudPreviewCallback(CloudPreviewCallback callback) {
        mCloudPreviewCallback = callback;
    }

    public interface CloudPreviewCallback {
        /**
         * PreviewCallback
         * @param data   帧数据
         * @param width  宽
         * @param height 高
         */
        void onPreviewFrame(byte[] data, int width, int height);
    }

    /**
     * Private, so instances come only from staticCreate.
     */
    private LiveCloudRecorder(boolean isResumePush) {
        mResumePush = isResumePush;
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "mResumePush" + "=" + mResumePush);
        }
    }

    /**
     * 设置推流使用的app上下文。
     *
     * @param context app 上下文
     */
    private static void setAppContextToPublish(Context context) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setAppContextToPublish");
        }
        Publish.setAppContextToPublish(context);
    }

    /**
     * 初始化推流库
     */
    public static int init() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "init");
        }
        return Publish.initPublish();
    }

    /**
     * 获取LiveCloudRecorder单例对象
     *
     * @param context  上下文
     * @param IsResume 是否为抢救
     * @return LiveCloudRecorder单例对象
     */
    public static LiveCloudRecorder staticCreate(Context context, boolean IsResume) {
        // Delegates to the boolean overload, so the flag matters only when no instance exists yet:
        // after staticCreate(ctx, false), a later staticCreate(ctx, true) returns the same
        // instance with mResumePush still false. Publish receives the application context, not the
        // one passed in.
        mCloudRecorder = staticCreate(IsResume);
        if (context != null) {
            setAppContextToPublish(context.getApplicationContext());
        }
        return mCloudRecorder;
    }

    /**
     * 获取LiveCloudRecorder单例对象
     *
     * @param isResumePush : 是否为抢救
     * @return LiveCloudRecorder单例对象
     */
    public static LiveCloudRecorder staticCreate(boolean isResumePush) {
        if (mCloudRecorder == null) {
            mCloudRecorder = new LiveCloudRecorder(isResumePush);
        }
        return mCloudRecorder;
    }

    /**
     * 释放网络库资源
     */
    public static int unInit() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "unInit");
        }
        return Publish.unInitPublish();
    }

    private boolean autoAdjustState = false;

    /**
     * 是否自适应模式
     *
     * @param autoAdjust : 1,开启；0，关闭
     */
    public void setAutoAdjustState(int autoAdjust) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setAutoAdjustState=" + autoAdjust);
        }
        if (mPublish != null) {
            // Recorded only when a session exists, so before createSession the call is ignored and
            // getAutoAdjustState keeps returning false. Any positive value enables; zero or a
            // negative value disables.
            autoAdjustState = (autoAdjust > 0) ? true : false;
            mPublish.setAutoAdjust(autoAdjustState);
        }
    }

    public boolean getAutoAdjustState() {
        return autoAdjustState;
    }

    /**
     * 获取自适应码率
     *
     * @return 当前自适应过程中码率的建议值
     */
    public int getAdjustBitrate() {
        // Stays 0 when no session exists.
        int adjustBitrate = 0;
        if (mPublish != null) {
            adjustBitrate = mPublish.getAdjustBitrate();
        }
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "getAdjustBitrate=" + adjustBitrate);
        }
        return adjustBitrate;
    }

    /**
     * 添加水印
     *
     * @param bmp        水印图片，宽高须为偶数且带透明通道
     * @param startFrame 从第几帧开始加水印
     * @param repeat     间隔多少帧加一次水印
     * @param rotate     顺时针旋转角度多少
     * @return 是否成功
     */
    public boolean addWaterMark(Bitmap bmp, int startFrame, int repeat, int rotate) {
        boolean isOK = false;
        if (mPublish != null) {
            Bitmap mBitmap = bmp;
            // Rotating about the centre produces a new bitmap whose bounds fit the rotated image,
            // so width and height can swap (a 40x100 bitmap turned 90 degrees becomes 100x40). The
            // caller's bitmap is recycled immediately.
            if (rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotate, mBitmap.getWidth() / 2F, mBitmap.getHeight() / 2F);// 设置旋转角度
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);// 生成旋转后的图片
                bmp.recycle();
            }
            // Returns false without touching the session; if a rotated copy was made, the caller's
            // bitmap has already been recycled by this point.
            if (!mBitmap.hasAlpha()) {
                return false;
            }

            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();

            // Odd sizes are rejected because NV21 chroma is sampled over 2x2 pixel blocks.
            if ((width % 2 != 0) || (height % 2 != 0)) {
                return false;
            }
            int[] argb = new int[width * height];
            mBitmap.getPixels(argb, 0, width, 0, 0, width, height);
            // NV21 needs one luma byte per pixel plus half as many chroma bytes: 100x40 gives 4000
            // + 2000 = 6000 bytes. The alpha plane keeps one byte per pixel.
            byte[] yuv = new byte[width * height * 3 / 2];
            byte[] alpha = new byte[width * height];
            WaterMarker.transformARGB2NV21(yuv, alpha, argb, width, height);
            // When rotate is 0 this is the caller's own bitmap, so the caller must not use it
            // after a successful call.
            mBitmap.recycle();
            mPublish.addWaterMark(yuv, alpha, startFrame, repeat, width, height);
            isOK = true;
        }
        return isOK;
    }

    /**
     * 移除所有水印
     */
    public boolean removeAllWaterMark() {
        // The result here and in setWaterMarkState only tells whether a session existed to take
        // the request; the Publish outcome is not checked.
        boolean isOK = false;
        if (mPublish != null) {
            mPublish.removeAllWaterMark();
            isOK = true;
        }
        return isOK;
    }

    /**
     * 设置启用水印或禁用水印
     *
     * @param state true为启用，false为禁用
     */
    public boolean setWaterMarkState(boolean state) {
        boolean isOK = false;
        if (mPublish != null) {
            mPublish.setWaterMarkState(state);
            isOK = true;
        }
        return isOK;
    }

    /**
     * 强制重连
     *
     * @param sid  会话ID
     * @param ip   服务器IP
     * @param port 服务器端口
     */
    public void forceReconnect(String sid, String ip, short port) {
        if (mPublish != null) {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "forceReconnect sid=" + sid + " ip=" + ip
                        + ", port=" + port);
            }
            mPublish.forceReconnect(sid, ip, port);
        }
    }

    /**
     * 设置重连之后需要共享的数据
     *
     * @param info 重连使用的数据
     * @param len  数据长度
     */
    public void setRespawn(String info, int len) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setRespawn len=" + len);
        }
        // Only stored here. connect passes them to Publish.respawn when mResumePush is set, and
        // reports error -201 if info is null or len is 0.
        mInfo = info;
        mLen = len;
    }

    /**
     * 设置监听器
     *
     * @param callBack 监听器
     */
    public void setCallBack(RecorderCallBack callBack) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setCallBack");
        }
        this.callBack = callBack;
    }

    /**
     * 初始化音频输入回调
     */
    private void initAudioInputCallBack() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "initAudioInputCallBack");
        }
        // 创建监听音频输入回调数据
        if (mAudioInput != null) {
            // The callback is created once and reused, so repeated setInput calls share one
            // AudioInputCallBack.
            if (mAudioInputCallBack == null) {
                mAudioInputCallBack = new AudioInputCallBack(this);
            }
            mAudioInput.setInputCallBack(mAudioInputCallBack);
        }
    }

    /**
     * 暂停音频输入
     */
    public void pauseRecorder() {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "pauseRecorder state=" + playState + " mAudioInput=" + mAudioInput);
        }
        // A second call while already paused does nothing. Otherwise the microphone input is
        // stopped and discarded entirely, so a later resumeRecorder alone finds mAudioInput null
        // and resumes only the Publish; resumeAudioRecorder rebuilds the input first.
        if (playState == PLAY_LIVE_PAUSE) {
            return;
        }
        playState = PLAY_LIVE_PAUSE;
        if (mAudioInput != null) {
            mAudioInput.stop();
            mAudioInput.unInit();
            mAudioInput = null;
        }
        if (mPublish != null) {
            mPublish.pause();
        }
    }

    /**
     * Rebuilds the microphone input dropped by pauseRecorder, using the context and settings saved
     * by setInput. resumeRecorder then attaches the existing mAudioInputCallBack before starting
     * it.
     */
    final void resumeAudioRecorder() {
        if (isNeedAudioEncode()) {
            if (mAudioInput == null) {
                mAudioInput = new AudioInput();
            }
            mAudioInput.init(mContext, mMediaSettings);
        }
        resumeRecorder();
    }

    /**
     * 恢复音频输入
     */
    public void resumeRecorder() {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "resumeRecorder state=" + playState + " mAudioInput=" + mAudioInput);
        }
        // Acts only from PAUSE and goes straight to STREAM_CONNECT without waiting for event 7, so
        // frames flow again at once.
        if (playState != PLAY_LIVE_PAUSE) {
            return;
        }
        playState = PLAY_STREAM_CONNECT;
        if (mAudioInput != null) {
            mAudioInput.setInputCallBack(mAudioInputCallBack);
            mAudioInput.start();
        }
        if (mPublish != null) {
            mPublish.resume();
        }
    }

    /**
     * 创建publish会话
     *
     * @param publishSettings : 数据结构体包含了会话的参数
     * @return int sessionid : 大于0为成功
     */
    public int createSession(PublishSettings publishSettings) throws NullPointerException {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "createSession");
        }
        // setConfig must run before this call, or it throws.
        if (publishSettings == null) {
            throw new NullPointerException("Publishsetting is null");
        }
        if (mLiveCloudConfig == null) {
            throw new NullPointerException("LiveCloudConfig is null");
        }
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "cid=" + mLiveCloudConfig.getCid());
        }
        // 创建 Publish
        if (mPublish == null) {
            mPublish = new Publish();
        }

        mPublishSettings = publishSettings;
        int sessionid = mPublish.createPublishSesion(publishSettings);
        // Only a positive id counts as success. In that case this object receives Publish events
        // and the state becomes INIT, which start requires. On failure the id is still returned
        // and the state is unchanged.
        if (sessionid > 0) {
            mPublish.setPublishCallBack(this);
            playState = PLAY_LIVE_INIT;
        }
        return sessionid;
    }

    /**
     * 获取当前session连接状态
     *
     * @return : 对应session 的连接状态
     */
    public int getLivePushStatus() {
        // -3 means no session has been created, or stop has already run.
        return (mPublish == null ? -3 : mPublish.getLivePushStatus());
    }

    /**
     * 发起调度
     */
    public int prepare() {
        return prepare("h264", "sd");
    }

    /**
     * 发起调度
     *
     * @param codieType  编码类型
     * @param definition 清晰度
     */
    public int prepare(String codieType, String definition) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "prepare");
        }

        // prepare always returns -1; the outcome arrives later through the scheduler callback,
        // which either calls connect or reports an error.
        if (mResumePush) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "Resume push, no need prepare.");
            }
            return -1;
        }
        // Needs setConfig and createSession first; either missing throws.
        if (mLiveCloudConfig == null) {
            throw new NullPointerException("LiveCloudConfig is null");
        }
        if (mPublishSettings == null) {
            throw new NullPointerException("Publishsetting is null");
        }

        // Recording only to a file skips scheduling altogether.
        if (mPublishSettings.getOnlyToFile() == 1) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "MP4 Recorder, no need prepare.");
            }
            return -1;
        }

        // Unless test_setSchedulingUrl set an address, any cid without "partnerapp" switches to
        // the second scheduler address.
        if (!mSetScheduleUrl && !getConfig().getCid().contains("partnerapp")) {
            mUrl = "http://schedule.example/";
        }
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "Schedule url is " + mUrl);
        }
        Schedule.scheduleDoscheduling(getConfig().getSid(), mUrl,
                0, "0", userData, 1, mProto, null, null,
                mLiveCloudConfig.getSign(), codieType, definition, "all", new ScheduleCallback() {
                    @Override
                    public void scheduleCallback(int code, String what, String sdkip, String script) {
                        if (Logger.LOG_ENABLE) {
                            Logger.d(TAG, "scheduleCallback code=" + code + " what=" + what + " sdkip="
                                    + sdkip + " script=" + script);
                        }
                        // The field is read once because stop sets mPublish to null; a reply that
                        // arrives after stop is dropped here.
                        final Publish publish = mPublish;
                        if (publish == null) {
                            return;
                        }
                        if (code == Schedule.SCHEDU_OK) {
                            // Only media_info.encode_info.encode_type is read. A missing
                            // media_info or encode_info leaves the stored type unchanged; a
                            // missing encode_type or malformed script throws JSONException, which
                            // is printed, and the connection still goes ahead.
                            if (!TextUtils.isEmpty(script)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(script);

                                    if (!jsonObject.isNull("media_info")) {
                                        JSONObject mediaInfoObj = (JSONObject) jsonObject
                                                .get("media_info");

                                        if (Logger.LOG_ENABLE) {
                                            Logger.d(TAG, "jsonObject=" + mediaInfoObj.toString());
                                        }
                                        if (!mediaInfoObj.isNull("encode_info")) {
                                            JSONObject encodeInfoObj = (JSONObject) mediaInfoObj
                                                    .get("encode_info");

                                            mScheduleCallbackEncodeType = encodeInfoObj.getString("encode_type");
                                            if (Logger.LOG_ENABLE) {
                                                Logger.d(TAG, "jsonObject=" + encodeInfoObj.toString()
                                                        + " mScheduleCallbackEncodeType="
                                                        + mScheduleCallbackEncodeType);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The raw script is passed on whether or not it parsed.
                            publish.setSDKAddress(sdkip);
                            publish.setScript(script);

                            if (Logger.LOG_ENABLE) {
                                Logger.d(TAG, "app startConnect");
                            }
                            connect();
                        } else {
                            // Any non-OK scheduler code is reported with the scheduler's code and
                            // message, and no connection is attempted.
                            doErrorCallback(publish
                                    .getSessionID(), RecorderConstants.RECORDER_CODE_DATASOURCE_PREPARE_ERROR, code, what);
                        }
                    }
                });
        return -1;
    }

    /**
     * Events of this kind from the Publish are ignored; scheduling results arrive through the
     * ScheduleCallback built in prepare.
     */
    @Override
    public void scheduleCallback(int sesststus, int sesionid, String sip, String script, String reason) {

    }

    /**
     * 连接
     */
    private void connect() {
        // Called from both start and the scheduler reply. ret starts at -1, so a missing Publish
        // is reported as error 6 with code -1 and session 0.
        int ret = -1;
        if (mResumePush) {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "respawn");
            }

            // Respawn needs both values from setRespawn; otherwise error -201 is reported and
            // nothing connects.
            if (mInfo != null && mLen != 0) {
                mPublish.respawn(mInfo, mLen);
            } else {
                doErrorCallback(mPublish.getSessionID(), -201, -1, null);
            }
        } else {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "connect");
            }
            if (mPublish != null) {
                ret = mPublish.connect();
            }
            if (ret != 0) {
                if (mPublish != null) {
                    doErrorCallback(mPublish.getSessionID(), 6, ret, null);
                } else {
                    doErrorCallback(0, 6, ret, null);
                }
            }
        }
    }

    /**
     * 设置摄像头预览显示
     */
    @Deprecated
    private boolean doPreview(Camera camera) {
        // Binds the camera preview to displayView, which must be a SurfaceView or TextureView. Any
        // other view, or none, returns false, and setup exceptions are printed and also return
        // false.
        boolean isDone = false;
        if (displayView == null) {
            isDone = false;
        } else if (displayView instanceof SurfaceView) {
            try {
                camera.setPreviewDisplay(((SurfaceView) displayView).getHolder());
                isDone = true;
            } catch (IOException e) {
                isDone = false;
                e.printStackTrace();
            }
        } else if (displayView instanceof TextureView) {
            try {
                camera.setPreviewTexture(((TextureView) displayView).getSurfaceTexture());
                isDone = true;
            } catch (Exception e) {
                isDone = false;
                e.printStackTrace();
            }
        }
        return isDone;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "release");
        }
        // Resets the state and drops the singleton so staticCreate builds a new instance. The
        // snapshot executor is interrupted with shutdownNow and then set to null.
        playState = PLAY_LIVE_UNINIT;
        if (displayView != null) {
            displayView = null;
        }
        tempOutputImage = null;
        mCloudRecorder = null;
        if (savePicThreadPool != null) {
            savePicThreadPool.shutdownNow();
            savePicThreadPool = null;
        }
    }

    /**
     * 推流器需要的配置参数
     *
     * @param config 配置
     */
    public void setConfig(LiveCloudConfig config) {
        mLiveCloudConfig = config;
    }

    /**
     * 配置一些录制相关参数
     *
     * @param context       上下文
     * @param inputVideoype 输入类型：2 仅音频，0 摄像头
     * @param camera        camera对象
     * @param settings      编码参数
     */
    public void setInput(Context context, int inputVideoype, Camera camera, MediaSettings settings) {
        // Type 2 takes audio only and type 0 the camera plus audio; any other value keeps only the
        // context. setMediaSetting reports error 1000 unless createSession has already succeeded,
        // so the session should exist first.
        if (settings == null) {
            throw new NullPointerException("MediaSettings is null");
        }
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setInput inputVideoType=" + inputVideoype);
        }
        mContext = context;
        if (inputVideoype == 2) {
            mMediaSettings = settings;
            setMediaSetting(settings);
            if (isNeedAudioEncode()) {
                if (mAudioInput == null) {
                    mAudioInput = new AudioInput();
                }
                initAudioInputCallBack();
                mAudioInput.init(context, settings);
            }
        } else if (inputVideoype == 0) {
            if (mVideoInput == null) {
                mVideoInput = new CameraInput();
            }
            // A null camera is allowed; it is still stored in the settings.
            if (camera != null) {
                camera.startPreview();
            }
            setMediaSetting(settings);
            settings.setCamera(camera);
            initVideoInputCallBack();
            // Must be set before isNeedAudioEncode below reads it.
            mMediaSettings = settings;
            doPreview(camera);
            mVideoInput.init(mContext, settings);
            if (isNeedAudioEncode()) {
                if (mAudioInput == null) {
                    mAudioInput = new AudioInput();
                }
                initAudioInputCallBack();
                mAudioInput.init(mContext, settings);
            }
        }
    }

    /**
     * 是否需要编码音频
     *
     * @return 是否需要编码音频
     */
    private boolean isNeedAudioEncode() {
        // Audio is captured here only for input format 4096 with output format 0; any other pair
        // leaves mAudioInput untouched. Reads mMediaSettings, so setInput must have assigned it
        // first.
        return mMediaSettings.getInputAudioFormat() == 4096
                && mMediaSettings.getOutputAudioFormat() == 0;
    }

    /**
     * 初始化视频录制监听
     */
    private void initVideoInputCallBack() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "initVideoInputCallBack");
        }
        // 创建监听视频输入回调数据
        if (mVideoInput != null) {
            // Created once and reused across setInput calls.
            if (mVideoInputCallBack == null) {
                mVideoInputCallBack = new VideoInputCallBack(this);
            }
            mVideoInput.setInputCallBack(mVideoInputCallBack);
        }
    }

    /**
     * 开始分发数据
     */
    public void start() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "start");
        }
        // Acts only after a successful createSession; a repeat call, or one before the session
        // exists, does nothing. Inputs start before connect, and their frames are dropped by the
        // callbacks until the state reaches STREAM_CONNECT.
        if (playState == PLAY_LIVE_INIT) {
            if (mLiveCloudConfig != null) {
                Stats.pubOpen(mLiveCloudConfig.getSid());
            }
            initTimer();
            if (mVideoInput != null) {
                mVideoInput.start();
            }
            if (mAudioInput != null) {
                mAudioInput.start();
            }
            playState = PLAY_LIVE_START;
            connect();
        }
    }

    /**
     * 停止分发数据
     */
    public synchronized void stop(final int error) {
        stop(error, false);
    }


    public synchronized void stop(final int error, boolean ioMethod) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "stop");
        }
        // Teardown runs only once; repeat calls just cancel the timer again. The field is cleared
        // before the background thread runs so that callbacks and public methods stop seeing a
        // session at once, and the Publish callback is removed so the stopping session reports
        // nothing back here.
        if (playState != PLAY_LIVE_STOP) {
            playState = PLAY_LIVE_STOP;
            if (mVideoInput != null) {
                mVideoInput.stop();
                mVideoInput.unInit();
                mVideoInput = null;
            }
            if (mVideoInputCallBack != null) {
                mVideoInputCallBack = null;
            }
            final Publish publish = mPublish;
            mPublish = null;
            new Thread() {
                public void run() {
                    if (publish != null) {
                        publish.setPublishCallBack(null);
                        int status = publish.stop(error);
                        if (Logger.LOG_ENABLE) {
                            Logger.e(TAG, "mPublish stop status=" + status);
                        }
                    }
                }
            }.start();

            // The audio input is stopped and released on a separate thread, so stop returns
            // without waiting for it.
            new Thread() {
                public void run() {
                    if (mAudioInput != null) {
                        mAudioInput.stop();
                        mAudioInput.unInit();
                        mAudioInput = null;
                    }
                    if (mAudioInputCallBack != null) {
                        mAudioInputCallBack = null;
                    }
                }
            }.start();
        }
        unInitTimer();
    }

    /**
     * Timer and task are created only once. The task ticks every 1000 ms starting immediately, and
     * each tick increments count and recomputes speed.
     */
    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    count++;
                    speedTimer();
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
            count = 0;
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null and
     * initTimer builds new ones on the next start.
     */
    private void unInitTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 获取传输信息
     *
     * @return 传输信息
     */
    public MediaTransportInfo getMediaTransportInfo() {
        return mMediaTransportInfo;
    }

    /**
     * 获取传输信息
     *
     * @return 传输信息
     */
    private int getMediaTansportInfo(MediaTransportInfo info) {
        // Returns -1 when there is no session; otherwise the Publish fills info in place.
        int status = -1;
        if (mPublish != null) {
            status = mPublish.getMediaTransportInfo(info);
        }
        return status;
    }

    /**
     * Runs on every timer tick. If the sent-byte counter is lower than the baseline, the baseline
     * is reset to 0 so the full count is used instead of a negative difference.
     */
    final void speedTimer() {
        if (mMediaTransportInfo == null) {
            mMediaTransportInfo = new MediaTransportInfo();
        }
        getMediaTansportInfo(mMediaTransportInfo);

        if (mMediaTransportInfo.getBytes_sent() < lastSendByte) {
            lastSendByte = 0;
        }
        // With 5,000,000 bytes at the last tick, 5,120,000 now and speedTime 1, the difference is
        // 120,000 bytes, stored as 120000 / 1024 = 117. A difference of 500 bytes is stored as 1,
        // and 0 as 0.
        long speed = (mMediaTransportInfo.getBytes_sent() - lastSendByte) / speedTime;
        lastSendByte = mMediaTransportInfo.getBytes_sent();

        // 以KB为单位，不足1KB记为1
        if (speed <= 0) {
            this.speed = 0;
        } else if (speed < 1024) {
            this.speed = 1;
        } else {
            this.speed = ((int) (speed / 1024));
        }
    }

    /**
     * 获取当前上传网速
     *
     * @param timer 时间段
     * @return 网速
     */
    public int getUploadSpeed(int timer) {
        // Sets the divisor used from the next timer tick onward and returns the value computed at
        // the last tick; zero or negative input falls back to 1. With timer 2, a tick that counted
        // 204,800 bytes yields 100.
        if (timer <= 0) {
            speedTime = 1;
        } else {
            speedTime = timer;
        }
        return speed;
    }

    /**
     * 用来告诉SDK外部sesion的状态
     */
    @Override
    public void recorderState(int sessionId, int state, int code, String data) {
        // Every Publish event is passed to the external callback first. doErrorCallback uses that
        // same callback, but its codes never pass through this method and so never change
        // playState.
        if (callBack != null) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "recorderState pubEvent=" + state);
            }
            callBack.recorderState(sessionId, state, code, data);
        }

        // Event 7 marks the stream as connected, which lets frames through, whether or not a
        // callback is set.
        if (state == 7) {
            playState = PLAY_STREAM_CONNECT;
        } else if (state == 101) {
            if (recorderStateCallBack != null) {
                recorderStateCallBack.recorderState(sessionId, state, code);
            }
        }
    }

    @Deprecated
    @Override
    public void snCallback(int key, String value) {
        if (callBack != null) {
            callBack.snCallback(key, value);
        }
    }

    @Override
    public void onEncodedMessage(int mediatype, int internalType, ByteBuffer data,
                                 int length, long timeMs) {
        // Forwards the direct buffer allocated by startRecordAAC in place of the data argument.
        // Nothing is forwarded until that buffer exists or while no callback is set.
        if (callBack != null) {
            if (mAACByteBuffer != null) {
                callBack.onEncodedMessage(mediatype, internalType, mAACByteBuffer, length, timeMs);
            }
        }
    }

    // 800ms 内最多截取一次
    public void getSoftEncodeOutputImage() {
        long time = System.currentTimeMillis();
        // With the last capture at 1000 ms, a call at 1700 ms is skipped and one at 1801 ms queues
        // a task and moves the stamp.
        if (time - savePicTimeStamp > 800L) {
            savePicTimeStamp = time;
            savePicThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (Logger.LOG_ENABLE) {
                        Logger.e(TAG, "savePicThreadPool run.");
                    }
                }
            });
        }
    }

    public void
    setRecorderOutputImageCallBack(RecorderOutputImageCallBack callBack) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setRecorderOutputImageCallBack");
        }
        recorderOutputImageCallBack = callBack;
    }

    public RecorderOutputImageCallBack getRecorderOutputImageCallBack() {
        return recorderOutputImageCallBack;
    }

    public void updateResolutionRatio(int width, int height) {
        if (mPublish != null)
            mPublish.updateResolutionRatio(width, height);
    }

    /**
     * 设置静音
     *
     * @param mute 是否静音
     */
    public void setMute(boolean mute) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setMute=" + mute);
        }
        if (mAudioInput != null) {
            mAudioInput.setMute(mute);
        }
    }

    /**
     * Allocated once by startRecordAAC and kept after stopRecordAAC; its 4096-byte capacity is
     * what is passed to Publish.
     */
    private ByteBuffer mAACByteBuffer = null;
    private int AAC_BUFFER_SIZE = 4096;

    /**
     * 启动aac录制
     */
    public void startRecordAAC() {
        try {
            if (mAACByteBuffer == null) {
                mAACByteBuffer = ByteBuffer.allocateDirect(AAC_BUFFER_SIZE);
            }
            // Without a session the buffer is still allocated, but recording does not start;
            // exceptions are printed and swallowed.
            if (mPublish != null) {
                mPublish.startRecordAAC(mAACByteBuffer, AAC_BUFFER_SIZE, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止aac录制
     */
    public void stopRecordAAC() {
        try {
            if (mPublish != null) {
                mPublish.stopRecordAAC();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送用户数据
     *
     * @param data 传递的数据
     * @param udp  是否采用UDP传输
     */
    public void sendUserData(byte[] data, boolean udp) {
        // Null data is ignored, and the length always comes from the array itself.
        if (mPublish != null && data != null) {
            mPublish.sendUserData(data, data.length, udp);
        }
    }

    /**
     * @hide
     */
    public void setRecorderStateCallBack(RecorderStateCallBack callBack) {
        recorderStateCallBack = callBack;
    }

    /**
     * 发送h.265帧
     */
    public void sendH265VideoData(byte[] ydata, int ylen, byte[] udata, int ulen, byte[] vdata, int vlen,
                                  long timeMs) {
        if (mPublish != null) {
            // The planes are of a frame of the codec size set by setInput.
            mPublish.encode2(ydata, ylen, udata, ulen, vdata, vlen,
                    mMediaSettings.getCodecWidth(), mMediaSettings.getCodecHeight(), timeMs);
        }
    }

    /**
     * 设置scheduleCallback里面encode的schedue类型
     *
     * @return 获取schedule类型
     */
    public String getScheduleCallbackEncodeType() {
        return mScheduleCallbackEncodeType;
    }

    /**
     * 测试接口，设置调度地址
     *
     * @param url the test url
     */
    public void test_setSchedulingUrl(String url) {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "Set Schedule url=" + url);
        }
        // Marking the URL as set stops prepare from replacing it.
        mUrl = url;
        mSetScheduleUrl = true;
    }

    /**
     * 测试接口，设置传输协议
     *
     * @param proto 传输协议
     */
    public void test_setProto(int proto) {
        mProto = proto;
    }

    public LiveCloudConfig getConfig() {
        return mLiveCloudConfig;
    }

    public int getPlayState() {
        return playState;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setScheduleUserData(String userData) {
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "setScheduleUserData=" + userData);
        }
        this.userData = userData;
    }

    public void setMediaSetting(MediaSettings settings) {
        int ret = -1;
        // Any result other than 0, including -1 when the settings or the session are missing, is
        // reported as error 1000 with that result as the code.
        if (settings != null && mPublish != null) {
            ret = Publish.setMediaSetting(mPublish.getSessionID(), settings);
        }
        if (ret != 0) {
            if (mPublish != null) {
                doErrorCallback(mPublish.getSessionID(), 1000, ret, null);
            } else {
                doErrorCallback(0, 1000, ret, null);
            }
        }
    }

    /**
     * 错误回调
     *
     * @param sessionId 会话ID
     * @param error     错误类型
     * @param errorCode 错误码
     * @param data      错误数据
     */
    public void doErrorCallback(int sessionId, int error, int errorCode, String data) {
        // Errors share the recorderState channel of the external callback; with no callback set
        // they are lost.
        if (callBack != null) {
            callBack.recorderState(sessionId, error, errorCode, data);
        }
    }

    /**
     * 输入音频数据
     *
     * @param buffer  数据
     * @param length  数据长度
     * @param timeout 时间戳
     */
    public void audioInput(byte[] buffer, int length, long timeout) {
        // External audio path alongside AudioInputCallBack, using the caller's timestamp; data is
        // dropped unless the stream is connected. Media type 0 marks audio for encode.
        if (mPublish != null) {
            if (playState == PLAY_STREAM_CONNECT) {
                if (Logger.LOG_ENABLE) {
                    Logger.d(TAG, "audioInput audioLength=" + length);
                }
                mPublish.encode(buffer, length, 0, timeout);
            } else {
                if (Logger.LOG_ENABLE) {
                    Logger.d(TAG, "audioInput drop");
                }
            }
        }
    }

    /**
     * 输入视频数据
     *
     * @param buffer  数据
     * @param length  数据长度
     * @param timeout 时间戳
     */
    public void videoInput(byte[] buffer, int length, long timeout) {
        // Media type 1 marks video. Unlike VideoInputCallBack, the caller supplies the byte length
        // and timestamp, and no snapshot copy or preview callback is made.
        if (mPublish != null) {
            if (playState == PLAY_STREAM_CONNECT) {
                if (Logger.LOG_ENABLE) {
                }
                mPublish.encode(buffer, length, 1, timeout);
            } else {
                if (Logger.LOG_ENABLE) {
                    Logger.d(TAG, "videoInput drop");
                }
            }
        }
    }
}
