/*
 * Feeds chat subtitles to a replay for one live session. The constructor clears a per-session
 * directory and starts a SubtitleIndexLoader. The index file fetched by downLoadMainFile is
 * checked by verifyIntegrity and parsed into downloadQueue as segments. Segment files fetched by
 * downloadSubFile are parsed into the link buffer of ChatBeans. A timer-started SubtitleParseTask
 * runs a loop that advances a playback-second clock while playing, takes due beans through
 * getCurrentSubtitle and posts each one on the event bus; getCurrentSubtitle also requests more
 * segments as the buffer drains.
 */
package com.bralefen.sdk.liveinteract.replay;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.Request.DownloadFileRequest;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

public class SubtitleManager {
    /**
     * Paths are built by appending liveId straight onto this value, so it must end with a
     * separator for session folders to nest inside it.
     */
    String BASE_PATH = null;

    private HttpTask httpTask;

    /**
     * Parsed chat beans in file order, filled by readFile and drained from the head by
     * getCurrentSubtitle.
     */
    LinkedBlockingDeque<ChatBean> link;

    public static final int SUBTITLE_BUFFER_LENGTH = 5000;

    /**
     * Index segments in file order; queueLength minus its current size gives the number of the
     * segment file to save.
     */
    LinkedBlockingDeque<SubtitleSegment> downloadQueue;

    String mainUrl;
    String liveId;
    int queueLength = 0;
    /**
     * Set once a chained download fills the buffer; until then getCurrentSubtitle starts no
     * downloads itself.
     */
    boolean initFinish = false;

    public static final int INDEX_FILE = 0x01;
    public static final int SUBTITLE_FILE = 0x02;

    private boolean isPlaying = false;

    private boolean isLoading = true;

    private Timer parseTimer;
    private SubtitleParseTask parseJob;

    /**
     * downloadSubFile drops requests stamped before this value; it is set to the construction time
     * here and can be moved by setAvaliableTime.
     */
    private long avaliableTimeMillis;
    /**
     * Start time of the first index segment, used with the first parsed bean to derive beginTime.
     */
    private int firstChatBeanTime;

    /**
     * Offset from playback seconds to bean time, fixed by the first parsed bean.
     */
    long beginTime;
    private boolean timeinit = false;
    /**
     * Cleared when getCurrentSubtitle starts a download, and set again only when a chained
     * download fills the buffer, so at most one such request is outstanding.
     */
    boolean addingSubFinish = true;
    private static final String TAG = "SubtitleManager";

    public SubtitleManager(Context context, String liveId, String url, String publishTime){


        LogUtils.d(TAG, "SubtitleManager:liveId:", liveId, "url:", url, "publishtime:", publishTime);

        avaliableTimeMillis = System.currentTimeMillis();

        mainUrl = url;

        link = new LinkedBlockingDeque<>();
        downloadQueue = new LinkedBlockingDeque<>();



        init(context, liveId);
    }

    /**
     * Creates missing parent folders and an empty file so the download has a target; a creation
     * error is only logged.
     */
    private void checkFile(String filepath){
        LogUtils.d(TAG, "checkFile:filePath: ", filepath);
        File file = new File(filepath);
        if(!file.exists()){
            File filedir = new File(file.getParent());
            if(!filedir.exists()){
                filedir.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (final IOException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "checkFile:e: ", e);
            }
        }
    }

    final void downLoadMainFile(String url, String dirname, String liveId, long time){

        // The index is saved as <dirname><liveId>/<liveId>_index.txt, the same path that
        // verifyIntegrity and initSubtitleFile rebuild.
        String savepath = dirname + liveId + "/" +liveId + "_index.txt";

        LogUtils.d(TAG, "downLoadMainFile:url:", url, "savepath:", savepath);

        if(TextUtils.isEmpty(url)) {
            return;
        }

        if(TextUtils.isEmpty(savepath)) {
            return;
        }

        if (!URLUtil.isValidUrl(url)) {
            return;
        }

        checkFile(savepath);

        LogUtils.d(TAG, "downloadSubFile:new File(savepath).exists(): ", new File(savepath).exists());

        // time travels through the listener to verifyIntegrity and then to initSubtitleFile.
        IndexFileListener listener = new IndexFileListener(this, savepath, dirname, time);

        DownloadFileRequest request = new DownloadFileRequest(url, listener, savepath);
        // Only the latest request is held, so later cancel calls reach only the most recent
        // download.
        httpTask = HttpClient.addRequest(request);

        LogUtils.d(TAG, "downLoadMainFile:request.getUrl():", request.getUrl());
        LogUtils.d(TAG, "downLoadMainFile:httpTask:", httpTask);

    }

