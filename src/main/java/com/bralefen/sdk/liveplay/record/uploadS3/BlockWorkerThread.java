/*
 * Uploads the blocks for one block head of a BlockUploadThread, calling the manager's uploadBlock
 * repeatedly until a result marks the last block. Every path through run counts down the manager's
 * latch exactly once, so the parent's await returns whether this worker skips, finishes or fails.
 * Failures are recorded in the shared one-element flag.
 */
package com.bralefen.sdk.liveplay.record.uploadS3;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveplay.record.uploadS3.bean.BlockUploadResult;

class BlockWorkerThread extends Thread {
    final BlockUploadThread parent;
    final int index;
    final UploadS3Manager.TaskState taskState;
    final boolean[] failed;

    BlockWorkerThread(BlockUploadThread blockUploadThread, int index, UploadS3Manager.TaskState taskState, boolean[] failed) {
        this.parent = blockUploadThread;
        this.index = index;
        this.taskState = taskState;
        this.failed = failed;
    }

    @Override
    public void run() {
        // A head already flagged as last has nothing left to send, so the worker only counts down.
        if (this.parent.result.block_heads.get(this.index).isLastBlock) {
            this.parent.manager.blockLatch.countDown();
            return;
        }
        BlockUploadResult uploadResult = this.parent.manager.uploadBlock(this.parent.file, this.parent.key, this.index, this.parent.result, this.taskState, this.parent.listener);
        if (uploadResult != null) {
            // Keep uploading the following blocks until the last one is reached
            boolean isLast = uploadResult.isLastBlock;
            while (!isLast) {
                BlockUploadResult nextResult = this.parent.manager.uploadBlock(this.parent.file, this.parent.key, this.index, this.parent.result, this.taskState, this.parent.listener);
                // A null result mid-chain sets the shared flag and stops. No listener call is made
                // here; the parent reports the failure after the latch opens.
                if (nextResult == null) {
                    this.failed[0] = true;
                    break;
                } else {
                    isLast = nextResult.isLastBlock;
                }
            }
            this.parent.manager.blockLatch.countDown();
            return;
        }
        // Only a failure on the first call reaches here. It reports failure directly, and the
        // parent thread will also find the flag set.
        this.failed[0] = true;
        this.parent.manager.blockLatch.countDown();
        if (this.parent.listener != null) {
            this.parent.listener.onFailure(new HttpError("上传分片失败"), 2);
        }
        LogUtils.f("UploadS3Manager", this.parent.name + "分片上传失败了");
    }
}
