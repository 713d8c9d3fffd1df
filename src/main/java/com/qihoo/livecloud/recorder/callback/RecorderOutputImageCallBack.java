package com.qihoo.livecloud.recorder.callback;

/**
 * Receiver of images taken from the encoded stream, kept by LiveCloudRecorder for its caller.
 */
public interface RecorderOutputImageCallBack {
}