    final void downloadSubFile(String url, String savepath, long timestamp, long segmentEndTime){

        LogUtils.d(TAG, "downloadSubFile:savepath: ", savepath, ":Link size：", getBufferLength(), " time:", timestamp, " timestamp:", segmentEndTime, "url:", url);

        if(TextUtils.isEmpty(url)) {
            return;
        }

        if(TextUtils.isEmpty(savepath)) {
            return;
        }

        // A stale request is skipped; for example, stamp 1000 against an available time of 1500
        // starts nothing.
        if (timestamp < getAvaliableTime()){
            return;
        }

        if (!URLUtil.isValidUrl(url)) {
            return;
        }

        checkFile(savepath);

        LogUtils.d(TAG, "downloadSubFile:new File(savepath).exists(): ", new File(savepath).exists());

        // The listener takes the end time before the stamp, reversing this method's parameter
        // order.
        SubtitleFileListener listener = new SubtitleFileListener(this, savepath, segmentEndTime, timestamp);

        DownloadFileRequest request = new DownloadFileRequest(url, listener, savepath);
        httpTask = HttpClient.addRequest(request);

        LogUtils.d(TAG, "downloadSubFile:request.getUrl():", request.getUrl());
        LogUtils.d(TAG, "downloadSubFile:httpTask:", httpTask);


    }

    private long getAvaliableTime() {
        return avaliableTimeMillis;
    }

    final int getBufferLength(){
        return link.size();
    }

    /**
     * An empty id or base path returns before liveId is set, and no loader is started.
     */
    private void init(final Context context, String id) {
        LogUtils.d(TAG, "init:liveId:", id);
        if(TextUtils.isEmpty(id)) {
            return;
        }
        initPath(context);
        if(TextUtils.isEmpty(BASE_PATH)) {
            return;
        }
        this.liveId = id;

        // Any leftover folder for this session is removed so parsing starts from fresh downloads.
        if(new File(BASE_PATH + id + "/").exists()) {
            FileUtils.deleteFile(BASE_PATH + id + "/");
        }

        FileUtils.createDir(BASE_PATH + id + "/");

        SubtitleIndexLoader loader = new SubtitleIndexLoader(this, id);
        loader.start();
    }

