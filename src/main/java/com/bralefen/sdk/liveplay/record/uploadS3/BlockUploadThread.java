/*
 * Runs a planned multi-block upload on its own thread. It starts one BlockWorkerThread per block
 * head and waits on a latch stored on the manager until every worker counts down. It then either
 * reports failure or sends the commit request through the manager. Workers share the TaskState and
 * a one-element failure flag created here.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveplay.record.uploadS3.bean.ObjectRequestResult;

import java.io.File;
import java.util.concurrent.CountDownLatch;

class BlockUploadThread extends Thread {
    final UploadS3Manager manager;
    final ObjectRequestResult result;
    final File file;
    final String key;
    final UploadS3Manager.UploadListener listener;
    final String name;

    BlockUploadThread(UploadS3Manager uploadS3Manager, ObjectRequestResult result, File file, String key, UploadS3Manager.UploadListener uploadListener, String name) {
        this.manager = uploadS3Manager;
        this.result = result;
        this.file = file;
        this.key = key;
        this.listener = uploadListener;
        this.name = name;
    }

    @Override
    public void run() {
        // A one-element array, so worker threads can set the flag that this thread reads after the
        // latch opens.
        boolean[] failed = new boolean[1];
        int size = this.result.block_heads.size();
        UploadS3Manager.TaskState taskState = this.manager.new TaskState(this.result.block_num);
        // One worker per block head; wait for all of them before committing
        this.manager.blockLatch = new CountDownLatch(size);
        for (int i = 0; i < size; i++) {
            new BlockWorkerThread(this, i, taskState, failed).start();
        }
        try {
            // The latch is set on the manager before any worker starts, because workers reach it
            // through parent.manager to count down.
            this.manager.blockLatch.await();
        } catch (InterruptedException e) {
            // An interrupt is only logged; the flag check below still runs and may lead to a
            // commit.
            e.printStackTrace();
        }
        if (failed[0]) {
            if (this.listener != null) {
                this.listener.onFailure(new HttpError("上传分片失败"), 2);
            }
            LogUtils.f("UploadS3Manager", this.name + "分片上传失败了");
            return;
        }
        this.manager.sendUrlRequest(this.name, this.result.commit_url, taskState, this.listener);
    }
}
