/*
 * Records a scaled, cropped region of the screen to an MP4 file through one shared instance. init
 * stores the activity and display data and starts background preparation; start requests
 * MediaProjection permission, onActivityResult obtains the projection and calls startOrDelay, and
 * startRealRecording creates the UiPlayer and prepares it asynchronously. The player reports back
 * through the PlayerCtrlListener callbacks: onCtrlPrepared starts encoding and sets prepared,
 * after which ImageReader frames on the capture thread are throttled and handed to frameListener.
 * stopRecording and the abandon methods tear capture down, and onCtrlCompletion or onCtrlError
 * post a Result to the UI thread and reset state.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.support.annotation.Keep;
import android.support.v4.util.Pools;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;

import com.alvotec.UiPlayer;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.DisplayUtils;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;
import com.bralefen.sdk.hjbase.utils.JobWorker;
import com.bralefen.sdk.liveplay.R;
import com.ralrito.log.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 实现视频录屏
 *
 */
@SuppressLint(value = "NewApi")
public class ScreenVideoRecorder implements com.interf.PlayerCtrlListener {

    /**
     * 单例对象
     */
    @SuppressLint(value = "StaticFieldLeak")
    private static ScreenVideoRecorder sInstance;

    /**
     * 请求录屏权限的随机值
     */
    private static final int RANDOM_REQUEST_CODE = new Random().nextInt(0xFFFF);

    /**
     * 日志tag
     */
    private static final String TAG = "ScreenVideoRecorder";

    /**
     * 默认缩放比例
     */
    public static double DEFAULT_SCALE = 0.3;

    /**
     * 默认录屏编码的帧率
     */
    public static int DEFAULT_FPS = 15;

    /**
     * 默认视频编码的profile
     */
    private static final int DEFAULT_VIDEO_PROFILE = 8;

    /**
     * 默认编码声音的profile
     */
    private static final int DEFAULT_AUDIO_PROFILE = 12;

    /**
     * 截屏媒体投影对象
     */
    MediaProjection mediaProjection;

    /**
     * 虚拟显示对象
     */
    private VirtualDisplay virtualDisplay;

    /**
     * 获取屏幕缓存区对象
     */
    private ImageReader imageReader;

    /**
     * 屏幕裁剪起点位置
     */
    Point cropOrigin = new Point(0, 0);

    /**
     * 录屏编码的结果监听器
     */
    ResultListener resultListener;

    /**
     * 录屏编码的视频帧监听器
     */
    private FrameListener frameListener;

    /**
     * 当前Activity对象
     */
    private Activity activity;

    /**
     * 预览水印图像的宽高
     */
    int previewWidth, previewHeight;

    /**
     * 采集的屏幕分辨率(会随着录屏缩放比例的变化而变化)
     */
    private int captureWidth, captureHeight;

    /**
     * 录屏编码的原始分辨率(录屏编码后的视频文件中的分辨率, 会随着录屏缩放比例的变化而变化)
     */
    int recordWidth, recordHeight;

    /**
     * 媒体投影服务对象
     */
    private MediaProjectionManager projectionManager;

    /**
     * 录屏编码的临时文件目录
     */
    private String outputDir;

    /**
     * 录屏编码生成的mp4视频文件路径
     */
    private String videoPath;

    /**
     * 录屏编码生成的封面图片路径
     */
    String coverPath;

    public static final int TYPE_CAPTURE = 5;

    public static final int TYPE_SAVE = 3;

    /**
     * 当前录屏的缩放比例
     */
    private double scale = DEFAULT_SCALE;

    /**
     * 视频水印图像的数据
     */
    ByteBuffer previewBuffer;

    /**
     * 当前录屏编码的帧率
     */
    private int frameRate = DEFAULT_FPS;

    /**
     * 录屏编码器的创建类型
     */
    public static final int TYPE_SCREEN = 5;

    /**
     * 编码开始和停止的监听器
     */
    private List<CodecListener> codecListeners = new ArrayList<>();

    /**
     * Ready to record
     */
    AtomicBoolean readyToStart = new AtomicBoolean(false);

    /**
     * Cover enable
     */
    private boolean coverEnabled = true;

    /**
     * Cover position
     */
    private Point coverPosition = new Point(20, 85);

    /**
     * 放弃录屏的类型
     */
    public static final int ABANDON_USER = 1;
    /**
     * abandonType holds one of these values, or 0 for no abandon. onCtrlError maps each of the
     * four to its own ErrorCode, while onCtrlCompletion sends a Result only for ABANDON_USER and
     * ABANDON_TIMEOUT.
     */
    public static final int ABANDON_TIMEOUT = 2;
    public static final int ABANDON_ERROR = 3;
    public static final int ABANDON_PAUSE = 4;

    /**
     * 操作状态码
     */
    public interface ErrorCode {

        /**
         * Negative codes report failures and reach the ResultListener through Result.ofCode. A
         * normal completion carries resultCode instead, which resetState sets to 1 and
         * abandonWithState can overwrite.
         */
        int CODE_OK = 0;

        int CODE_PERMISSION_DENIED = -1;
        int CODE_NO_STORAGE = -2;
        int CODE_ABANDON_USER = -3;
        int CODE_ABANDON_TIMEOUT = -4;
        int CODE_UNKNOWN_ERROR = -5;
        int CODE_ABANDON_ERROR = -6;
        int CODE_ABANDON_PAUSE = -7;
    }

    /**
     * 编码的状态常量
     */
    public static final int STATE_PREPARED = 1;
    public static final int STATE_STARTED = 2;

    /**
     * 是否可以请求录屏权限
     */
    private boolean projectionRequested = false;

    /**
     * 请求权限后是否立即关闭录屏
     */
    private boolean stopAfterPermission = false;

    /**
     * 屏幕密度
     */
    private int densityDpi;

    /**
     * 当前屏幕显示的界面
     */
    private Display display;