    /**
     * If the base folder already exists it is deleted and remade, which also removes the folders
     * of other sessions kept under it.
     */
    private void initPath(final Context context) {
        if (TextUtils.isEmpty(BASE_PATH)) {
            BASE_PATH = HJDirUtils.getSubtitleDir();
        }

        File baseFile = new File(BASE_PATH);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }else{
            FileUtils.deleteFile(BASE_PATH);
            baseFile.mkdirs();
        }
    }

    /**
     * startTime puts the given time on the segment scale by subtracting beginTime. Segments ending
     * before it are skipped, and the first one left is downloaded. For example, beginTime 0 and
     * timestamp 120 skip every segment whose endTime is below 120.
     */
    final void initSubtitleFile(String dirname, String id, long timestamp){
        String path = dirname + id + "/" +id + "_index.txt";
        long startTime = timestamp - beginTime;
        if(TextUtils.isEmpty(dirname)){
            return;
        }
        if(TextUtils.isEmpty(id)){
            return;
        }

        readFile(path, INDEX_FILE, getAvaliableTime());
        // This is recorded before polling so the file numbers computed later count from the full
        // queue.
        queueLength = downloadQueue.size();
        SubtitleSegment seg = downloadQueue.poll();
        if(seg != null){
            // This is only taken before the first subtitle file is read, so beginTime pairs the
            // first bean with the first segment.
            if(!timeinit){
                firstChatBeanTime = seg.startTime;
            }
        }
        while(seg != null && seg.endTime < startTime){
            seg = downloadQueue.poll();
        }
        // This counts every segment polled, the skipped ones included, so the number matches the
        // segment's place in the index.
        int index = queueLength - downloadQueue.size();
        if(seg != null) {
            downloadSubFile(seg.url, BASE_PATH + id + "/sub/" + id + "_" + index + ".txt", System.currentTimeMillis(), timestamp);
        }
    }

    /**
     * Synchronized so that parses from different callers do not interleave on the shared queue and
     * buffer. Index lines other than the two markers must be start,end,url. Lines with another
     * field count are skipped, and a non-numeric time throws NumberFormatException, which these
     * catch blocks do not handle. For a subtitle file, each line is one ChatBean.
     */
    final synchronized void readFile(String path, int type, long time) {
        BufferedReader filein = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;
        String line;


        try {

            fis = new FileInputStream(path);
            isr = new InputStreamReader(fis);
            filein = new BufferedReader(isr);

            while ((line = filein.readLine()) != null) {
                if (type == INDEX_FILE) {
                    if(line.equals("index_start") || line.equals("index_end")) {
                        continue;
                    }
                    String[] linevalues = line.split(",");
                    if(linevalues.length==3) {
                        int starttime = Integer.valueOf(linevalues[0]);
                        int endtime = Integer.valueOf(linevalues[1]);
                        String url = linevalues[2];
                        downloadQueue.offer(new SubtitleSegment(starttime, endtime, url));
                    }
                }

                if (type == SUBTITLE_FILE) {
                    ChatBean chatBean = new ChatBean(false);
                    chatBean.parse(line);
                    // The first bean fixes beginTime; for example, bean time 5030 with a first
                    // segment starting at 30 gives 5000.
                    if(!timeinit){
                        beginTime = chatBean.time - firstChatBeanTime;
                        timeinit = true;
                    }
                    // Beans earlier than time are not buffered.
                    if(chatBean.time>= time){
                        link.offer(chatBean);
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }finally {
            try {
                if(filein != null){
                    filein.close();
                }
                if(isr != null) {
                    isr.close();
                }
                if(fis !=null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    final void setAvaliableTime(long timestamp){
        this.avaliableTimeMillis = timestamp;
    }

    /**
     * Accepts the index only if its first line is exactly index_start and its last line starts
     * with index_end. On a mismatch the whole session directory is deleted and loading stops. On
     * success initSubtitleFile runs with the same timestamp. An empty file is handled as if
     * missing.
     */
    final void verifyIntegrity(String zipPath, String dirName, long timestamp) {
        try {
            RandomAccessFile accessFile = new RandomAccessFile(zipPath, "r");
            // 獲得檔案內容長度
            long fileLength = accessFile.length();
            if (fileLength == 0) {
                throw new FileNotFoundException();
            }

            // 檢查頭部是否完整
            long fileHeaderPostion = 0;
            // The scan starts at byte 1 and stops at the first newline, whose offset is the first
            // line's length; for example, index_start\n gives 11.
            while (fileHeaderPostion < fileLength - 1) {
                fileHeaderPostion++;
                accessFile.seek(fileHeaderPostion);// 將檔案記錄指標定位到fileHeaderPostion
                if (accessFile.readByte() == '\n') {
                    break;
                }
            }
            // 搜尋到最後一個位元組時讀取整個檔案
            int headerPos = (int) (fileHeaderPostion == fileLength - 1 ? fileLength : fileHeaderPostion);
            accessFile.seek(0);// 將檔案記錄指標定位到首部
            byte[] indexStart = new byte[headerPos];
            accessFile.read(indexStart);// 將檔案的記錄位元內容讀入一個byte陣列中
            if(!new String(indexStart).equals("index_start")){
                // 不符合檔案頭部定義
                LogUtils.d(TAG, "Checking head failure, head:" + new String(indexStart));
                accessFile.close();
                // 刪除目錄
                FileUtils.deleteFile(dirName);
                return;
            }

            // 檢查檔案尾部是否完整
            long fileFooterPosition = fileLength - 1;
            // The scan starts one byte before the last one, so a final newline is passed over and
            // the newline before the last line is found.
            while (fileFooterPosition > 0) {
                fileFooterPosition--;
                // 從尾部往前尋找0x0a(換行)
                accessFile.seek(fileFooterPosition);
                if (accessFile.readByte() == '\n') {
                    break;
                }
            }
            // With no earlier newline, the read starts at byte 0 and covers the whole file.
            if (fileFooterPosition == 0) {
                // 檔案只有一行（異常）
                accessFile.seek(0);
            }
            // After readByte the pointer sits just past the newline, so this array is one byte
            // longer than what remains and its last byte stays zero, which startsWith allows.
            byte[] indexEnd = new byte[(int) (fileLength - fileFooterPosition)];
            accessFile.read(indexEnd);
            if(!new String(indexEnd).startsWith("index_end")){
                // 不符合檔案尾部定義(即沒有尾部標記或尾部已損壞)
                LogUtils.d(TAG, "Checking tail failure, tail:" + new String(indexEnd));
                accessFile.close();
                // 刪除目錄
                FileUtils.deleteFile(dirName);
                return;
            }
            accessFile.close();
            // 成功校驗完整性
            if(new File(BASE_PATH + liveId + "/" +liveId + "_index.txt").exists()){
                initSubtitleFile(BASE_PATH,liveId, timestamp);
            }
            return;
        } catch (FileNotFoundException e) {
            LogUtils.d(TAG, "File does not exist!");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.d(TAG, "Downloading main subtitle file not complete!!");
            e.printStackTrace();
        }
    }

    /**
     * Adds beginTime to turn a playback second into bean time, then discards beans two or more
     * behind it. Beans up to that time are returned, and the first later bean is left buffered.
     * For example, startTime 100 with beans 97, 99, 100 and 101 drops 97, returns 99 and 100, and
     * keeps 101.
     */
    public LinkedList<ChatBean> getCurrentSubtitle(long timestamp) {
        long startTime = timestamp + beginTime;

        LinkedList<ChatBean> chatBeans = new LinkedList<ChatBean>();

        if(link.isEmpty() || getBufferLength() == 0){
            return chatBeans;
        }


        while (!link.isEmpty() && (link.peek().time + 2) <= startTime){
            link.poll();
        }
        if (link.isEmpty()) {
            return chatBeans;
        }

        do {
            if (link.peek().time > startTime) {
                // A refill is requested only after the first chained fill has finished, while the
                // buffer is below its limit and no earlier refill is pending.
                if (initFinish && getBufferLength() < SUBTITLE_BUFFER_LENGTH && addingSubFinish) {
                    SubtitleSegment seg = downloadQueue.poll();
                    int index = queueLength - downloadQueue.size();
                    if (seg != null) {
                        downloadSubFile(seg.url, BASE_PATH + liveId + "/sub/" + liveId + "_" + index + ".txt", System.currentTimeMillis(), startTime);
                        addingSubFinish = false;
                    }
                }
                break;
            } else {
                chatBeans.add(link.poll());
            }
        } while (getBufferLength() != 0);
        return chatBeans;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * parseJob must already exist, so startParseJob has to run first. The parse clock takes the
     * playback second, while the jump task gets the bean-scale time.
     */
    public void jumpToTimestamp(long currentTime){
        long jumpToTimestamp = currentTime + beginTime;
        parseJob.resetTime(currentTime);
        if(httpTask != null) {
            httpTask.cancel();
        }

        SubtitleJumpTask jumpJob = new SubtitleJumpTask(this, jumpToTimestamp);
        jumpJob.start();
    }


    /**
     * currentTime counts playback seconds and advances by one after each one-second sleep. A pass
     * that posts beans does not advance it, and an exception causes a sleep without advancing it.
     */
    private class SubtitleParseTask extends TimerTask{

        private long currentTime;
        private boolean cancelled = false;

        SubtitleParseTask(long starttime){
            this.currentTime = starttime;
        }

        private void parseLoop() {
            while (isPlaying && !cancelled) {
                try {

                    // An empty buffer adds a one-second wait but does not skip the fetch below.
                    if(link.isEmpty()){
                        Thread.sleep(1000);
                        currentTime++;
                    }

                    if(isLoading){
                        Thread.sleep(1000);
                        currentTime++;
                        continue;
                    }

                    LinkedList<ChatBean> result = getCurrentSubtitle(currentTime);
                    if(result.isEmpty()){
                        Thread.sleep(1000);
                        currentTime++;
                    }else {
                        for (; !result.isEmpty(); ) {
                            ChatBean bean = result.poll();
                            LogUtils.d(TAG, "currentTime = " + currentTime);
                            LogUtils.d(TAG, "name = " + Thread.currentThread().getName());
                            EventBusManager.post(bean);
                        }
                    }
                }catch (Exception e){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }

        public void resetTime(long currentTime){
            this.currentTime = currentTime;
        }

        /**
         * The flag ends a loop that is already running at its next check, which the inherited
         * cancel alone does not do.
         */
        @Override
        public boolean cancel() {
            this.cancelled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            parseLoop();
        }
    }


    /**
     * Empties both queues, ends the loop and timer, cancels the latest download and deletes this
     * session's folder.
     */
    public void release(){
        link.clear();
        downloadQueue.clear();
        if(parseJob != null) {
            parseJob.cancel();
            parseJob = null;
        }
        if(parseTimer != null) {
            parseTimer.cancel();
            parseTimer = null;
        }

        if(httpTask != null){
            httpTask.cancel();
        }

        FileUtils.deleteFile(BASE_PATH + liveId);
    }

    public void setLoading(boolean b){
        isLoading = b;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void startAgain(){
        jumpToTimestamp(beginTime);
    }

    /**
     * The task is scheduled once with no delay, and the whole loop runs inside that single run.
     * After release sets both fields to null, another call starts a new task and timer.
     */
    public void startParseJob(){
        if(parseJob == null) {
            parseJob = new SubtitleParseTask(beginTime);
        }
        if(parseTimer == null) {
            parseTimer = new Timer();
            if(parseTimer != null) {
                parseTimer.schedule(parseJob, 0);
            }
        }
    }

    public void stopNow(){
        if(httpTask != null){
            httpTask.cancel();
        }
    }

    /**
     * Times are on the index's scale and are compared with startTime values derived from
     * beginTime.
     */
    class SubtitleSegment{
        int startTime;
        int endTime;
        String url;

        SubtitleSegment(int starttime, int endtime, String url1){
            this.startTime = starttime;
            this.endTime = endtime;
            this.url = url1;
        }
    }

}
