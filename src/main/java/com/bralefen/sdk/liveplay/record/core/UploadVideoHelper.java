/*
 * Uploads a recorded video and its cover image, then publishes both with the recording's metadata
 * through a video.add request, reporting status, progress and the outcome to an UploadCallback.
 * The listener classes call back into onUploadResult and publishProgress. Once both uploads
 * succeed, onStepDone starts publishing, and a publish success ends the whole upload. A separate
 * cover-only path, used by useLocalCover and resume, uploads a new cover and attaches it to the
 * already published video through video.setCover. upload must run first, because it sets
 * recordData and the files that the other methods read.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.location.Location;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.JobWorker;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.uploadS3.UploadS3Manager;

import java.io.File;
import java.util.Locale;

public class UploadVideoHelper {

    /**
     * These are step ids passed by the listeners; VideoUploadListener passes the literal 0 for
     * TARGET_VIDEO, so these values must stay in step with it.
     */
    public final static int TARGET_VIDEO = 0;
    public final static int TARGET_COVER = 1;
    public final static int TARGET_PUBLISH = 2;

    /**
     * The overall state returned by getState; it is -1 until an upload starts.
     */
    public final static int STATE_PENDING = 0;
    public final static int STATE_FAILED = 1;
    public final static int STATE_DONE = 2;

    /**
     * These are the outcomes for videoStatus and coverStatus and share values with STATE_FAILED
     * and STATE_DONE; a status of 0 (STATE_PENDING) means the upload has not settled yet.
     */
    public final static int STATUS_FAILED = 1;
    public final static int STATUS_DONE = 2;

    private final static String TAG = "UploadVideoHelper";

    private UploadCallback callback;
    private RecordData recordData;
    private File videoFile;
    private File coverFile;
    /**
     * Set by useLocalCover; resume then retries the cover through the set-cover path instead of
     * the publish path.
     */
    private boolean coverFromLocal = false;
    /**
     * Counts successful video and cover uploads and is never reset, so publishing starts only the
     * first time it reaches 2.
     */
    private int pendingSteps = 0;
    private String videoUrl;
    private String coverUrl;
    private String title = null;

    private int state = -1;
    private boolean cleanupOnCancel = true;

    private int videoStatus = 0;
    private int coverStatus = 0;

    /**
     * Only successful steps are passed here. Example: the cover succeeds (count 1), then the video
     * succeeds (count 2) and publishVideo runs; a later repeated success makes 3 and publishes
     * nothing.
     */
    private void onStepDone(int target) {
        if (target == TARGET_PUBLISH) {
            state = STATE_DONE;
            callback.onFinished();
        }
        if (target == TARGET_COVER || target == TARGET_VIDEO) {
            // publish once both the video and the cover are uploaded
            if (++pendingSteps == 2) {
                publishVideo();
            }
        }
    }

    public static void logFormat(String format, Object... args) {
        LogUtils.d(TAG, String.format(Locale.getDefault(), format, args));
    }

    /**
     * Receives status text, progress in the range 0 to 1, and then an error or a finish; only
     * onError and onFinished must be implemented.
     */
    public abstract static class UploadCallback {

        public abstract void onError(String message);

        public abstract void onFinished();

        public void onProgress(float progress) {

        }

        public void onStatus(String status) {

        }
    }

    private UploadS3Manager videoUploader;
    private UploadS3Manager coverUploader;
    /**
     * Holds the id returned by publishing and stays null until then; it is package-visible so
     * CoverSetListener can pass it on.
     */
    String publishedVideoId;

    public UploadVideoHelper(UploadVideoHelper.UploadCallback callback) {
        this.callback = callback;

    }

    public int getState() {
        return state;
    }

    public UploadVideoHelper setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * Does nothing if the callback or the data is null, or if either file is missing. Otherwise
     * the worker reads the metadata first, so the duration given to the video upload is already
     * set, then starts both uploads; their listeners drive the rest.
     */
    public void upload(final RecordData recordData) {
        if (callback == null || recordData == null) {
            return;
        }
        if (checkFiles(recordData)) {
            JobWorker.submit(new RunnableTask(new Runnable() {
                @Override
                public void run() {
                    readVideoMetadata();
                    notifyBuilding();
                    startVideoUpload();
                    startCoverUpload(false);
                }
            }));
        }
    }

    /**
     * Only screen-recorded videos are measured. The duration arrives in milliseconds and is cut to
     * whole seconds, e.g. 15400 becomes 15. A missing or non-numeric value throws, is ignored, and
     * leaves that field and all later ones unchanged.
     */
    void readVideoMetadata() {
        if (recordData.isModeTypeScreenVideo()) {
            try {
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(recordData.getVideo());
                String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                recordData.setDuration(Integer.valueOf(duration) / 1000);
                String video_width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                recordData.setWidth(Integer.valueOf(video_width));
                String video_height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                recordData.setHeight(Integer.valueOf(video_height));
            } catch (Exception ex) {
            }
        }
    }

    public void setCleanupOnCancel(boolean isCleanup) {
        cleanupOnCancel = isCleanup;
    }

    /**
     * Restarts whatever is missing: the video upload, or the cover upload through the path that
     * fits its origin. Only when both URLs exist does it act itself, setting the cover on an
     * already published video or else publishing.
     */
    public void resume() {
        boolean allDone = true;

        if (videoUrl == null) {
            allDone = false;
            notifyBuilding();
            startVideoUpload();
        }
        if (coverUrl == null) {
            allDone = false;
            if (coverFromLocal) {
                notifyStatus(AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_end_cover_ing));
                startCoverUpload(true);
            } else {
                notifyBuilding();
                retryCoverUpload();
            }
        }
        if (allDone) {
            if (publishedVideoId != null) {
                notifyStatus(AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_end_cover_ing));
                requestSetCover();
            } else {
                notifyBuilding();
                publishVideo();
            }
        }

    }

    private void notifyStatus(String text) {
        callback.onStatus(text);
    }

    private void notifyError(String message) {
        callback.onError(message);
    }

    /**
     * Ignores an empty path and a file that does not exist. The new file replaces the cover and is
     * uploaded in cover-only mode, so its result updates the published video's cover and does not
     * count toward publishing.
     */
    public void useLocalCover(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                coverFile = file;
                startCoverUpload(true);
                coverFromLocal = true;
                coverUrl = null;
            }
        }
    }

    /**
     * Stops both uploads. With cleanup on, a worker deletes the video and cover files named by
     * recordData; a cover chosen through useLocalCover is not among them. If upload was never
     * called, recordData is null and nothing is deleted.
     */
    public void cancel() {
        if (coverUploader != null) {
            coverUploader.cancel();
            coverUploader = null;
        }
        if (videoUploader != null) {
            videoUploader.cancel();
            videoUploader = null;
        }
        if (recordData != null && cleanupOnCancel) {
            final String videoPath = recordData.getVideo();
            final String coverPath = recordData.getCover();
            JobWorker.submit(new RunnableTask(new Runnable() {
                @Override
                public void run() {
                    if (videoPath != null) {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                    }
                    if (coverPath != null) {
                        File coverFile = new File(coverPath);
                        if (coverFile.exists()) {
                            coverFile.delete();
                        }
                    }
                }
            }));
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoId() {
        return publishedVideoId;
    }


    /**
     * Stores the data and both files even when it returns false; it returns true only when both
     * paths are non-empty and both files exist.
     */
    private boolean checkFiles(RecordData data) {
        recordData = data;
        String videoPath = recordData.getVideo();
        String coverPath = recordData.getCover();
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(coverPath)) {
            return false;
        }
        videoFile = new File(videoPath);
        coverFile = new File(coverPath);
        return videoFile.exists() && coverFile.exists();
    }

    /**
     * Sends an empty status when neither mode matches; if both modes match, the screen-video text
     * wins because it is checked last.
     */
    final void notifyBuilding() {
        String buildingTip = "";
        if (recordData.isModeTypeCommonVideo()) {
            buildingTip = AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_build_ing_common_video);
        }
        if (recordData.isModeTypeScreenVideo()) {
            buildingTip = AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_build_ing_screen_video);
        }
        notifyStatus(buildingTip);
    }

    final void startVideoUpload() {
        videoStatus = STATE_PENDING;
        state = STATE_PENDING;
        videoUploader = new UploadS3Manager();
        videoUploader.uploadVideo(videoFile, recordData.getDuration(), new VideoUploadListener(this));
    }

    /**
     * Used by resume to retry the cover in normal mode, so a success counts toward publishing.
     */
    final void retryCoverUpload() {
        state = STATE_PENDING;
        startCoverUpload(false);
    }

    private void startCoverUpload(boolean isCoverOnly) {
        coverStatus = STATE_PENDING;
        coverUploader = new UploadS3Manager();
        coverUploader.uploadImages(new File[]{coverFile}, new CoverUploadListener(this,isCoverOnly));
    }

    /**
     * Clamps progress to 0..1 and forwards only video and publish progress. Video progress is held
     * at 0.9 until the cover URL and the published id are both known, so during upload 0.95 is
     * shown as 0.9. Publish progress always reports 1.
     */
    void publishProgress(int target, float progress) {
        LogUtils.d("publishUploadProgress on thread : %s , progress = %f", Thread.currentThread().getName()+ "-----" + progress);
        if (progress < 0) {
            progress = 0;
        }
        progress = progress > 1 ? 1 : progress;
        // hold the video progress at 90% until the cover and the published id are known
        if (target == TARGET_VIDEO && progress >= 0.9f && (coverUrl == null || publishedVideoId == null)) {
            progress = 0.9f;
        }
        progress = target == TARGET_PUBLISH ? 1f : progress;

        if (target == TARGET_PUBLISH || target == TARGET_VIDEO) {
            callback.onProgress(progress);
        }
    }

    /**
     * A video failure is reported at once. A cover failure is reported only if the video has
     * already failed or finished; while the video is still pending, the video branch reports the
     * failure when the video ends.
     */
    void onUploadResult(boolean isSucceed, int target, String url) {
        logFormat("postUploadResult on thread : %s", Thread.currentThread());
        if (isSucceed) {
            if (target == TARGET_VIDEO) {
                videoUrl = url;
                logFormat("视频上传成功 result =%s ", url);
                videoStatus = STATUS_DONE;
                if(coverStatus == STATUS_FAILED){
                    notifyBuildFailed();
                }
            }
            if (target == TARGET_COVER) {
                coverUrl = url;
                logFormat("封面上传成功 result =%s ", url);
                coverStatus = STATUS_DONE;
                if(videoStatus == STATUS_FAILED){
                    notifyBuildFailed();
                }
            }
            if (target == TARGET_PUBLISH) {
                publishedVideoId = url;
                logFormat("发布到Nimbra成功 result =%s ", url);
            }
            // This runs even when the other upload had failed, so the success still adds to
            // pendingSteps.
            onStepDone(target);
        } else {
            if (target == TARGET_VIDEO) {
                logFormat("视频上传失败");
                videoStatus = STATUS_FAILED;
                notifyBuildFailed();
            }
            if (target == TARGET_COVER) {
                logFormat("封面上传失败");
                coverStatus = STATUS_FAILED;
                if(videoStatus == STATUS_FAILED || videoStatus == STATUS_DONE){
                    notifyBuildFailed();
                }
            }
            if (target == TARGET_PUBLISH) {
                logFormat("发布到Nimbra失败");
                notifyBuildFailed();
            }
        }
    }

    /**
     * Both modes use the same message and any other mode gets an empty one. onError runs before
     * state becomes STATE_FAILED.
     */
    private void notifyBuildFailed() {
        String buildFailMessage = "";
        if (recordData.isModeTypeCommonVideo()) {
            buildFailMessage = AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_build_failed);
        }
        if (recordData.isModeTypeScreenVideo()) {
            buildFailMessage = AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_build_failed);
        }
        notifyError(buildFailMessage);
        state = STATE_FAILED;
    }

    /**
     * This is the cover-only path. A new cover URL leads to the set-cover request, whose reply
     * comes back here as TARGET_PUBLISH carrying the published id and ends the upload. A null URL
     * at either step reports the cover-failed message and leaves state unchanged.
     */
    private void onUrlResult(int target, String url) {
        if (target == TARGET_COVER) {
            if (url == null) {
                notifyError(AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_end_cover_failed));
            } else {
                this.coverUrl = url;
                requestSetCover();
            }
        }
        if (target == TARGET_PUBLISH) {
            if (url == null) {
                notifyError(AppConfig.getAppContext().getString(R.string.hj_ui_liveplay_record_end_cover_failed));
            } else {
                state = STATE_DONE;
                callback.onFinished();
            }
        }
    }

    void onCoverOrPublishResult(int target, String url) {
        onUrlResult(target, url);
    }

    /**
     * If either URL is missing, it reports the failure and publishes nothing.
     */
    private void publishVideo() {
        if (videoUrl == null || coverUrl == null) {
            notifyBuildFailed();
            return;
        }
        state = STATE_PENDING;
        // The title stays null if setTitle was never called, and it is passed on as it is.
        final String contentTitle = title;
        VideoAddListener videoAddListener = new VideoAddListener(this);
        ModelRequest videoAddRequest = new ModelRequest(1, "https://api.nimbra.example/api/?sdk_module=live&sdk_method=video.add", videoAddListener);
        videoAddRequest.addPostParameter("content", contentTitle);
        videoAddRequest.addPostParameter("mp4", videoUrl);
        videoAddRequest.addPostParameter("duration", String.valueOf(recordData.getDuration()));
        videoAddRequest.addPostParameter("cover", coverUrl);
        videoAddRequest.addPostParameter("width", String.valueOf(recordData.getWidth()));
        videoAddRequest.addPostParameter("height", String.valueOf(recordData.getHeight()));
        videoAddRequest.addPostParameter("mode", "" + recordData.getMode());
        videoAddRequest.addPostParameter("originid", recordData.getRoomId());
        // Latitude and longitude go in one field, separated by a comma.
        videoAddRequest.addPostParameter("point", Location.getLatitude() + "," + Location.getLongtitude());
        videoAddRequest.addPostParameter("location", Location.getLocationLoc());
        videoAddRequest.addPostParameter("province", Location.getLocationProvince());
        videoAddRequest.addPostParameter("city", Location.getLocationCity());
        videoAddRequest.addPostParameter("district", Location.getLocationDistrict());
        videoAddRequest.addPostParameter("position", recordData.isPositionOn() ? "Y" : "N");
        videoAddRequest.addPostParameter("recordtime", String.valueOf(recordData.getRecordStreamTime()));
        videoAddRequest.addPostParameter("recordflag", "1");
        if (!TextUtils.isEmpty(recordData.getSongId())) {
            videoAddRequest.addPostParameter("musicid", recordData.getSongId());
        }
        if (!TextUtils.isEmpty(recordData.getSongName())) {
            videoAddRequest.addPostParameter("music_title", recordData.getSongName());
        }

        HttpClient.addRequest(videoAddRequest);
    }


    /**
     * Attaches the uploaded cover to the published video. It does nothing without a cover URL; any
     * reply, whatever its content, ends the upload through CoverSetListener.
     */
    private void requestSetCover() {
        if (coverUrl == null) {
            return;
        }
        CoverSetListener coverSetListener = new CoverSetListener(this);
        ModelRequest coverSetRequest = new ModelRequest(1, "https://api.nimbra.example/api/?sdk_module=live&sdk_method=video.setCover", coverSetListener);
        coverSetRequest.addPostParameter("videoid", publishedVideoId);
        coverSetRequest.addPostParameter("image", coverUrl);
        HttpClient.addRequest(coverSetRequest);
    }


}
