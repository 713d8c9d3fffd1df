/*
 * Uploads local files to an object-storage service in two flows. For images, uploadImages keys
 * each file, asks for tokens for all keys at once, and TokenListener starts one direct upload per
 * token; UploadResponseListener then calls fetchCdn. For video, uploadVideo keys the single file
 * and asks for a token with size and parallel hints, and ObjectUrlListener calls requestUploadUrl
 * against the current host, chosen from stored preference hosts followed by defaults. Block data
 * is sent by uploadBlock one range at a time, and each range is rewritten in place for the next
 * block. TaskState counts completions across threads, and cancel only stops blocks that haven't
 * started.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpDispatcher;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.JsonRequest;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ProgressRequestBody;
import com.bralefen.sdk.hjbase.network.Request.StringRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.liveplay.record.uploadS3.hash.BlockHasher;
import com.bralefen.sdk.liveplay.record.uploadS3.hash.FileHasher;
import com.bralefen.sdk.liveplay.record.uploadS3.bean.BlockUploadResult;
import com.bralefen.sdk.liveplay.record.uploadS3.bean.ObjectRequestResult;
import com.qihoo.livecloud.tools.Stats;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;

public class UploadS3Manager {

    private static final String LOG_TAG = "UploadS3Manager";

    /**
     * Appended after any stored hosts, so stored hosts are tried first through hostIndex.
     */
    private static final String[] DEFAULT_HOSTS = new String[] {
            "upload1.storage.example",
            "upload2.storage.example"
    };

    public static final String IMAGE_BUCKET = "hj-img";
    /**
     * Choosing this bucket also makes requestToken send the parallel and fsize parameters.
     */
    public static final String VIDEO_BUCKET = "hj-video";

    /**
     * Stage codes match the values declared in UploadListener (1, 2, 3), so either set can be
     * compared with the stage a listener receives.
     */
    public static final int STAGE_TOKEN = 1;
    public static final int STAGE_UPLOAD_URL = 2;
    public static final int STAGE_UPLOAD = 3;
    /**
     * Its value is sent as the "parallel" parameter of a video token request.
     */
    private int retryCount = 3;

    /**
     * Set by cancel and never cleared, so one cancel stops every later uploadBlock call on this
     * manager.
     */
    private boolean cancelled = false;

    /**
     * Adds a random part to file keys so two files keyed in the same millisecond with the same
     * name still differ.
     */
    private Random random = new Random();

    // multi block upload
    ArrayList<String> hosts = new ArrayList<String>();
    /**
     * Position in hosts used by currentHost; uploadVideo resets it to 0, and once it reaches
     * hosts.size() the host is empty and requestUploadUrl does nothing.
     */
    int hostIndex = 0;
    CountDownLatch blockLatch;

    /**
     * Progress of one task: how many items it expects, how many have finished, the keyed files and
     * any keys reported as uploaded. The completed counter is atomic so increments from several
     * threads are not lost.
     */
    public class TaskState {

        private int totalCount;
        private AtomicInteger completedCount = new AtomicInteger();
        private HashMap<String, File> files;
        private List<String> uploadedKeys;
        private long startTime = System.currentTimeMillis();

        public TaskState(int total) {
            // For images this is the number of files passed in; with a total of 0, isComplete is
            // true from the start.
            this.totalCount = total;
        }

        public long getStartTime() {
            return startTime;
        }

        public void addUploadedKey(String key) {
            // Empty keys are ignored; duplicates are kept. The list is created only on the first
            // key, so getUploadedKeys returns null until then.
            if (!TextUtils.isEmpty(key)) {
                if (uploadedKeys == null) {
                    uploadedKeys = new ArrayList<String>();
                }
                uploadedKeys.add(key);
            }
        }

        public void setFiles(HashMap<String, File> files) {
            this.files = files;
        }

        public HashMap<String, File> getFiles() {
            return files;
        }

        public void incrementCompleted() {
            completedCount.addAndGet(1);
        }

        public List<String> getUploadedKeys() {
            return uploadedKeys;
        }

        public int getCompletedCount() {
            return completedCount.get();
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean isComplete() {
            // True only when the count equals the total exactly; a count that passes the total
            // reads as not complete.
            return completedCount.get() == totalCount;
        }

    }

    /**
     * Callback for a whole task; onFailure names the stage that failed, and onProgress carries
     * bytes for single-file direct uploads but block counts from uploadBlock.
     */
    public interface UploadListener {
        int STAGE_TOKEN = 1;
        int STAGE_UPLOAD_URL = 2;
        int STAGE_UPLOAD = 3;

        void onSuccess(TaskState state);
        void onFailure(HttpError error, int stage);
        void onProgress(long current, long total);
    }

    public UploadS3Manager() {
        // The preference is expected to hold a JSON array of host names; they are added in order
        // with empty and duplicate entries dropped.
        String hostStr = PreferenceManager.getString("upload_s3_hosts");
        try {
            JSONArray array = new JSONArray(hostStr);
            for (int i = 0; i < array.length(); i++) {
                String host = array.optString(i);
                if (!TextUtils.isEmpty(host) && !hosts.contains(host)) {
                    hosts.add(host);
                }
            }
        } catch (Exception e) {
            // A stored value that can't be parsed as a JSON array only logs the exception, leaving
            // the defaults as the only hosts.
            e.printStackTrace();
        }

        // Defaults are added last and skipped if already present; for stored ["a","a",""] the list
        // becomes a followed by the two default hosts.
        for (String host : DEFAULT_HOSTS) {
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
        }
    }

    public void uploadVideo(File videoFile, int source, UploadListener listener) {
        // A null, missing or empty file returns without any listener callback.
        if (videoFile != null && videoFile.exists() && videoFile.length() > 0) {
            // Each video upload starts again from the first host.
            hostIndex = 0;
            HashMap<String, File> files = buildSingleFileMap(videoFile);
            // The source value is handed on as the upload type, which later reaches the stats
            // report.
            requestToken(VIDEO_BUCKET, files, new ObjectUrlListener(this, files, source, listener));
        }
    }

    public void uploadImages(File[] imageFiles, UploadListener listener) {
        // A null array returns with no callback; an empty array still sends a token request with
        // an empty filename list.
        if (imageFiles != null) {
            TaskState state = new TaskState(imageFiles.length);
            HashMap<String, File> files = buildFileMap(imageFiles);
            state.setFiles(files);
            requestToken(IMAGE_BUCKET, files, new TokenListener(this, files, listener, state));
        }
    }

    private HashMap<String, File> buildSingleFileMap(File file) {
        HashMap<String, File> files = new HashMap<String, File>();
        // Joins user id, current milliseconds, a random number in [0, Integer.MAX_VALUE) and the
        // file name into one key, which is sent in the token request and used again to match
        // tokens to files.
        files.put((LoginHelper.getUserId() + System.currentTimeMillis() + random.nextInt(Integer.MAX_VALUE) + file.getName()), file);
        return files;
    }

    private HashMap<String, File>  buildFileMap(File[] files) {
        HashMap<String, File> filesMap = new HashMap<String, File>();
        for (File file : files) {
            // Every key also ends with the file name; keys that coincide would make the map
            // smaller than the TaskState total.
            filesMap.put((LoginHelper.getUserId() + System.currentTimeMillis() + random.nextInt(Integer.MAX_VALUE) + file.getName()), file);
        }
        return filesMap;
    }

    private void requestToken(String bucket, HashMap<String, File> files, JsonRequestListener l) {
        String url = "https://api.service.example/api/?sdk_module=live&sdk_method=s3upload.getToken";
        JsonRequest jsonRequest = new JsonRequest(url, l);
        jsonRequest.addGetParameter("bucket", bucket);

        // Keys are joined with commas in HashMap iteration order, not in the order the files were
        // given.
        StringBuffer filenames = new StringBuffer();
        Iterator iter = files.entrySet ().iterator ();
        File exampleFile = null;
        int size = files.size();
        int count = 0;
        while (iter.hasNext ()) {
            Map.Entry entry = (Map.Entry) iter.next ();
            filenames.append(entry.getKey());
            exampleFile = (File) entry.getValue();
            count++;
            // The count check leaves out the trailing comma: three keys give "k1,k2,k3", and one
            // key gives just "k1".
            if (count < size) {
                filenames.append(",");
            }
        }
        // exampleFile is the last entry iterated, which for a video is the only file, so fsize is
        // its length.
        if (TextUtils.equals(bucket, VIDEO_BUCKET) && exampleFile != null) {
            jsonRequest.addGetParameter("parallel", String.valueOf(retryCount));
            jsonRequest.addGetParameter("fsize", String.valueOf(exampleFile.length()));
        }

        jsonRequest.addGetParameter("filename", filenames.toString());
        // Deadline in seconds one hour ahead: at 1000000 ms it is 1000 + 3600 = 4600.
        jsonRequest.addGetParameter("deadline", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        jsonRequest.addGetParameter("insertOnly", "0");

        HttpClient.addRequest(jsonRequest);
    }

    public void  cancel() {
        // Only uploadBlock reads this flag, so token, direct-upload and CDN requests already
        // queued still run.
        cancelled = true;
    }

    void sendUploadRequest(final File file, String token, final UploadListener listener, final TaskState taskState) {
        // Direct uploads always go to this fixed address, not to the host list.
        String url = "http://upload2.storage.example/Object.upload";
        HttpListener l = new UploadResponseListener(this, taskState, listener);
        StringRequest request = new StringRequest(1, url,  l);
        request.addFiles(file.getAbsolutePath());
        // Here the token goes in the form body, whereas requestUploadUrl sends it as a header.
        request.addPostParameter("Authorization", token);
        request.setProgressRequestBody(new ProgressRequestBody.ProgressRequestListener() {
            @Override
            public void onRequestProgress(long uploadByteCount, long totalBytes, boolean done) {
                // Byte progress is forwarded only when the task has exactly one file, so
                // multi-image tasks report no progress here.
                if (listener != null && taskState.getTotalCount() == 1) {
                    listener.onProgress(uploadByteCount, totalBytes);
                }
            }
        });
        HttpClient.addRequest(request);
    }

    final void fetchCdn(String bucket, String filename, TaskState taskState, UploadListener listener) {
        String url = "https://api.service.example/api/?sdk_module=live&sdk_method=s3upload.getCdnUrl";
        // The bucket, task state, listener and object name go to UrlFetchListener, which receives
        // the reply.
        ModelRequest modelRequest = new ModelRequest<>(url, new UrlFetchListener(this, bucket, taskState, listener, filename));
        modelRequest.addGetParameter("bucket", bucket);
        modelRequest.addGetParameter("filename", filename);
        HttpClient.addRequest(modelRequest);
    }

    // posts to a url handed over by the upload flow
    void sendUrlRequest(String filename, String url, TaskState taskState, UploadListener listener) {
        // The reply is handled by FinishCheckListener, which gets the same task state and
        // filename.
        FinishCheckListener l = new FinishCheckListener(this, taskState, filename, listener);
        HttpClient.addRequest(new StringRequest(1, url, l));
    }

    void requestUploadUrl(String filename, File file, String token, int source, UploadListener listener) {
        // An empty host means the host list is used up; the method then returns without sending
        // anything or calling the listener.
        String host = currentHost();
        if (!TextUtils.isEmpty(host)) {
            // The whole file is hashed on the calling thread before any request is made.
            String hash = FileHasher.hashFile(file);
            // Reports the start of an upload: the key as rid, file length as ub, zero blocks and
            // requests, the source value in the bt slot, and status 1.
            reportUploadStats(filename, file.length(), 0, 0, source, 1);
            UploadRetryListener l = new UploadRetryListener(this, listener, filename, file, source, token, hash);
            StringRequest request = new StringRequest(1,
                    "http://" + host + "/Object.request/", l);
            // Token goes in the Authorization header; the hash and other details travel to
            // UploadRetryListener.
            request.addHeader("Authorization", token);
            HttpClient.addRequest(request);
        }
    }

    private static final String VIDEO_STATS_URL =
            "http://stats.service.example/vc.gif%s&ty=upload&st=%s";
    void reportUploadStats(String rid, long dataTotal, int uploaded, int request, int blockTotal, int st) {
        // dip is the current host and is empty once the host list is used up.
        String ip = currentHost();
        StringBuilder params= new StringBuilder();
        params.append("?cid=YOUR_CID&bid=YOUR_BID&uid=").append(LoginHelper.getUserId())
                .append("&pid=android&ver=").append(AppEnv.getVersionName())
                .append("&dip=").append(ip).append("&rid=").append(rid)
                .append("&ub=").append(dataTotal).append("&bc=").append(uploaded)
                .append("&rc=").append(request).append("&bt=").append(blockTotal);
        String url = String.format(VIDEO_STATS_URL, params.toString(), st);
        Stats.notifyShortvideoUpload(url);
    }

    void startBlockUpload(String filename, File file, String token,
                                  ObjectRequestResult request, UploadListener listener) {
        // A null request result starts nothing and calls no listener.
        if(request != null) {
            // Each call starts its own thread.
            BlockUploadThread thread = new BlockUploadThread(this, request, file,
                    token, listener, filename);
            thread.start();
        }
    }

    /**
     * Number of attempts per block in uploadBlock, separate from retryCount.
     */
    private static final int RETRY_COUNT = 3;

    private static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!url.contains("?")) {
            url += "?";
        }
        if (!(url.endsWith("&") || url.endsWith("?"))) {
            url += "&";
        }
        String extra = HttpUtils.getExtra(url);
        if(extra.indexOf("?") == 0) {
            extra = extra.substring(1);
        }
        return url+extra;
    }

    BlockUploadResult uploadBlock(File file, String filename,
                                          int index, ObjectRequestResult request,
                                          TaskState taskState, UploadListener listener) {
        // Checked once on entry; a cancel during the attempts below doesn't stop them.
        if (cancelled) {
            return null;
        }
        BlockUploadResult result = null;
        // Up to RETRY_COUNT attempts. An IOException or an unsuccessful response both fall through
        // to the next attempt, and after the last one the method returns null.
        for (int i = 0; i < RETRY_COUNT; i++) {
            ResponseBody body = null;
            try {
                long startBlock = request.block_heads.get(index).begin;
                long endBlock = request.block_heads.get(index).end;
                // Ranges are inclusive and must lie inside the file, with a length that fits an
                // int array. Begin 0 and end 1023 pass for a 2048-byte file and give 1024 bytes;
                // an invalid range returns null without any retry.
                if (startBlock < 0 || endBlock < startBlock || endBlock >= file.length()
                        || endBlock - startBlock >= Integer.MAX_VALUE) {
                    return result;
                }
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                String url = buildUrl(request.block_heads.get(index).nextBlockUrl);
                byte data[] = new byte[(int) (endBlock - startBlock + 1)];
                try {
                    raf.seek(startBlock);
                    raf.read(data);
                } finally {
                    raf.close();
                }
                RequestBody blockBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                        data);
                // The block's hash is sent as "bhash" next to the data, so it must be computed
                // from exactly the bytes uploaded.
                String blockHash = BlockHasher.hash(data);

                MultipartBody body1 = new MultipartBody.Builder()
                        .addFormDataPart("bhash", blockHash)
                        .addFormDataPart("file", "block", blockBody)
                        .setType(MediaType.parse("multipart/form-data"))
                        .build();

                //使用OKHTTP上传，不使用池化方式
                final Request request1 = new Request.Builder().url(url)
                        .post(body1)
                        .build();
                // execute() blocks the calling thread until the server answers.
                Response response = HttpDispatcher.getInstance().getClient().newCall(request1).execute();
                if(response.isSuccessful()) {
                    body = response.body();
                    result = BlockUploadResult.parse(body.string());
                    // The reply's next range, id and URL overwrite this block head, so the next
                    // call with the same index uploads the following block.
                    request.block_heads.get(index).begin = result.begin;
                    request.block_heads.get(index).end = result.end;
                    request.block_heads.get(index).blockId = result.blockId;
                    request.block_heads.get(index).nextBlockUrl = result.nextBlockUrl;
                    request.block_heads.get(index).isLastBlock = result.isLastBlock;
                    request.finish_num++;
                    if (taskState != null) {
                        taskState.incrementCompleted();
                    }
                    if (listener != null) {
                        // Progress here counts finished blocks against the task total, not bytes.
                        listener.onProgress(taskState.getCompletedCount(), taskState.getTotalCount());
                    }
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (body != null) {
                    // The response body is closed whatever happened in the attempt.
                    body.close();
                }
            }
        }
        return result;
    }

    private String currentHost() {
        // An index past the end gives an empty string instead of throwing, which callers take to
        // mean no host is left.
        return hostIndex >= hosts.size() ? "" : hosts.get(hostIndex);
    }
}
