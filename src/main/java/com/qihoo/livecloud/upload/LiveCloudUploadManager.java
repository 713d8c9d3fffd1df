/*
 * Runs one upload on its own Looper thread. The public entry methods check their input, start the
 * thread, and then choose a form upload (byte arrays and small files) or a three-step block
 * upload: request, parallel block transport, commit. Each step method called off the worker thread
 * re-posts itself to the worker handler, so completions arriving from other threads run there one
 * at a time. Attempts per candidate domain are counted against the control's max retry, and
 * running out moves to the next domain until none remain. UploadProgress feeds listener progress
 * and the stats records, and exit() ends the looper and the progress executor.
 */
package com.qihoo.livecloud.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.SDKUploadControl;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.UploadDataInfo;
import com.qihoo.livecloud.upload.bean.ObjectRequestResult;
import com.qihoo.livecloud.upload.blockupload.LiveCloudBlockUploadStep1;
import com.qihoo.livecloud.upload.blockupload.LiveCloudBlockUploadStep2;
import com.qihoo.livecloud.upload.blockupload.LiveCloudBlockUploadStep3;
import com.qihoo.livecloud.upload.formupload.LiveCloudFormUpload;
import com.qihoo.livecloud.upload.utils.UploadError;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class LiveCloudUploadManager extends Thread implements
        LiveCloudUploadEvent {
    /**
     * Message codes for WorkerThreadHandler. Each code re-runs one step method on the worker
     * thread.
     */
    private static final int ACTION_BLOCK_UPLOAD_STEP1 = 0x1011;
    private final static int ACTION_BLOCK_UPLOAD_STEP2 = 0x1012;
    private final static int ACTION_BLOCK_UPLOAD_STEP3 = 0x1015;
    private final static int ACTION_FORM_UPLOAD_BYTE = 0x1017;
    private static final int ACTION_WORKER_THREAD_QUIT = 0x1010;
    private final static int ACTION_BLOCK_UPLOAD_STEP2_OK = 0x1014;
    private final static int ACTION_START_FORM_UPLOAD = 0x1016;

    /**
     * Set only after Stats.userStart has run, so uploadFailed closes the stats session only when
     * one was opened.
     */
    private boolean needStatsStop = false;

    /**
     * Every HTTP task that has been launched and not removed. cancel() and releaseStep2() walk
     * this list.
     */
    private Vector<LiveCloudHttp> mAllHttp = new Vector<LiveCloudHttp>();
    private WorkerThreadHandler mWorkerHandler;
    /**
     * Attempts made at the current domain for block step 1. changeDomain() resets it to 0.
     */
    private AtomicInteger mCurrRetry = new AtomicInteger(0);
    private LiveCloudUploadConfig mConfig;
    private String mToken;
    /**
     * Progress step between listener updates. It is one fiftieth of the total, which gives about
     * 50 onProgress calls per upload.
     */
    private int flushProgressSize;
    OnUploadListener mListener;
    UploadProgress mUploadProgress;
    private int nextFlushProgressSize = 0;
    private String mCommitUrl;
    private ExecutorService mThreadPool;
    /**
     * 1 means block upload and 2 means form upload. It selects the URL suffix and the stats block
     * id.
     */
    private int mCurrUploadType;
    /**
     * Number of parallel step-2 transports still running. The commit starts when it drops to zero.
     */
    private AtomicInteger mUploadThreadNum = new AtomicInteger(0);

    private File fileTmp;
    private boolean mReady; // handler is bind whether or not !
    private UploadDot mUploadDot;

    private SDKUploadControl mUploadControl = new SDKUploadControl();
    /**
     * Candidate domains are tried in order. The index must stay below mDomainNum when used.
     */
    private int mDomainNum;
    private int mCurrDomainIndex;

    /**
     * Loads the control settings once per upload: retry limit, timeout, candidate names and
     * threshold. The single-thread executor delivers onProgress calls in order and off the worker
     * thread.
     */
    public LiveCloudUploadManager() {
        Stats.getUploadControlInfo(mUploadControl);
        mThreadPool = Executors.newSingleThreadExecutor();
        mUploadProgress = new UploadProgress();
        mUploadDot = new UploadDot();
        String[] candidateNames = mUploadControl.getCandidateNames();
        mDomainNum = candidateNames == null ? 0 : candidateNames.length;
        mCurrDomainIndex = 0;
    }

    private void asynUpdateProgress() {
        // Only one step is advanced per call. With a total of 1000 the step is 20: progress 25
        // fires a callback and moves the next mark to 40, while progress 30 fires nothing.
        if (mUploadProgress.getProgress() > nextFlushProgressSize) {
            nextFlushProgressSize += flushProgressSize;
            // After exit() shuts the pool down, updates are skipped rather than handed to
            // execute(), which would reject them.
            if (mThreadPool != null && !mThreadPool.isShutdown()) {
                mThreadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        mListener.onProgress(mUploadProgress.getTotalSize(),
                                mUploadProgress.getProgress());

                    }
                });
            }
        }
    }

    private int caluBlockid() {

        // Block id for whole-upload stats records: -2 for block upload, -4 for form upload, -1
        // before a type is chosen.
        int blockid = -1;
        if (mCurrUploadType == 1) {
            blockid = -2;
        } else if (mCurrUploadType == 2) {
            blockid = -4;
        }
        return blockid;
    }

    /**
     * Returns false after reporting failure (-998 dot, then error -109) once the last domain is
     * passed. When there are no candidate names at all, it fails on the first call.
     */
    public boolean changeDomain() {

        this.mCurrDomainIndex++;
        if (mCurrDomainIndex >= mDomainNum) {
            notifyUploadDataDot(6,
                    -998,
                    caluBlockid(), mUploadControl.getMaxRetry(), "defaultUri");

            uploadFailed(-109,
                    "Retry " + mCurrRetry.get()
                            + " times(use BlockUpload), but the upload failed!");
            return false;
        } else {

            mCurrRetry.set(0);
            // Keeps the highest progress seen so far, so the progress reported to the listener
            // does not go backwards when the next domain starts over.
            mUploadProgress.resetProgress();
        }
        return true;

    }

    /**
     * Called by transfer tasks with the number of bytes just sent. The listener only hears about
     * it once a flush step is crossed.
     */
    public void updateProgress(long size) {
        mUploadProgress.addProgress(size);
        asynUpdateProgress();
    }

    public void uploadFinish(String msg) {

        // Forces the final progress to equal the total, whatever the flush steps last reported.
        mListener.onProgress(mUploadProgress.getTotalSize(),
                mUploadProgress.getTotalSize());
        int blockid = -1;
        if (mCurrUploadType == 1) {
            blockid = -2;
        } else if (mCurrUploadType == 2) {
            blockid = -4;
            mListener.onBlockProgress(1, 1);  // 表单上传当成只有一个分块
        }

        mListener.onSuccess(msg);

        if (mConfig != null) {
            // A stats record with internal error 0 marks success. The stats session is closed only
            // when a config exists.
            notifyUploadDataDot(6, 0, blockid, 0,
                    "defaultUri");
            Stats.userStop(mConfig.getSid());
            Stats.userDestroy(mConfig.getSid());
        }

        exit();

    }

    /**
     * Every failure path ends here: the listener is notified, then the worker exits. Before
     * start() has run the handler is null, so exit() does nothing and only the listener is told.
     */
    public void uploadFailed(final int errorCode, final String message) {
        mListener.onFailed(new UploadError(errorCode, "LiveCloudUpload,"
                + message));
        if (needStatsStop && mConfig != null) {
            Stats.userStop(mConfig.getSid());
            Stats.userDestroy(mConfig.getSid());
        }
        exit();
    }

    /**
     * The listener is not null-checked here, unlike in uploadFile. An empty array or token fails
     * before the worker thread starts.
     */
    public void upload(byte[] uploadBytes, String extension, String token,
                       LiveCloudUploadConfig config, OnUploadListener listener) {
        this.mListener = listener;
        mConfig = config;
        this.mToken = token;

        if (uploadBytes == null || uploadBytes.length == 0) {
            uploadFailed(-112,
                    "upload data is NULL!");
            return;
        }
        mUploadProgress.setTotalSize(uploadBytes.length);
        if (TextUtils.isEmpty(mToken)) {
            uploadFailed(
                    -111,
                    "UploadToken is NULL!");
            return;
        }
        //start thread handle upload task
        start();
        if (mConfig != null) {
            //start upload stat function
            mUploadDot.start();
            mUploadDot.setTotalBytes(uploadBytes.length);
            mUploadDot.setSid(mConfig.getSid());
            Stats.userStart(mConfig.getSid(), mConfig.getUid(),
                    mConfig.getCid(), mConfig.getNet(), mConfig.getRid());
            needStatsStop = true;
        }

        // Arrays under 50 bytes give a step of 0. Every progress update above 0 then fires a
        // callback.
        flushProgressSize = uploadBytes.length / 50;
        nextFlushProgressSize = flushProgressSize;
        mCurrUploadType = 2;
        // Runs on the caller's thread, so this posts ACTION_FORM_UPLOAD_BYTE and the request is
        // built on the worker.
        startFormUploadForByteArray(0, uploadBytes, extension);
    }

    /**
     * A null listener or config throws instead of calling back. Other bad input goes through
     * uploadFailed with its own error code.
     */
    public void uploadFile(File file, String token,
                           LiveCloudUploadConfig config, OnUploadListener listener) {

        this.mListener = listener;
        mConfig = config;
        this.mToken = token;

        if (this.mListener == null) {
            throw new NullPointerException(
                    "OnUploadListener is null!");
        }
        if (this.mConfig == null) {
            throw new NullPointerException("LiveCloudConfig is null!");
        }

        if (TextUtils.isEmpty(this.mToken)) {
            uploadFailed(
                    -111,
                    "UploadToken is NULL!");
            return;
        }

        // 准备工作，判断上传文件是否存在，判断失败则回调失败
        if (file == null) {
            uploadFailed(
                    -104,
                    "Upload file is NULL!");
            return;

        }

        if (!file.exists()) {
            uploadFailed(
                    -105,
                    "File not exists");
            return;

        }

        if (file.isDirectory()) {
            uploadFailed(
                    -108,
                    "File is directory!");
            return;
        }

        if (file.length() == 0) {
            uploadFailed(
                    -113,
                    "File's size is 0 byte!");
            return;
        }
        // The thread starts only after every check passes, so an early failure leaves no looper
        // running.
        start();
        mUploadProgress.setTotalSize(file.length());
        fileTmp = file;

        //start upload stat function
        mUploadDot.start();
        mUploadDot.setTotalBytes(file.length());
        mUploadDot.setSid(mConfig.getSid());
        Stats.userStart(mConfig.getSid(), mConfig.getUid(), mConfig.getCid(), mConfig.getNet(), mConfig.getRid());
        needStatsStop = true;

        flushProgressSize = (int) (file.length() / 50);
        nextFlushProgressSize = flushProgressSize;

        int filesizeThrehold = mUploadControl.getFileSizeThreshhold();

        // Example: with a threshold of 2048, a 3,000,000-byte file takes the block path, while a
        // 2,048,000-byte file does not and is form uploaded.
        if (file.length() > filesizeThrehold * 1000) {
            mCurrUploadType = 1;
            startBlockUpload();

        } else {
            mCurrUploadType = 2;
            startFormUpload(0);
        }
    }

    private String getDomainName() {
        String[] candidateNames = mUploadControl.getCandidateNames();
        if (candidateNames != null && candidateNames.length > 0) {
            // Relies on changeDomain() keeping mCurrDomainIndex below the array length.
            return candidateNames[this.mCurrDomainIndex];

        } else {
            throw new NullPointerException("LiveCloudUpload,Upload url is null! Get UploadControl failed! ");
        }
    }

    public String createUrl() {

        // Throws NullPointerException when the control has no candidate names.
        String uploadUrl = getDomainName();

        // The raw candidate name is resolved before a scheme is added. The lookup blocks, which is
        // why this runs on the worker thread.
        String dip = getInetAddress(uploadUrl);
        mUploadDot.setDip(dip);

        // A bare host name gets the http scheme and a trailing slash before the endpoint suffix is
        // appended.
        if (!uploadUrl.toLowerCase().startsWith("http://")) {
            uploadUrl = "http://" + uploadUrl;
        }
        if (!uploadUrl.endsWith("/")) {
            uploadUrl += "/";
        }

        // Block upload's first request goes to Object.request. Form upload posts directly to
        // Object.upload.
        if (mCurrUploadType == 1) {

            uploadUrl += "Object.request";

        } else {

            uploadUrl += "Object.upload";

        }
        return uploadUrl;
    }

    private String getInetAddress(String url) {
        String ip;
        try {
            ip = InetAddress.getByName(url).getHostAddress();
        } catch (UnknownHostException e) {
            // If resolution fails, the name itself is recorded as the destination IP.
            ip = url;
            e.printStackTrace();
        }

        return ip.trim();
    }

    /**
     * Uses the shared mCurrRetry counter instead of a parameter, so every entry into step 1 counts
     * as one attempt at the current domain.
     */
    public void startBlockUpload() {
        if (Thread.currentThread() != this) {
            if (mWorkerHandler != null) {
                mWorkerHandler.sendEmptyMessage(ACTION_BLOCK_UPLOAD_STEP1);
            }
            return;
        }

        int currRetry = mCurrRetry.get();
        // changeDomain() is evaluated only once retries are used up. When it returns false, the
        // upload has already been failed and the worker told to exit.
        if (currRetry >= mUploadControl.getMaxRetry()
                && !changeDomain()) {

            return;
        }

        String uploadUrl = createUrl();

        LiveCloudHttpParam param = new LiveCloudHttpParam();
        // The control's max time is in seconds, and the request timeout is in milliseconds.
        param.setTimeout(mUploadControl.getMaxTime()*1000);
        HashMap<String, String> header = new HashMap<String, String>();
        // The token goes in the Authorization header for step 1. The form upload instead passes it
        // to the task through setToken.
        header.put("Authorization", mToken);
        param.setRequestProperty(header);
        if (mConfig != null) {
            param.setParameter(mConfig.getConfigHash());
        }

        LiveCloudBlockUploadStep1 task = new LiveCloudBlockUploadStep1(this, uploadUrl, param);

        addHttp(task);
        task.setCurrRetry(currRetry);
        task.post();

        // Counts this attempt so that the next call compares against the retry limit.
        mCurrRetry.addAndGet(1);

    }

    /**
     * The caller passes the retry count. After a successful domain switch it starts again at 0.
     */
    public void startFormUpload(int currRetry) {
        if (Thread.currentThread() != this) {
            if (mWorkerHandler != null) {
                Message msg = new Message();
                msg.what = ACTION_START_FORM_UPLOAD;
                msg.obj = new Object[]{
                        currRetry};
                mWorkerHandler.sendMessage(msg);
            }
            return;
        }

        if (currRetry >= mUploadControl.getMaxRetry()) {
            if (!changeDomain()) {
                return;
            } else {
                currRetry = 0;
            }
        }
        String url = createUrl();
        LiveCloudHttpParam param = new LiveCloudHttpParam();
        param.setTimeout(mUploadControl.getMaxTime()*1000);

        if (mConfig != null) {
            param.setParameter(mConfig.getConfigHash());
        }

        LiveCloudFormUpload task = new LiveCloudFormUpload(this, url, param);
        addHttp(task);
        task.setCurrRetry(currRetry);
        task.setToken(mToken);
        // fileTmp was set by uploadFile before this call was posted.
        task.uploadFile(fileTmp);
    }

    /**
     * Same flow as startFormUpload, but the bytes and extension travel inside the message so the
     * request is built on the worker.
     */
    public void startFormUploadForByteArray(int currRetry, byte[] uploadBytes, String extension) {
        if (Thread.currentThread() != this) {
            if (mWorkerHandler != null) {
                Message msg = new Message();
                msg.what = ACTION_FORM_UPLOAD_BYTE;
                msg.obj = new Object[]{currRetry, uploadBytes, extension};
                mWorkerHandler.sendMessage(msg);
            }
            return;
        }

        if (currRetry >= mUploadControl.getMaxRetry()) {
            if (!changeDomain()) {
                return;
            } else {
                currRetry = 0;
            }
        }
        String url = createUrl();
        LiveCloudHttpParam param = new LiveCloudHttpParam();
        param.setTimeout(mUploadControl.getMaxTime()*1000);

        if (mConfig != null) {
            param.setParameter(mConfig.getConfigHash());
        }

        LiveCloudFormUpload task = new LiveCloudFormUpload(this, url, param);
        addHttp(task);
        task.setCurrRetry(currRetry);
        task.setToken(mToken);
        task.uploadData(uploadBytes, extension);
    }

    /**
     * The counter is set before any transport starts, so early completions cannot bring it to zero
     * too soon. With parallel 3, tasks start at indexes 0 to 2 and the commit waits for three
     * completion signals.
     */
    public void startBlockUploadTransport(ObjectRequestResult objResult) {
        int parallel = objResult.parallel;
        this.mUploadThreadNum.set(parallel);
        mCommitUrl = objResult.commit_url;

        for (int i = 0; i < parallel; i++) {
            blockUploadStep2(objResult, i, 0);
        }
    }

    public void blockUploadStep2(ObjectRequestResult objResult, int index,
                                 int currRetry) {
        if (Thread.currentThread() != this) {
            if (mWorkerHandler != null) {
                Message msg = new Message();
                msg.what = ACTION_BLOCK_UPLOAD_STEP2;
                msg.obj = new Object[]{objResult, index, currRetry};
                mWorkerHandler.sendMessage(msg);
            }
            return;
        }

        // Each parallel stream sends to the next-block URL of its own block head. The index must
        // be within block_heads.
        String url = objResult.block_heads.get(index).next_block_url;
        LiveCloudHttpParam param = new LiveCloudHttpParam();


        param.setTimeout(mUploadControl.getMaxTime()*1000);

        if (mConfig != null) {
            param.setParameter(mConfig.getConfigHash());
        }

        LiveCloudBlockUploadStep2 task = new LiveCloudBlockUploadStep2(this,
                url, param);
        addHttp(task);
        task.setObjectRequestResult(objResult);
        // The step-2 task receives the retry limit and its current count. The count comes back
        // through the message when the step is re-posted.
        task.setMaxRetryTimes(mUploadControl.getMaxRetry());
        task.setCurrRetry(currRetry);
        task.setIndex(index);
        task.upload(fileTmp);
    }

    @Override
    public synchronized void start() {
        if (!isReady()) {
            super.start();
            waitForReady();
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        mWorkerHandler = new WorkerThreadHandler(this);
        // Set only after mWorkerHandler is assigned, so waitForReady() cannot return before the
        // handler exists.
        mReady = true;
        Looper.loop();
    }

    /*
    * Make sure the mReady is true when this method returns.
    */
    private final void waitForReady() {
        // Polls every 20 ms. An interrupt is printed and the wait continues.
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Holds the manager until release() clears it. Messages that arrive after that are logged and
     * dropped.
     */
    private final static class WorkerThreadHandler extends Handler {

        private LiveCloudUploadManager mWorkerThread;

        WorkerThreadHandler(LiveCloudUploadManager thread) {
            this.mWorkerThread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWorkerThread == null) {
                Logger
                        .w("LiveCloudUpload", "LiveCloudUpload, handler is already released! "
                                + msg.what);
                return;
            }

            switch (msg.what) {
                case ACTION_WORKER_THREAD_QUIT:
                    mWorkerThread.exit();
                    break;
                case ACTION_BLOCK_UPLOAD_STEP1:
                    mWorkerThread.startBlockUpload();
                    break;
                case ACTION_BLOCK_UPLOAD_STEP2:
                    // The casts follow the order in which blockUploadStep2 packs its Object[]:
                    // result, index, retry.
                    Object[] objects = (Object[]) msg.obj;
                    mWorkerThread.blockUploadStep2(
                            (ObjectRequestResult) objects[0],
                            (Integer) objects[1], (Integer) objects[2]);
                    break;
                case ACTION_BLOCK_UPLOAD_STEP2_OK:
                    mWorkerThread.checkBlockUploadTransportOK();
                    break;
                case ACTION_BLOCK_UPLOAD_STEP3:
                    Object[] oobjs = (Object[]) msg.obj;
                    mWorkerThread.blockUploadStep3((Integer) oobjs[0]);
                    break;
                case ACTION_START_FORM_UPLOAD:
                    Object[] objsRetry = (Object[]) msg.obj;
                    mWorkerThread.startFormUpload((Integer) objsRetry[0]);
                    break;
                case ACTION_FORM_UPLOAD_BYTE:
                    Object[] objsRetryBytes = (Object[]) msg.obj;
                    mWorkerThread.startFormUploadForByteArray((Integer) objsRetryBytes[0],
                            (byte[]) objsRetryBytes[1],
                            (String) objsRetryBytes[2]);
                    break;
            }
        }

        public void release() {
            mWorkerThread = null;
        }
    }

    /**
     * Collects the connection details and timing for one upload and sends them to Stats as a
     * single record.
     */
    private static class UploadDot {

        /**
         * start() resets this when the upload actually begins, so construction time does not count
         * toward the speed.
         */
        private long startTime = System.currentTimeMillis();
        private int conTime = 0;
        private int respTime = 0;
        private String dip;
        private long totalBytes;

        private String sid;

        public UploadDot() {

        }

        private double getAvgSpeed(long actualUpload) {
            int timegaps = (int) (System.currentTimeMillis() - startTime);
            // Bytes per second in integer arithmetic, converted to double only at the end. 500,000
            // bytes over 2,000 ms gives 250,000.
            return actualUpload * 1000 / timegaps;
        }

        public void notifyUploadData(int userErrCode,
                                     int internalErrCode, int blockid, int retryCount,
                                     long actualUpload, String url) {
            UploadDataInfo info = new UploadDataInfo();
            info.setUri(url);
            info.setDip(dip);
            info.setConTime(conTime);
            info.setRespTime(respTime);
            info.setAvgSpeed(getAvgSpeed(actualUpload));
            info.setTotalBytes(totalBytes);
            info.setErrCode(internalErrCode);
            info.setBlockID(blockid);
            info.setRetryCnt(retryCount);

            // Without a sid, no record is sent; a warning is logged instead. This happens when a
            // byte-array upload has no config.
            if (!TextUtils.isEmpty(sid)) {
                Stats.notifyUploadData(sid, userErrCode, info);
            } else {
                Logger.w("LiveCloudUpload", "dev, Warning!! sid is null!");
            }

        }

        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public void setDip(String dip) {
            this.dip = dip;
        }

        public void start() {
            this.startTime = System.currentTimeMillis();
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    /**
     * Byte progress is kept in atomics because it is updated from task threads and read on the
     * progress executor.
     */
    static class UploadProgress {
        private AtomicLong total = new AtomicLong(0);
        private AtomicLong actualUpload = new AtomicLong(0);
        /**
         * High-water mark of actualUpload, saved when switching domains.
         */
        private AtomicLong maxUpload = new AtomicLong(0);
        private AtomicInteger mTotalBlockNum = new AtomicInteger(0);
        private AtomicInteger mUploadedBlockNum = new AtomicInteger(0);

        private UploadProgress() {
        }

        public long getTotalSize() {
            return total.get();
        }

        public void setTotalSize(long fileSize) {
            total.set(fileSize);
        }

        private void resetBlockProgress(int totalBlockNum) {
            mTotalBlockNum.set(totalBlockNum);
            mUploadedBlockNum.set(0);
        }

        public int addBlockProgress() {
            return mUploadedBlockNum.addAndGet(1);
        }

        /**
         * @return The number of uploaded blocks, capped at the total block number.
         */
        public int getBlockProgress() {

            // Example: with 4 blocks and 5 completions counted, it reports 4.
            return mUploadedBlockNum.get() > mTotalBlockNum.get() ? mTotalBlockNum
                    .get() : mUploadedBlockNum.get();
        }

        /**
         * @return The Block number.
         */
        public int getTotalBlockNum() {
            return mTotalBlockNum.get();
        }

        /**
         * @return The Actual uploaded file size.
         */
        public long getActualUpload() {
            return actualUpload.get();
        }

        /**
         * Return the current uploaded file size.
         */
        public long getProgress() {
            // The larger of the current and the saved progress, capped at the total. With total
            // 1000, actual 300 and saved 600, it returns 600; with actual 1200, it returns 1000.
            long now = actualUpload.get() > maxUpload.get() ? actualUpload.get()
                    : maxUpload.get();
            return now > total.get() ? total.get() : now;
        }

        public void addProgress(long value) {
            actualUpload.addAndGet(value);
        }

        public void resetProgress() {
            // Only raises the mark. actualUpload itself is not cleared, so bytes sent before the
            // switch keep counting.
            if (actualUpload.get() > maxUpload.get()) {
                maxUpload.set(actualUpload.get());
            }
        }
    }

    /**
     * Commit step. It uses mCommitUrl saved by startBlockUploadTransport, so it must run after the
     * transport has started.
     */
    public void blockUploadStep3(int currRetry) {
        if (Thread.currentThread() != this) {
            if (mWorkerHandler != null) {
                Message msg = new Message();
                msg.what = ACTION_BLOCK_UPLOAD_STEP3;
                msg.obj = new Object[]{currRetry};
                mWorkerHandler.sendMessage(msg);
            }
            return;
        }

        LiveCloudHttpParam param = new LiveCloudHttpParam();

        param.setTimeout(mUploadControl.getMaxTime()*1000);

        if (mConfig != null) {
            param.setParameter(mConfig.getConfigHash());
        }

        LiveCloudBlockUploadStep3 task = new LiveCloudBlockUploadStep3(this,
                mCommitUrl, param);
        addHttp(task);
        task.setMaxRetry(mUploadControl.getMaxRetry());
        task.setCurrRetry(currRetry);
        task.post();
    }

    public void checkBlockUploadTransportOK() {
        if (Thread.currentThread() != this) {
            if (mWorkerHandler != null) {
                mWorkerHandler.sendEmptyMessage(ACTION_BLOCK_UPLOAD_STEP2_OK);
            }
            return;
        }
        // Each finished stream posts here. Only the last one to finish starts the commit, with its
        // retry count at 0.
        if (this.mUploadThreadNum.decrementAndGet() <= 0) {
            blockUploadStep3(0);
        }
    }

    public void addHttp(LiveCloudHttp http) {
        // Vector's own synchronization allows tasks on other threads to add and remove entries.
        mAllHttp.add(http);
        Logger.d("LiveCloudUpload", "LiveCloudUpload, addHttp...,size is:"
                + mAllHttp.size() + ", http is : " + http.getClass().getName());
    }

    public void removeHttp(LiveCloudHttp http) {
        mAllHttp.remove(http);
        Logger.d("LiveCloudUpload", "LiveCloudUpload, removeHttp...,size is:"
                + mAllHttp.size() + ", http is : " + http.getClass().getName());
    }

    /**
     * Only the worker thread quits its own looper. Other threads post ACTION_WORKER_THREAD_QUIT,
     * and messages still queued behind it are not handled.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            if (mWorkerHandler != null) {
                mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            }
            return;
        }
        mReady = false;
        Looper.myLooper().quit();
        if (mWorkerHandler != null) {
            mWorkerHandler.release();
        }
        if (mThreadPool != null) {
            // shutdown() lets progress callbacks already queued finish, and asynUpdateProgress
            // stops queuing new ones.
            mThreadPool.shutdown();
        }
        Logger.w("LiveCloudUpload", "LiveCloudUpload, WorkerThead exit()...");
    }

    public void notifyUploadDataDot(int userErrCode, int internalErrCode, int blockid,
                                    int retryCount, String currentUrl) {
        // Reports raw bytes sent, not the capped progress, so the speed reflects every retried
        // byte.
        long actualUpload = mUploadProgress.getActualUpload();
        mUploadDot.notifyUploadData(userErrCode, internalErrCode, blockid, retryCount, actualUpload, currentUrl);

    }

    public void releaseStep2() {

        // Cancels only tasks that are still running, then empties the list whether or not each one
        // was cancelled.
        for (int size = 0; size < mAllHttp.size(); size++) {
            LiveCloudHttp http = mAllHttp.elementAt(size);
            if (http != null && http.isRunning()) {
                http.cancelHttpRequest();
            }
        }
        mAllHttp.removeAllElements();
    }

    /**
     * May be called from any thread. Every listed task is cancelled whether or not it is running,
     * and the final failure posts the worker's exit.
     */
    @Override
    public void cancel() {
        if (mAllHttp.size() > 0) {
            for (int size = 0; size < mAllHttp.size(); size++) {
                LiveCloudHttp http = mAllHttp.elementAt(size);
                if (http != null) {
                    http.cancelHttpRequest();
                }
            }

            mAllHttp.removeAllElements();
        }
        // The -999 cancel record is sent only when a stats session was opened.
        if (needStatsStop) {
            notifyUploadDataDot(6, -999, caluBlockid(), 0,
                    "defaultUri");
        }
        uploadFailed(-110, "User canceled upload!");
    }

    public void addBlockProgress() {
        this.mUploadProgress.addBlockProgress();
        // Reports the total block count and the capped completed count after each block finishes.
        mListener.onBlockProgress(mUploadProgress.getTotalBlockNum(), mUploadProgress.getBlockProgress());
    }

    public void resetBlockProgress(int totalBlockNum) {
        // Sets the block total and clears the completed count, then reports 0 of the total to the
        // listener.
        this.mUploadProgress.resetBlockProgress(totalBlockNum);
        mListener.onBlockProgress(mUploadProgress.getTotalBlockNum(), mUploadProgress.getBlockProgress());
    }

}
