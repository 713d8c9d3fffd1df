/*
 * Static entry points for starting an upload. Each upload call builds its own
 * LiveCloudUploadManager, starts it on a byte array or a file, and returns the manager as a
 * LiveCloudUploadEvent so the caller can cancel it.
 */
package com.qihoo.livecloud.upload;

import com.qihoo.livecloud.tools.SDKUploadControl;
import com.qihoo.livecloud.tools.Stats;

import java.io.File;

public class LiveCloudUpload {

    /**
     * @return 文件超过阈值时返回并行队列数，否则返回0
     */
    public static int getParallel(long fileSize){
        // Control info is fetched fresh on every call, so the result follows the current
        // upload-control settings.
        SDKUploadControl sdkUploadControl = new SDKUploadControl();
        Stats.getUploadControlInfo(sdkUploadControl);

        // The threshold is scaled by 1000, the same comparison the manager uses to choose block
        // upload. With a threshold of 5000, a 6,000,000-byte file returns the queue number and a
        // 4,000,000-byte file returns 0.
        if (fileSize > sdkUploadControl.getFileSizeThreshhold() * 1000) {
            return sdkUploadControl.getQueueNum();
        }
        return 0;

    }

    public static LiveCloudUploadEvent uploadData(byte[] uploadBytes,String extension,
                                                  String token, LiveCloudUploadConfig config,
                                                  OnUploadListener listener) {
        LiveCloudUploadManager manager = new LiveCloudUploadManager();
        manager.upload(uploadBytes, extension, token, config, listener);
        return manager;

    }

    /**
     * for upload file
     */
    public static LiveCloudUploadEvent uploadFile(File file,
                                                  String token,
                                                  LiveCloudUploadConfig mCloudConfig,
                                                  OnUploadListener listener) {
        LiveCloudUploadManager manager = new LiveCloudUploadManager();
        manager.uploadFile(file, token, mCloudConfig, listener);
        return manager;

    }
}
