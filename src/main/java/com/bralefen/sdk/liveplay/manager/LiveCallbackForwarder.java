/*
 * Player callback used by LivePlayManager. It passes every event except cache duration and user
 * data straight to the manager's shared BasePlayerCallback. For capture messages it also wraps the
 * buffer as an audio frame for ScreenVideoRecorder.
 */
package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.liveplay.record.core.ScreenVideoRecorder;
import com.qihoo.livecloud.OnLiveCloudCallback;

import java.nio.ByteBuffer;

class LiveCallbackForwarder implements OnLiveCloudCallback {

    final LivePlayManager manager;
    int flagMask;

    LiveCallbackForwarder(LivePlayManager manager) {
        this.manager = manager;
        // Mask with a single bit set; onCapMsg tests flags against it.
        this.flagMask = 0x10000;
    }

    @Override
    public void onPrepared() {
        manager.playerCallback.onPrepared();
    }

    @Override
    public void onBufferingUpdate(int percent, int min) {
        manager.playerCallback.onBufferingUpdate(percent, min);
    }

    @Override
    public void onDvRenderCb(int arg0, long arg1, long arg2) {
        manager.playerCallback.onDvRenderCb(arg0, arg1, arg2);
    }

    @Override
    public void onCompletion() {
        manager.playerCallback.onCompletion();
    }

    @Override
    public void onError(int errno, long extra) {
        manager.playerCallback.onError(errno, extra);
    }

    @Override
    public void onCacheDuration(long what) {
    }

    @Override
    public void onProgressChange(int arg0, int arg1) {
        manager.playerCallback.onProgressChange(arg0, arg1);
    }

    @Override
    public void onInfo(int arg0, long arg1) {
        manager.playerCallback.onInfo(arg0, arg1);
    }

    @Override
    public void onSeekComplete() {
        manager.playerCallback.onSeekComplete();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        manager.playerCallback.onSizeChanged(width, height);
    }

    @Override
    public void onUserDefineData(byte[] arg0) {
    }

    @Override
    public void onCapMsg(int audioType, int encodeType, int flags,
                         int spsDataLen, ByteBuffer buffer, long timestamp) {
        manager.playerCallback.onCapMsg(audioType, encodeType, flags, spsDataLen, buffer, timestamp);
        // The frame flag is 1 when every bit of flagMask is also set in flags, and 2 otherwise.
        // Example: flags 0x10001 AND 0x10000 equals the mask, giving 1, while flags 0x1 gives 0
        // and so 2.
        int flag = (flagMask & flags) == flagMask ? 1 : 2;
        ScreenVideoRecorder.Frame frame = ScreenVideoRecorder.Frame.createAudioFrame();
        // The frame covers the buffer from offset 0 for spsDataLen bytes and carries the player's
        // timestamp.
        frame.setBuffer(buffer).setOffset(0).setSize(spsDataLen)
                .setTimestamp(timestamp).setFlag(flag);
        // Each capture message yields one audio frame for the recorder singleton's frame listener.
        ScreenVideoRecorder.getInstance().getFrameListener()
                .onAudioFrame(frame);
    }
}
