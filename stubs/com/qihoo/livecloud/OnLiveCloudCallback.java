/* Stand-in for the LiveCloud player SDK's callback interface (com.qihoo.livecloud.OnLiveCloudCallback): the player's events. */
package com.qihoo.livecloud;

import java.nio.ByteBuffer;

public interface OnLiveCloudCallback {
    void onPrepared();

    void onCompletion();

    void onError(int errno, long extra);

    void onInfo(int what, long extra);

    void onSeekComplete();

    void onBufferingUpdate(int percent, int min);

    void onProgressChange(int total, int progress);

    void onSizeChanged(int width, int height);

    void onCacheDuration(long duration);

    void onDvRenderCb(int arg0, long arg1, long arg2);

    void onCapMsg(int type, int channel, int flags, int spsDataLen, ByteBuffer buffer, long timestamp);

    void onUserDefineData(byte[] data);
}