    /**
     * startOrDelay posts this with a 1000 ms delay while readyToStart is still false. The same
     * instance is reused for each retry.
     */
    private Runnable startRunnable = new DelayedStartRunnable(this);

    /**
     * 屏幕图像到达的监听器
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        /**
         * Runs on captureHandler's thread, as registered in createImageReader. Each acquired image
         * is closed on every path, because the reader holds at most 2 images and stops handing out
         * new ones once both are held.
         */
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            Image image = null;
            try {
                // acquireLatestImage discards older queued images, so when this thread falls
                // behind only the newest screen content is used.
                image = imageReader.acquireLatestImage();
                if (image == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Images are used only after startRealRecording has set started and onCtrlPrepared has
            // set prepared; earlier images are closed and dropped.
            if (started.get() && prepared.get()) {
                // The first frame after resetState only sets the reference time and is not checked
                // against the interval.
                if (lastFrameTime == 0) {
                    lastFrameTime = System.currentTimeMillis();
                } else {
                    long dt = System.currentTimeMillis() - lastFrameTime;
                    // The interval uses integer milliseconds. At 15 fps it is 1000 / 15 = 66, so a
                    // frame 50 ms after the last kept one is dropped, and a frame at 70 ms is kept
                    // and becomes the new reference.
                    final int interval = 1000 / frameRate;
                    logInfo("onImageAvailable =========== ts diff = " + dt);
                    if (dt < interval) {
                        image.close();
                        logInfo("onImageAvailable frame discard");
                        return;
                    } else {
                        lastFrameTime = System.currentTimeMillis();
                    }
                }

                // Counts only frames that passed the rate check. With skipFrames at 2, the frame
                // counted as 1 is dropped, frames from 2 on are encoded, and frame 3 is also saved
                // as the cover.
                frameCounter ++;

                if(frameCounter < skipFrames) {
                    image.close();
                    logInfo("onImageAvailable frame discard");
                    return;
                }

                // Plane 0 holds the RGBA_8888 pixels. Its row stride can be larger than width * 4
                // because of row padding.
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int rowStride = planes[0].getRowStride();
                // The offset skips cropOrigin.y whole rows, so the encoder reads from the top row
                // of the crop; the horizontal crop is not part of this offset. The timestamp is
                // wall-clock milliseconds.
                final Frame frame = Frame.createVideoFrame()
                        .setBuffer(buffer)
                        .setOffset(rowStrideOf(rowStride))
                        .setHeight(image.getHeight())
                        .setWidth(image.getWidth())
                        .setRowStride(rowStride)
                        .setTimestamp(System.currentTimeMillis());
                // The cover pixels are copied synchronously here, while the image is still open.
                if(frameCounter == 3) {
                    saveCoverImage(frame);
                }
                // The listener has to finish with the buffer before it returns, because the image
                // is closed right afterwards and its buffer is then no longer valid.
                frameListener.onVideoFrame(frame);
                image.close();
            } else {
                image.close();
            }
        }
    }

    /**
     * 录屏编码部分的线程对象
     */
    private HandlerThread captureThread;

    /**
     * 录屏编码的工作handler
     */
    private Handler captureHandler;

    /**
     * 请求录屏权限后的录屏事件监听
     */
    class ProjectionCallback extends MediaProjection.Callback {

        private ProjectionCallback() {
        }

        /**
         * Called when the projection stops, including through stopProjection. The handling is
         * moved onto the capture thread.
         */
        @Override
        public void onStop() {
            logInfo("stopping projection.");
            captureHandler.post(new ProjectionStopRunnable(this));
        }
    }

    /**
     * 录屏编码开始的时间
     */
    private long startTime = 0;

    /**
     * 上次视频帧编码的时间
     */
    private long lastFrameTime = 0;

    /**
     * 编码器的源ID
     */
    private int sourceId = 0;

    /**
     * 已收到的视频帧计数
     */
    private int frameCounter = 0;

    /**
     * 开头丢弃的帧数
     */
    private int skipFrames = 2;

    /**
     * 编码开关
     */
    boolean encodeEnabled = true;

    /**
     * MP4编码控制器
     */
    UiPlayer encoder;

    /**
     * 编码器的过程回调
     */
    private com.interf.MediaProcListener codecCallback = new NoopProcListener(this);

    /**
     * 获取单例
     *
     * @return 返回单例对象
     */
    @Keep
    public static ScreenVideoRecorder getInstance() {
        // The instance is created under the class lock, with a double check. The first call builds
        // the instance and its capture thread.
        if (sInstance == null) {
            synchronized (ScreenVideoRecorder.class) {
                if (sInstance == null) {
                    sInstance = new ScreenVideoRecorder();
                }
            }
        }

        return sInstance;
    }

    /**
     * 私有化构造函数
     */
    private ScreenVideoRecorder() {
        // When screen capture is not supported, no thread or handler is created, so captureHandler
        // stays null.
        if (isSupported()) {
            captureThread = new HandlerThread("ScreenCapturer");
            captureThread.start();
            captureHandler = new Handler(captureThread.getLooper());
        }
    }

    /**
     * 计算裁剪起点所在行在缓冲区中的字节偏移
     *
     * @param width 每行的字节数
     */
    private int rowStrideOf(int width) {
        // Gives the byte offset of the first cropped row. With cropOrigin.y at 90 and a row stride
        // of 1344 bytes, the offset is 90 * 1344 = 120960. The parameter is the row stride in
        // bytes, not a pixel width.
        return cropOrigin.y * width;
    }

    /**
     * 停止编码操作
     */
    private void stopCodec() {

        // Keeps the encoder object after resetting it, while releaseCodec also releases it and
        // clears the field.
        if (encoder != null) {
            encoder.reset();
        }
    }

    /**
     * 释放编码对象
     */
    private void releaseCodec() {
        // Afterwards the encoder field is null, which makes EncodeFrameListener ignore any further
        // frames.
        logInfo("releaseCodec ...");

        if (encoder != null) {
            encoder.reset();
            encoder.release();
            encoder = null;
        }
    }

