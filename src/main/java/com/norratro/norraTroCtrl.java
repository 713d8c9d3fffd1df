package com.norratro;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.interf.AudioCallback;
import com.ralrito.log.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Microphone capture beside a player: reads 16-bit PCM at the input rate and channels on its own
 * thread and hands each block to the listener while capture is enabled; setParam(0, v) sets the
 * capture volume.
 */
public class norraTroCtrl {
    private static final String TAG = "norraTroCtrl";

    private AudioCallback listener = null;
    private AudioRecord recorder = null;
    private Thread thread = null;
    private volatile boolean running = false;
    private volatile boolean enabled = true;
    private volatile float volume = 1.0f;
    private int frameBytes = 0;

    /** Returns -1 for a bad handle or when the microphone cannot be opened. */
    public int init(int handle, boolean online, int capMode, int outDevice, int outSrate, int outChannel,
                    int inSrate, int inChannel) {
        if (handle < 0 || inSrate <= 0) {
            return -1;
        }
        int channelConfig = inChannel == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minSize = AudioRecord.getMinBufferSize(inSrate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // one block is 1024 samples per channel
        frameBytes = 2048 * (inChannel == 2 ? 2 : 1);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, inSrate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, frameBytes * 2));
        } catch (RuntimeException e) {
            Logger2.error(TAG, "AudioRecord fail " + e);
            recorder = null;
        }
        if (recorder == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            return -1;
        }
        return 0;
    }

    public void setListener(AudioCallback listener) {
        this.listener = listener;
    }

    public int start() {
        if (recorder == null || running) {
            return -1;
        }
        recorder.startRecording();
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        }, TAG);
        thread.start();
        return 0;
    }

    private void capture() {
        ByteBuffer block = ByteBuffer.allocateDirect(frameBytes).order(ByteOrder.nativeOrder()); // AudioRecord writes PCM in native order
        while (running) {
            block.clear();
            int size = recorder.read(block, frameBytes);
            if (size < 0) {
                if (listener != null) {
                    listener.onStatus(size);
                }
                break;
            }
            if (size == 0 || !enabled || listener == null) {
                continue;
            }
            if (volume != 1.0f) {
                for (int i = 0; i + 1 < size; i += 2) {
                    int sample = (int) (block.getShort(i) * volume);
                    block.putShort(i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample)));
                }
            }
            block.limit(size);
            listener.onData(block, size);
        }
    }

    public void setParam(int cmd, float value) {
        if (cmd == 0) {
            volume = value;
        }
    }

    public int setEnabled(boolean enabled) {
        this.enabled = enabled;
        return 0;
    }

    public void release() {
        running = false;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
