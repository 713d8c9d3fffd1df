/*
 * Receives camera frames from CameraInput, shows them to the preview callback, keeps a copy for
 * snapshots and encodes them as media type 1, each only while the recorder is in
 * PLAY_STREAM_CONNECT.
 */
package com.qihoo.livecloud;

import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.tools.Logger;

import java.util.Arrays;

/**
 * 视频输入回调
 */
class VideoInputCallBack implements InputCallBack {
    final LiveCloudRecorder recorder;

    VideoInputCallBack(LiveCloudRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onInput(byte[] pBuffer, int width, int height) {
        // The preview callback needs only the connected state, not a session.
        if (recorder.playState == LiveCloudRecorder.PLAY_STREAM_CONNECT && recorder.mCloudPreviewCallback != null) {
            recorder.mCloudPreviewCallback.onPreviewFrame(pBuffer, width, height);
        }
        if (recorder.mPublish != null) {
            if (recorder.playState == LiveCloudRecorder.PLAY_STREAM_CONNECT) {
                if (Logger.LOG_ENABLE) {
                }
                // A full copy, so later changes to pBuffer do not alter the snapshot frame.
                recorder.tempOutputImage = Arrays.copyOfRange(pBuffer, 0, pBuffer.length);
                recorder.tempOutputImageWidth = width;
                recorder.tempOutputImageHeight = height;
                // Length is one luma byte per pixel plus half as much chroma: 640x480 gives 307200
                // + 153600 = 460800 bytes.
                recorder.mPublish.encode(pBuffer, width * height * 3 / 2, 1,
                        System.currentTimeMillis());
            } else {
                if (Logger.LOG_ENABLE) {
                    Logger.d("LiveCloudRecorder", "drop width=" + width + " height=" + height + " type=1");
                }
            }
        }
    }

    @Override
    public void onError(int id, int format) {
    }
}