    /**
     * 释放编码监听器对象, 通知外部录屏编码结束
     */
    private void releaseCodecListeners() {
        logInfo("releaseCodecListeners ...");

        // Notifies the listeners in the order they were added. The list is kept, so the same
        // listeners get onStop again at a later stop unless destroy clears the list.
        if (!codecListeners.isEmpty()) {
            for (CodecListener listener : codecListeners) {
                listener.onStop();
            }
        }
    }

    /**
     * 添加默认的编码监听器
     */
    private void addDefaultCodecListener() {
        // init calls this, so each init call adds one more DefaultCodecListener to the list.
        codecListeners.add(new DefaultCodecListener(this));
    }

    /**
     * 获取当前屏幕宽度
     *
     * @param context 上下文参数
     * @return 返回当前屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 检查当前是否存在足够的存储空间用于录屏编码的mp4文件存储
     *
     * @return 如果存在返回true,否则返回false
     */
    private boolean hasEnoughStorage() {
        // Measures free space on the external storage root in whole megabytes and requires at
        // least 50. For example, 10000 free blocks of 4096 bytes are 40960000 bytes, which is 39
        // MB after integer division, so the check fails.
        android.os.StatFs sf = new android.os.StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, availaBlock, availSize;
        blockSize = sf.getBlockSizeLong();
        availaBlock = sf.getAvailableBlocksLong();
        availSize = availaBlock * blockSize / 1024 / 1024;
        return availSize >= 50;
    }

    /**
     * 实现开始录屏和编码的过程
     */
    private void startRealRecording() {

        // getAndSet lets the rest of the method run only once per recording, even if startOrDelay
        // fires again. started stays true until resetState clears it.
        if (started.getAndSet(true)) {
            // Already started
            return;
        }

        logInfo("realStart now");

        // Each recording gets a new file named by the time, and getCoverPath derives the cover
        // file name from this path.
        videoPath = createOutputPath();

        // Fire now
        notifyRecordStarted();

        // 初始化编码输出
        if (com.bralefen.sdk.base.utils.AppConfig.DEBUG) {
            Logger2.enableLog();
        } else {
            Logger2.disableLog();
        }

        // A new encoder is created for each recording, and codecCallback receives its process
        // callbacks.
        encoder = new UiPlayer();
        int i_err = encoder.create(codecCallback, TYPE_SCREEN, sourceId);
        // If create fails, capture is stopped, an error is reported and the state is reset so
        // start can run again.
        if(i_err != 0) {
            LogUtils.f(TAG, "player create i_err: " + i_err);
            stopProjection();
            releaseVirtualDisplay();
            releaseCodec();
            notifyResult(Result.ofCode(ErrorCode.CODE_UNKNOWN_ERROR));
            resetState();
            return;
        }
        // buildRecordConfig reads videoPath, recordWidth and recordHeight, so it has to follow
        // createOutputPath and any configureCapture call.
        PlayParams params = buildRecordConfig(TYPE_SCREEN);
        // Registering this object makes onCtrlPrepared, onCtrlCompletion and onCtrlError arrive
        // here. prepareAsync returns at once, and encoding starts later in onCtrlPrepared.
        encoder.setListener(this);
        encoder.setDataSource(params.getDataSource(), params.getDataFormat(), params.getDataOptions());
        encoder.prepareAsync();
    }

    /**
     * 创建输出的文件路径
     *
     * @return 返回录屏文件输出路径
     */
    private String createOutputPath() {
        // The file name is the current time in milliseconds inside outputDir. If outputDir is
        // null, java.io.File uses the name alone, so the absolute path resolves against the
        // working directory.
        File videoFile = new File(outputDir, String.valueOf(System.currentTimeMillis()) + ".mp4");
        return videoFile.getAbsolutePath();
    }

    /**
     * 重置录屏状态
     */
    private void resetState() {
        // Clears the frame timing, cover path, flags and stored result values. Clearing working
        // and started lets start run again; forceStop and firstFrameEncoded are reset by start
        // instead.
        lastFrameTime = 0;
        frameCounter = 0;
        coverPath = null;
        prepared.set(false);
        started.set(false);
        abandonType = 0;
        abandonMessage = "";
        resultCode = 1;
        resultMessage = "";
        resultExtra = 0;
        working.set(false);
    }

    /**
     * 通知录屏开始
     */
    private void notifyRecordStarted() {
        // The notice is dropped when there is no activity or it is finishing; otherwise it runs on
        // the UI thread.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new RecordBeginRunnable(this));
    }

    /**
     * 关闭媒体投影
     */
    private void stopProjection() {
        if (mediaProjection != null) {
            // Stopping the projection also triggers ProjectionCallback.onStop.
            mediaProjection.stop();
        }
    }

