package com.qihoo.livecloud.upload.blockupload;

import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.upload.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.bean.ObjectRequestResult;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Block upload, step 2: one chain of blocks. Chain i sends blocks i, i + parallel, ... of the file,
 * each to the next_block_url the server gave with the block before; a block that fails is sent
 * again up to the retry limit, then the whole chain is started again.
 */
public class LiveCloudBlockUploadStep2 extends LiveCloudHttp {
    private final LiveCloudUploadManager manager;
    private ObjectRequestResult result;
    private int maxRetryTimes = 3;
    private int index = 0;

    public LiveCloudBlockUploadStep2(LiveCloudUploadManager manager, String url, LiveCloudHttpParam param) {
        super(url, param);
        this.manager = manager;
    }

    public void setObjectRequestResult(ObjectRequestResult result) {
        this.result = result;
    }

    public void setMaxRetryTimes(int maxRetryTimes) {
        this.maxRetryTimes = maxRetryTimes;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void upload(final File file) {
        final long blockSize = result.block_size;
        if (index == 0 && currRetry == 0) {
            // runs before any chain sends, so no block is counted against an old total
            manager.resetBlockProgress((int) ((file.length() + blockSize - 1) / blockSize));
        }
        execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    String next = url;
                    for (long block = index; block * blockSize < file.length() && ok; block += result.parallel) {
                        byte[] data = new byte[(int) Math.min(blockSize, file.length() - block * blockSize)];
                        in.seek(block * blockSize);
                        in.readFully(data);
                        JSONObject answer = null;
                        for (int attempt = 0; answer == null && attempt < maxRetryTimes; attempt++) {
                            try {
                                answer = send(next, "application/octet-stream", data);
                            } catch (IOException e) {
                                manager.notifyUploadDataDot(6, -1, (int) block, attempt, next);
                            }
                        }
                        if (answer == null) {
                            ok = false;
                        } else {
                            manager.updateProgress(data.length);
                            manager.addBlockProgress();
                            next = answer.optString("next_block_url");
                        }
                    }
                } catch (IOException e) {
                    ok = false;
                }
                manager.removeHttp(LiveCloudBlockUploadStep2.this);
                if (isCancelled()) {
                    return;
                }
                if (ok) {
                    manager.checkBlockUploadTransportOK();
                } else if (currRetry + 1 < maxRetryTimes) {
                    manager.blockUploadStep2(result, index, currRetry + 1);
                } else {
                    manager.uploadFailed(-106, "block chain " + index + " failed");
                }
            }
        });
    }
}
