/*
 * Receives raw audio from AudioInput and hands it to the recorder's Publish encoder as media type
 * 0, stamped with the current wall-clock time, but only while the recorder is in
 * PLAY_STREAM_CONNECT.
 */
package com.qihoo.livecloud;

import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.tools.Logger;

/**
 * 音频输入回调
 */
class AudioInputCallBack implements InputCallBack {
    final LiveCloudRecorder recorder;

    AudioInputCallBack(LiveCloudRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onInput(byte[] pBuffer, int length, int type) {
        // Without a session, buffers are dropped silently; with one, buffers arriving before the
        // connection is up are logged and dropped.
        if (recorder.mPublish != null) {
            if (recorder.playState == LiveCloudRecorder.PLAY_STREAM_CONNECT) {
                if (Logger.LOG_ENABLE) {
                }
                recorder.mPublish.encode(pBuffer, length, 0, System.currentTimeMillis());
            } else {
                if (Logger.LOG_ENABLE) {
                    Logger.d("LiveCloudRecorder", "drop audioLength=" + length + " type=0");
                }
            }
        }
    }

    @Override
    public void onError(int id, int format) {
        // 错误码 3 时重建音频输入
        if (id == 3) {
            // The pause/resume cycle throws away the AudioInput, builds a new one and leaves
            // playState at PLAY_STREAM_CONNECT, whatever state it had before.
            recorder.pauseRecorder();
            recorder.resumeAudioRecorder();
        } else {
            if (recorder.mPublish != null) {
                // Other errors are reported as -200 with the input's id as the code, and session 0
                // when no session exists.
                recorder.doErrorCallback(recorder.mPublish.getSessionID(), -200, id, null);
            } else {
                recorder.doErrorCallback(0, -200, id, null);
            }
        }
    }
}
