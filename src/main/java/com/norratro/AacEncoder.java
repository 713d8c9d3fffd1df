package com.norratro;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.ralrito.log.Logger2;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC-LC encoder over MediaCodec: an AacEncodeThread pulls PCM from the callback and hands the
 * encoded frames back to it.
 */
public class AacEncoder {
    private static final String TAG = "AacEncoder";

    /** The source and sink of one encoding. */
    public interface EncoderCallback {
        int getId();

        int getSampleRate();

        int getChannelCount();

        int getFormat();

        /** Fills buffer with PCM and returns its size, or 1 at the end of the source. */
        int readPcm(ByteBuffer buffer, int format);

        int onEncodedFrame(ByteBuffer data, int offset, int len, long timestamp, int flags);

        int onStatus(int ret);

        boolean isActive();

        long getTimestamp();
    }

    private MediaCodec codec = null;
    private AacEncodeThread thread = null;

    public int start(EncoderCallback callback, int bitRate) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                callback.getSampleRate(), callback.getChannelCount());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 2048 * callback.getChannelCount());
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "aac encoder start fail " + e);
            stop();
            return -1;
        }
        thread = new AacEncodeThread(codec, callback);
        thread.start();
        return 0;
    }

    public void stop() {
        if (thread != null) {
            thread.requestStop();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Logger2.error(TAG, "aac encoder stop " + e);
            }
            codec.release();
            codec = null;
        }
    }
}
