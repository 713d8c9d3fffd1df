package com.qihoo.livecloud;

/**
 * Error codes the recorder reports through RecorderCallBack.recorderState.
 */
public class RecorderConstants {
    /** Scheduling failed, so the stream has no server to publish to. */
    public static final int RECORDER_CODE_DATASOURCE_PREPARE_ERROR = 1001;
}