    /**
     * 关闭虚拟显示和屏幕缓存区对象
     */
    final void releaseVirtualDisplay() {
        // Releasing the display stops rendering into the reader, and removing the listener stops
        // further callbacks. Both fields become null, so a second call does nothing.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
            imageReader = null;
        }
    }

    private String getCoverPath() {

        // Creates and stores a video path if there is none yet, then swaps the extension, so
        // /out/123.mp4 becomes /out/123.png.
        if(TextUtils.isEmpty(videoPath)) {
            videoPath = createOutputPath();
        }

        return videoPath.replace(".mp4", ".png");
    }

    /**
     * 获取当前屏幕高度
     *
     * @param context 上下文参数
     * @return 返回当前屏幕高度
     */
    public static int getScreenHeight(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 从assets中加载位图
     *
     * @param fileName asset文件名
     * @return 加载的位图, 失败返回null
     */
    Bitmap loadAssetBitmap(String fileName) {
        // Returns null when the asset cannot be opened or activity is null, since both throw
        // inside the try and are caught. It also returns null when BitmapFactory cannot decode the
        // stream.
        InputStream is;
        Bitmap bmp = null;
        try {
            is = activity.getResources().getAssets().open(fileName);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * 启动线程
     *
     * @param thread 线程对象
     * @return 返回启动的线程
     */
    private <T extends Thread> T startThread(T thread) {
        thread.start();
        return thread;
    }

    /**
     * 保存封面图片
     *
     * @param frame 视频帧
     */
    private void saveCoverImage(final Frame frame) {

        // Widens the bitmap to cover the row padding, so that copyPixelsFromBuffer reads whole
        // rows. For width 324 and a stride of 1344 bytes, padding is 1344 - 1296 = 48 and vWidth
        // is 324 + 12 = 336.
        int padding = frame.getRowStride() - frame.getWidth() * 4;
        int vWidth = frame.getWidth() + padding / 4;

        Bitmap bitmap = Bitmap.createBitmap(vWidth, frame.getHeight(), Bitmap.Config.ARGB_8888);
        // The copy starts at the buffer's current position and happens while the image is still
        // open; only the PNG write is deferred to JobWorker.
        bitmap.copyPixelsFromBuffer(frame.getBuffer());

        // coverPath is set before the write starts. deleteTempFiles and the completion Result both
        // use this value.
        coverPath = getCoverPath();
        logInfo("saveCoverImage file =%s", coverPath);

        JobWorker.submit(new RunnableTask(new Runnable() {
            @Override
            public void run() {

                File file = new File(coverPath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(fos);
                }
            }
        }));
    }

    private void notifyResult(final Result resultEvent) {
        // Results are dropped when there is no live activity, for example after destroy; otherwise
        // ResultNotifyRunnable runs on the UI thread.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new ResultNotifyRunnable(this, resultEvent));
    }

    /**
     * 当前系统是否支持录屏
     */
    public static boolean isSupported() {
        // True only on API 21 or later and when some activity can handle the screen-capture
        // intent. The check runs again on each call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                ((MediaProjectionManager) getAppContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent().resolveActivity(getAppContext().getPackageManager()) != null;
    }

    /**
     * 请求录屏权限
     *
     * @return 请求成功返回true, 否则返回false
     */
    @TargetApi(21)
    private boolean requestScreenCapture(boolean stop) {

        boolean ret = false;

        // projectionRequested is set only by init, so this returns false before init. The stop
        // flag is stored for onActivityResult to read.
        if (isSupported() && projectionRequested) {
            stopAfterPermission = stop;
            if (activity != null && !activity.isFinishing()) {
                try {
                    // The answer comes back through onActivityResult, which the host activity has
                    // to forward here with the same request code.
                    activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), RANDOM_REQUEST_CODE);
                    ret = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    public static void resetStaticState() {
    }

    /**
     * 获取全局上下文
     *
     * @return 返回全局上下文
     */
    static Context getAppContext() {

        return AppConfig.getAppContext();
    }

    /**
     * 构造编码属性配置信息
     *
     * @param mode 录制的媒体类型
     * @return 录屏编码的属性配置信息
     */
    private PlayParams buildRecordConfig(int mode) {
        // Fills the encoder options from the current capture settings. videoPath must already be
        // set, because it becomes the output path. The profile string puts the end-logo file path
        // and the two profile constants inside braces.
        PlayParams playParams = new PlayParams();
        PlayParams.Options options = playParams.getOptions();
        options.sourceId = sourceId;
        options.mode = mode;
        options.recordType = 1;
        options.encodeMode = 2;
        options.streamName = "capvideo";
        options.width = recordWidth;
        options.height = recordHeight;
        options.sampleRate = 44100;
        options.path = videoPath;
        options.bitrate = 1000000;
        options.profile = "{" + getEndLogoPath() + ";" + DEFAULT_VIDEO_PROFILE + ";" + DEFAULT_AUDIO_PROFILE + ";0;0;0;0;1;1}";
        playParams.apply();
        return playParams;
    }

    /**
     * 获取录屏编码的水印图片路径
     *
     * @return 录屏编码的水印图片路径
     */
    public static String getEndLogoPath() {
        return HJDirUtils.getVideoDir() + "localvideo_endlogo_in_video_v1.png";
    }

    /**
     * 创建屏幕缓存区对象和虚拟显示对象
     */
    final void createImageReader() {

        // Does nothing until onActivityResult has stored a projection.
        if(mediaProjection != null) {
            // RGBA_8888 gives 4 bytes per pixel, which saveCoverImage relies on. The reader holds
            // at most 2 images at once, which is why onImageAvailable closes each image.
            imageReader = ImageReader.newInstance(captureWidth,
                    captureHeight, PixelFormat.RGBA_8888, 2);
            imageReader.setOnImageAvailableListener(new ImageAvailableListener(), captureHandler);
            // 9: VIRTUAL_DISPLAY_FLAG_PUBLIC | VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
            virtualDisplay = mediaProjection.createVirtualDisplay("capture_screen", captureWidth, captureHeight, densityDpi, 9, imageReader.getSurface(), null, captureHandler);
        }
    }

    /**
     * Started / prepared
     */
    AtomicBoolean started = new AtomicBoolean(false);
    /**
     * onCtrlPrepared sets prepared after encoder.start, and frames are encoded only while both
     * started and prepared are true.
     */
    AtomicBoolean prepared = new AtomicBoolean(false);

    /**
     * If force stopped recording
     */
    AtomicBoolean forceStop = new AtomicBoolean(false);

    /**
     * Whether a frame was encoded after force stop
     */
    AtomicBoolean firstFrameEncoded = new AtomicBoolean(false);

    /**
     * Runs the watermark load and then startPreparation inside one JobWorker task, so preparation
     * always starts after the watermark load.
     */
    private void prepareInBackground() {

        JobWorker.submit(new RunnableTask(new Runnable() {
            @Override
            public void run() {
                new WatermarkLoadTask(ScreenVideoRecorder.this).doInBackground();
                startPreparation();
            }
        }));
    }

    /**
     * 开始录屏编码前的准备工作
     */
    private void startPreparation() {
        // readyToStart stays false until the end-card task and the storage check finish and the UI
        // thread sets it; startOrDelay waits on it. If the activity is gone by then, readyToStart
        // stays false.
        readyToStart.set(false);
        JobWorker.submit(new RunnableTask(new Runnable() {
            @Override
            public void run() {
                new EndCardDrawTask(ScreenVideoRecorder.this).doInBackground();
                final boolean ret = hasEnoughStorage();

                if (activity == null || activity.isFinishing()) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        readyToStart.set(true);
                        // Low storage is only reported here. readyToStart is still set, so
                        // recording is not blocked.
                        if (!ret) {
                            notifyResult(Result.ofCode(ErrorCode.CODE_NO_STORAGE));
                        }
                    }
                });
            }
        }));
    }

    /**
     * 创建帧编码监听器
     */
    private void createEventListener() {
        // init calls this, so init replaces any frame listener set earlier through
        // setFrameListener.
        frameListener = new EncodeFrameListener(this);
    }

    /**
     * 计算比例然后配置录屏采集的原始分辨率(原始的屏幕分辨率按照比例缩放)
     */
    public ScreenVideoRecorder configureCapture(int x, int y, int width, int height, double scale) {

        // Ignored while recording or when capture is unsupported. display comes from init, so init
        // has to run first.
        if (isSupported() && !started.get()) {

            // A scale of zero or less falls back to DEFAULT_SCALE.
            scale = scale <= 0 ? DEFAULT_SCALE : scale;

            Point point = new Point();
            display.getSize(point);
            // The height is replaced by DisplayUtils.getRealHeight(), while the width stays as
            // display.getSize gave it.
            point.y = DisplayUtils.getRealHeight();

            this.scale = scale;

            // At scale 0.3 on a screen 1080 wide with a real height of 2340, capture is 324 x 702.
            // A region of 1080 x 608 at (0, 300) records at 324 x 182 with crop origin (0, 90).
            // The casts truncate, so 608 * 0.3 = 182.4 becomes 182.
            captureWidth = (int) (point.x * scale);
            captureHeight = (int) (point.y * scale);

            recordWidth = (int) (width * scale);
            recordHeight = (int) (height * scale);

            cropOrigin.set((int) (x * scale), (int) (y * scale));

            // Running preparation again clears readyToStart until the end card and the storage
            // check finish again.
            startPreparation();
        }

        return this;
    }

    /**
     * 配置录屏采集的原始分辨率(原始的屏幕分辨率按照比例缩放)
     *
     * @param x           录屏区域的起始x
     * @param y           录屏区域的起始y
     * @param width       录屏区域的宽度
     * @param height      录屏区域的高度
     * @param outputWidth 录屏输出的宽度, 与width的比值作为缩放比例
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder configureCaptureByFps(int x, int y, int width, int height, int outputWidth) {

        // The scale is output width over region width, so 540 over 1080 gives 0.5.
        return configureCapture(x, y, width, height, (outputWidth * 1.0 / width * 1.0));
    }

    /**
     * 录屏编码初始化
     *
     * @param activity  Activity对象参数
     * @param liveId    liveId参数
     * @param liveTitle 直播标题参数
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder init(Activity activity, String liveId, String liveTitle) {
        if (isSupported()) {
            // Paired with BaseProc.uninit in destroy.
            BaseProc.init();
            started.set(false);
            this.activity = activity;
            this.liveId = liveId;
            this.liveTitle = liveTitle;
            // Capture size starts at DEFAULT_SCALE of display.getSize, without the real-height
            // change that configureCapture makes. Record size equals capture size until
            // configureCapture runs.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            display = activity.getWindowManager().getDefaultDisplay();
            densityDpi = metrics.densityDpi;

            Point point = new Point();
            display.getSize(point);

            captureWidth = (int) (point.x * DEFAULT_SCALE);
            captureHeight = (int) (point.y * DEFAULT_SCALE);

            recordWidth = captureWidth;
            recordHeight = captureHeight;

            projectionManager = (MediaProjectionManager)
                    activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // This flag is what allows requestScreenCapture to launch the permission request.
            projectionRequested = true;

            createEventListener();
            addDefaultCodecListener();
            prepareInBackground();
        }

        return this;
    }

    /**
     * 配置录屏视频的插入水印的位置
     *
     * @param coverPosition 水印的位置
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder setCoverPosition(Point coverPosition) {
        if (isSupported()) {
            this.coverPosition = coverPosition;
        }

        return this;
    }

    /**
     * 添加编码监听器
     *
     * @param listener 编码监听器
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder addCodecListener(CodecListener listener) {
        if (isSupported()) {
            // Listeners get onStart from onCtrlPrepared and onStop from releaseCodecListeners.
            codecListeners.add(listener);
        }

        return this;
    }

    /**
     * 配置录屏编码的监听器
     *
     * @param listener 录屏编码监听器
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder setFrameListener(FrameListener listener) {
        if (isSupported()) {
            frameListener = listener;
        }

        return this;
    }

    /**
     * 配置录屏编码的结果监听器
     *
     * @param listener 录屏编码的结果监听器
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder setResultListener(ResultListener listener) {
        if (isSupported() && !started.get()) {
            resultListener = listener;
        }

        return this;
    }

    /**
     * 配置编码的临时文件输出目录
     *
     * @param dir 编码的临时文件输出目录
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder setOutputDir(final String dir) {
        if (isSupported() && !started.get()) {
            outputDir = dir;

            if (dir != null) {
                final File file = new File(dir);
                // outputDir is stored at once, while the directory check runs later on the capture
                // thread.
                captureHandler.post(new OutputDirCheckRunnable(this, file));
            }
        }

        return this;
    }

    /**
     * 配置是否显示封面水印
     *
     * @param coverEnabled 是否显示封面水印
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder setCoverEnabled(boolean coverEnabled) {
        if (isSupported()) {
            this.coverEnabled = coverEnabled;
        }

        return this;
    }

    /**
     * 停止操作类型
     */
    private int abandonType = 0;

    /**
     * 废弃当前的录屏
     *
     * @param type 操作的类型
     */
    public synchronized void abandon(int type) {

        abandonWithMessage(type, "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored.
        if (requestCode == RANDOM_REQUEST_CODE) {
            // Set by startCapture. The permission answer is used only to stop capture, and the
            // flag is cleared for the next request.
            if (stopAfterPermission) {
                stopProjection();
                releaseVirtualDisplay();
                stopAfterPermission = false;
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                // The callback runs on captureHandler, so projection stops are handled on the
                // capture thread.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                mediaProjection.registerCallback(new ProjectionCallback(), captureHandler);
                // startOrDelay waits for readyToStart before the real start.
                startOrDelay();
            } else {
                // A denial or a missing intent clears working, so start can be called again.
                LogUtils.e(TAG, "Permission error");
                notifyResult(Result.ofCode(ErrorCode.CODE_PERMISSION_DENIED));
                stopProjection();
                releaseVirtualDisplay();
                working.set(false);
            }
        }
    }

    /**
     * 停止原因
     */
    private String abandonMessage = "";

    /**
     * 废弃当前的录屏
     *
     * @param type 操作的类型
     */
    public synchronized void abandonWithMessage(int type, String message) {

        // Runs only while started. onCtrlCompletion or onCtrlError read the type and message
        // later, but working is cleared here at once, before the encoder finishes.
        if (isSupported() && started.get()) {
            abandonType = type;
            abandonMessage = message;
            stopRecording(false);
            working.set(false);
            logInfo("abandon now");
        }
    }

    /**
     * 结果状态
     */
    private int resultCode = 1;
    private String resultMessage = "";
    private int resultExtra = 0;

    /**
     * 以指定结果结束当前的录屏
     *
     * @param state 结果状态码
     */
    public synchronized void abandonWithState(int state, String message, int extra) {

        // Unlike abandonWithMessage, this also requires working and leaves abandonType at 0.
        // onCtrlCompletion then reports resultCode, resultMessage and resultExtra together with
        // the video path.
        if (isSupported() && working.get() && started.get()) {
            resultCode = state;
            resultMessage = message;
            resultExtra = extra;
            stopRecording(false);
        }
    }

    /**
     * 额外的参数
     */
    String extraKey;
    String extraValue;

    /**
     * 配置额外的参数信息
     *
     * @param key   主键参数
     * @param value 主键对应的数值
     */
    public void setExtra(String key, String value) {

        extraKey = key;
        extraValue = value;
    }

    /**
     * 停止当前的录屏
     *
     * @param forceStop 是否强制停止当前的录屏
     */
    public synchronized void stopRecording(boolean forceStop) {

        if (isSupported() && started.get()) {
            // A force stop sets the flag that EncodeFrameListener reads, then waits up to 20 x 10
            // ms, about 200 ms, for one frame to be encoded with it. On timeout it continues
            // anyway. The wait blocks the calling thread while it holds this object's lock.
            if (forceStop) {
                this.forceStop.set(true);
                for (int i = 0; i < 20; i++) {
                    if (firstFrameEncoded.get()) {
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The teardown runs in this order: listeners get onStop, image delivery ends, the
            // projection stops, and finally the encoder is reset.
            releaseCodecListeners();
            releaseVirtualDisplay();
            stopProjection();
            // Posted to captureHandler, the thread that delivers image frames, so the reset runs
            // after any frame that is already being passed to the encoder.
            captureHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopCodec();
                }
            });
        }
    }

    /**
     * 配置编码录屏的帧率信息
     *
     * @param rate 录屏的帧率
     * @return 用于录屏串行操作 返回录屏对象
     */
    public ScreenVideoRecorder setFrameRate(int rate) {
        if (isSupported() && !started.get()) {
            frameRate = rate;
        }

        return this;
    }

    /**
     * 以指定结果结束当前的录屏
     *
     * @param reason 结果状态码
     * @param state  结果信息
     */
    public synchronized void abandonWithReason(int reason, String state) {

        abandonWithState(reason, state, 0);
    }

    /**
     * 锁状态
     */
    AtomicBoolean working = new AtomicBoolean(false);

    /**
     * 是否正在录屏
     *
     * @return 录屏已开始返回true
     */
    public boolean isRecording() {

        return started.get();
    }

    /**
     * 请求录屏权限, 获得权限后立即停止
     */
    public void startCapture() {
        if (isSupported()) {
            // Passes true, so onActivityResult stops capture as soon as the permission answer
            // returns.
            requestScreenCapture(true);
        }
    }

    /**
     * 获取编码录屏的临时文件输出目录
     *
     * @return 编码录屏的临时文件输出目录
     */
    public String getOutputDir() {

        return outputDir;
    }

    /**
     * Start now or delay
     */
    public void startOrDelay() {

        // If preparation has not finished, this retries in 1000 ms through startRunnable. new
        // Handler() binds to the calling thread's looper, so the caller needs a looper thread such
        // as the UI thread.
        if (readyToStart.get()) {
            startRealRecording();
        } else {
            new Handler().postDelayed(startRunnable, 1000);
        }
    }

    /**
     * 开始录屏
     *
     * @return 录屏开始成功返回true否则返回false
     */
    public boolean start() {

        boolean ret = false;

        LogUtils.f(TAG, "start support=" + isSupported() + ", working=" + working.get() + ", started=" + started.get());

        if (isSupported()) {
            // working blocks a second start until resetState, an abandon or a permission failure
            // clears it.
            if (!working.get()) {
                firstFrameEncoded.set(false);
                forceStop.set(false);
                working.set(true);
                // Low storage is reported, but start still goes on to the permission request.
                if (!hasEnoughStorage()) {
                    notifyResult(Result.ofCode(ErrorCode.CODE_NO_STORAGE));
                }

                if (!started.get()) {
                    // Require permission, then start real recording
                    logInfo("start now");
                    // Returns true only when the permission activity was launched.
                    ret = requestScreenCapture(false);
                }
            }
        }

        return ret;
    }

    /**
     * 录制失败.
     */
    public synchronized void reportUserFailure() {

        // Abandons with ABANDON_USER and a localized message, so onCtrlCompletion reports
        // CODE_ABANDON_USER with that message.
        abandonWithMessage(ABANDON_USER, getAppContext().getString(R.string.hj_ui_liveplay_record_failed_user));
    }

    /**
     * Release and reset to status to default
     */
    public synchronized void releaseAndReset() {

        // Stops and releases the encoder without touching the projection or the display, then
        // resets state.
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        resetState();
    }

    /**
     * 释放录屏编码持有的资源
     */
    public void destroy() {

        if (isSupported()) {
            // Clearing activity makes later notifyResult and notifyRecordStarted calls return
            // early, so nothing is posted to the UI after destroy.
            BaseProc.uninit();
            activity = null;
            resultListener = null;
            projectionManager = null;
            stopProjection();
            releaseCodec();
            // Listeners get a final onStop before the list is cleared.
            releaseCodecListeners();
            codecListeners.clear();
            stopAfterPermission = false;
            if (encoder != null) {
                encoder = null;
            }
            previewBuffer = null;
        }
    }

    /**
     * 获取编码录屏的帧率
     *
     * @return 编码录屏的帧率
     */
    public int getFrameRate() {

        return frameRate;
    }

    /**
     * 获取录屏结果监听器
     *
     * @return 录屏结果监听器
     */
    public ResultListener getResultListener() {

        return resultListener;
    }

    /**
     * 获取录屏事件监听器
     *
     * @return 录屏事件监听器
     */
    public FrameListener getFrameListener() {

        return frameListener;
    }

    /**
     * 获取封面水印的位置
     *
     * @return 封面水印的位置
     */
    public Point getCoverPosition() {

        return coverPosition;
    }

    /**
     * 获取是否设置水印
     *
     * @return 如果设置了水印返回true, 否则返回false
     */
    public boolean isCoverEnabled() {

        return coverEnabled;
    }

    /**
     * 录屏事件监听器
     */
    public static abstract class FrameListener {

        /**
         * 获取视频帧
         *
         * @param frame 视频帧
         */
        public abstract void onVideoFrame(Frame frame);

        /**
         * 获取音频帧(针系统声音)
         *
         * @param frame 音频帧
         */
        public abstract void onAudioFrame(Frame frame);
    }

    /**
     * 返回结果的事件
     */
    public static class Result {
        private int code, duration;
        private String videoPath;
        private String coverPath;
        private String message;
        private int extra;

        /**
         * Starts a Result that carries only the code; the other fields stay 0 or null unless they
         * are set.
         */
        public static Result ofCode(int code) {
            Result result = new Result();
            return result.setCode(code);
        }

        public int getExtra() {
            return extra;
        }

        public Result setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Result setExtra(int extra) {
            this.extra = extra;
            return this;
        }

        public int getCode() {

            return code;
        }

        public Result setCoverPath(String coverPath) {

            this.coverPath = coverPath;
            return this;
        }

        public int getDuration() {

            return duration;
        }

        public Result setMessage(String message) {

            this.message = message;
            return this;
        }

        public Result setCode(int code) {

            this.code = code;
            return this;
        }

        public Result setDuration(int duration) {

            this.duration = duration;
            return this;
        }

        public String getVideoPath() {

            return videoPath;
        }

        public String getCoverPath() {

            return coverPath;
        }

        public String getMessage() {

            return message;
        }
    }

    /**
     * 录屏编码操作的结果监听器
     */
    public static abstract class ResultListener {

        /**
         * 回调结果
         *
         * @param result 结果参数
         */
        public abstract void onResult(Result result);

        /**
         * 回调开始结果
         */
        public void onBegin() {

        }
    }

    /**
     * 录屏编码开始和停止事件的监听器
     */
    public static abstract class CodecListener {

        /**
         * 录屏编码停止事件
         */
        public void onStop() {

        }

        /**
         * 录屏编码开始事件的监听
         */
        public void onStart() {

        }
    }

    /**
     * 视频采集的帧数据
     */
    public static class Frame {
        public static final int TYPE_VIDEO = 0;
        public static final int TYPE_AUDIO = 1;
        private ByteBuffer buffer;
        private int rowStride, width, height;
        private long timestamp;

        private int offset;
        private int size;
        private int flag;

        public static Frame createVideoFrame() {
            return new Frame().setType(TYPE_VIDEO);
        }

        public static Frame createAudioFrame() {
            return new Frame().setType(TYPE_AUDIO);
        }

        public Frame setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * The pool keeps at most 10 spare frames, and obtainFrame creates a new frame when it is
         * empty. createVideoFrame and createAudioFrame allocate directly and do not use the pool.
         */
        private static final Pools.SynchronizedPool<Frame> framePool = new Pools.SynchronizedPool<>(10);

        public static Frame obtainFrame() {
            Frame frame = framePool.acquire();
            if (frame == null) {
                frame = new Frame();
            }
            return frame;
        }

        public int getType() {
            return type;
        }

        public Frame setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public int getRowStride() {
            return rowStride;
        }

        public Frame setSize(int size) {
            this.size = size;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public Frame setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public Frame setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Frame setBuffer(ByteBuffer buffer) {
            this.buffer = buffer;
            return this;
        }

        public Frame setRowStride(int rowStride) {
            this.rowStride = rowStride;
            return this;
        }

        public Frame setWidth(int width) {
            this.width = width;
            return this;
        }

        public Frame setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Drops the buffer reference before returning the frame to the pool. Other fields keep
         * their old values, so a reused frame needs every field set again. Releasing a frame that
         * is already in the pool throws IllegalStateException.
         */
        public void release() {
            framePool.release(setBuffer(null));
        }

        private int type = TYPE_VIDEO;

        public int getHeight() {

            return height;
        }

        public ByteBuffer getBuffer() {

            return buffer;
        }

        public long getTimestamp() {

            return timestamp;
        }

        public int getOffset() {
            return offset;
        }

        public int getSize() {
            return size;
        }

        public int getFlag() {
            return flag;
        }

        @Override
        public String toString() {
            return "Frame{" +
                    "buffer=" + buffer +
                    ", rowStride=" + rowStride +
                    ", width=" + width +
                    ", height=" + height +
                    ", ts=" + timestamp +

                    ", offset=" + offset +
                    ", size=" + size +
                    ", flag=" + flag +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * 直播的ID
     */
    String liveId;

    /**
     * 直播标题
     */
    String liveTitle;

    public int getRecordWidth() {
        return recordWidth;
    }

    public int getRecordHeight() {
        return recordHeight;
    }

    @Override
    public void onCtrlSeekComplete() {

    }

    @Override
    public boolean onCtrlInfo(int what, int extra) {
        return true;
    }

    @Override
    public void onCtrlBufferingUpdate(int percent) {
    }

    @Override
    public void onCtrlCompletion() {

        LogUtils.f(TAG, "onCtrlCompletion abandonType=" + abandonType);

        // The duration is wall-clock milliseconds since onCtrlPrepared set startTime, for example
        // 12500 for a recording of 12.5 s.
        long time = System.currentTimeMillis();
        final int duration = (int) (time - startTime);
        // Any abandon deletes the temporary files. Only ABANDON_USER and ABANDON_TIMEOUT send a
        // Result from here.
        if (abandonType != 0) {
            deleteTempFiles();
            if (abandonType == ABANDON_USER) {
                notifyResult(Result.ofCode(ErrorCode.CODE_ABANDON_USER).setMessage(abandonMessage));
            }
            if (abandonType == ABANDON_TIMEOUT) {
                notifyResult(Result.ofCode(ErrorCode.CODE_ABANDON_TIMEOUT).setMessage(abandonMessage));
            }
        } else {
            // On a normal end, the result values come from abandonWithState if it ran, and
            // otherwise from the defaults that resetState set.
            Result resultEvent = Result.ofCode(resultCode).setExtra(resultExtra).setMessage(resultMessage)
                    .setDuration(duration).setVideoPath(videoPath).setCoverPath(coverPath);
            notifyResult(resultEvent);
        }

        stopCodec();

        resetState();
    }

    @Override
    public void onCtrlSubtileInfo(int width, int height, int bottom, int top) {

    }

    @Override
    public boolean onCtrlError(int what, int extra) {

        LogUtils.f(TAG, "onCtrlError what=" + what + ", extra=" + extra);

        // Tears down capture and the encoder completely and sends onStop to the listeners, before
        // abandonType is mapped to an error code.
        stopProjection();
        releaseVirtualDisplay();

        releaseCodec();
        releaseCodecListeners();
        switch (abandonType) {

            case ABANDON_USER:
                notifyResult(Result.ofCode(ErrorCode.CODE_ABANDON_USER));
                break;
            case ABANDON_TIMEOUT:
                notifyResult(Result.ofCode(ErrorCode.CODE_ABANDON_TIMEOUT));
                break;
            case ABANDON_ERROR:
                notifyResult(Result.ofCode(ErrorCode.CODE_ABANDON_ERROR));
                break;
            case ABANDON_PAUSE:
                notifyResult(Result.ofCode(ErrorCode.CODE_ABANDON_PAUSE));
                break;
            default:
                notifyResult(Result.ofCode(ErrorCode.CODE_UNKNOWN_ERROR));
        }

        // Delete the temporary video and cover files
        deleteTempFiles();

        resetState();

        return true;
    }

    @Override
    public void onCtrlMp4EditInfo(int status, int progress, long cur_duration, long duration) {

    }

    @Override
    public void onCtrlVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onCtrlPlayerOpen(SurfaceHolder surfaceHolder) {

    }

    @Override
    public boolean onCtrlIsCanStart() {

        logInfo("onCtrlIsCanStart ...");

        return true;
    }

    @Override
    public void onCtrlPrepared() {

        // Guarded so that a repeated prepared callback does nothing.
        if (!prepared.get()) {

            LogUtils.f(TAG, "onCtrlPrepared");

            if (previewBuffer != null && isCoverEnabled()) {
                // Right-aligns the logo with a scaled margin. With recordWidth 324, previewWidth
                // 60, coverPosition (20, 85) and scale 0.3, begin_x is 324 - (60 + 6) = 258 and
                // begin_y is 25, since 25.5 truncates.
                int begin_x = recordWidth - (previewWidth + (int) ((coverPosition.x) * scale));
                int begin_y = (int) ((coverPosition.y) * scale);
                encoder.captureVideoWithLogo(previewBuffer, begin_x, begin_y, previewWidth, previewHeight);
            }

            // prepared is set only after start, so frames reach the encoder only once it is
            // running.
            encoder.start();

            prepared.set(true);

            if (!codecListeners.isEmpty()) {
                for (CodecListener listener : codecListeners) {
                    listener.onStart();
                }
            }
            // onCtrlCompletion reads startTime to compute the duration.
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * 删除过程中生成的mp4文件和封面图片
     */
    public void deleteTempFiles() {

        // Empty paths and missing files are skipped, and the results of delete are ignored.
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }

        if (!TextUtils.isEmpty(coverPath)) {
            File file = new File(coverPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 关闭流
     *
     * @param closeable 流的引用对象
     */
    void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 打印当前日志信息
     *
     * @param format 日志内容
     * @param arg    可变参数
     */
    public static void logInfo(String format, Object... arg) {
        // The message is always formatted, even with no arguments, so a literal % in a message is
        // read as a format specifier.
        LogUtils.d(TAG, String.format(Locale.getDefault(), format, arg));
    }
}
