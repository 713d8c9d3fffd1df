package com.bralefen.sdk.liveplay.record.core;

/** What a RecordPlayer reports as the engine plays a clip. */
public interface PlayerListener {
    void onBufferingUpdate(int bufferPercent);

    /** The engine freed its capture (info 20). */
    void onDecodeStart(RecordPlayer mp, int what);

    /** The first frame played (info 3). */
    void onPlayStart(RecordPlayer mp);

    /** Playing begins (info 19); type 0 asks for the surface. */
    void onBeginPlay(RecordPlayer mp, int type);

    void onPrepared(RecordPlayer mp, int width, int height);

    /** Whether the engine may start on the surface it has. */
    boolean isSurfaceReusable();

    void onSeekComplete();

    void onPlayCompletion(RecordPlayer mp);

    void onPlayError(RecordPlayer mp, int what, int extra);

    void onVideoSizeChange(RecordPlayer mp, int videoWidth, int videoHeight);
}
