/*
 * Runs a MediaCodec AAC encode loop on its own thread, pulling PCM from an EncoderCallback and
 * handing encoded frames back to it. run calls initCodec once, then calls step with a zero timeout
 * until a stop, an error or an interrupt. Each pass either fills and queues one input buffer
 * through inputStep or, when no input buffer is free, drains one output buffer through
 * processOutput and drainOutput. inputState carries a dequeued but unfilled input buffer from one
 * pass to the next. Negative results end the loop and go to the callback's onStatus.
 */
package com.norratro;

import android.annotation.SuppressLint;
import android.media.MediaCodec;

import com.ralrito.log.Logger2;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
class AacEncodeThread extends Thread {
    private static final String logTag = "audioencthread";
    private MediaCodec codec = null;
    private AacEncoder.EncoderCallback source = null;
    private boolean stopRequested = false;
    private boolean started = false;

    private ByteBuffer[] inputBuffers = null;
    private ByteBuffer[] outputBuffers = null;
    private MediaCodec.BufferInfo bufferInfo = null;
    private InputBuffer inputHolder = null;

    /**
     * 0 means an input buffer still has to be dequeued; 1 means inputHolder holds a dequeued
     * buffer that is waiting for PCM.
     */
    private int inputState = 0;
    private int outputState = 0;
    /**
     * Captured from the callback's getFormat in initCodec and passed unchanged to every readPcm
     * call.
     */
    private int baseValue = 0;

    private long bytesIn = 0;
    private long bytesOut = 0;

    private DumpWriter dumpWriter = null;
    private boolean firstFrame = true;
    private boolean loggedFirstOutput = false;

    public AacEncodeThread(MediaCodec codec, AacEncoder.EncoderCallback source) {
        this.codec = codec;
        this.source = source;
        dumpWriter = new DumpWriter();
    }

    /**
     *  parent proc return 0
     *  enc try again return 3
     *  init err return -1
     *  source EOF return 1
     */

    private int dequeueInput(int usec) {
        int ret = 0;
        // With run's zero timeout this never blocks. A negative index means no input buffer is
        // free, and it is reported as 3 so the loop can try again later.
        int index = codec.dequeueInputBuffer(usec);
        if (index >= 0) {
            inputHolder.index = index;
            inputHolder.buffer = inputBuffers[index];
            inputHolder.buffer.clear();
            if (inputHolder.buffer == null) {
                ret = -1;
            }
        } else {
            ret = 3;
        }
        return ret;
    }

    private int feedInput(int usec) {
        int ret = 0;

        if (source.isActive()) {
        }

        // The callback fills the buffer that dequeueInput obtained. A count of zero or less is
        // treated as a failure, not as end of data.
        int size = source.readPcm(inputHolder.buffer, baseValue);
        if (size <= 0) {
            Logger2.error(logTag, "getaudiodata err size " + size);
            ret = -1;
        } else {
            if (dumpWriter != null && size > 0) {
                dumpWriter.writePcm(inputHolder.buffer, size);
            }

            bytesIn += size;

            // The data always starts at offset 0. It is stamped with the monotonic clock in
            // microseconds, not with the callback's timestamp.
            codec.queueInputBuffer(inputHolder.index, 0, size, System.nanoTime() / 1000, 0);
        }
        return ret;
    }


    /**
     * Example: if a buffer at index 2 is free, the state becomes 1 and feedInput queues it in the
     * same call, returning 0 with the state back at 0. If no buffer is free, 3 is returned and the
     * state stays 0.
     */
    private int inputStep(int usec) {
        int ret = 0;
        if (inputState == 0) {
            ret = dequeueInput(usec);
            if (ret == 0) {
                inputState = 1;
            }
        }

        if (1 == inputState) {
            ret = feedInput(usec);
            if (ret == 0) {
                inputState = 0;
            } else if (ret == 3) {
                return 0;
            }
        }

        return ret;
    }

    private boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * Caches both buffer arrays and the reusable BufferInfo. It returns 0 only if both arrays are
     * non-null and no IllegalArgumentException occurs.
     */
    private int initCodec() {
        int ret = -1;
        try {
            this.inputHolder = new InputBuffer();
            if (this.inputHolder == null) {
                return ret;
            }

            this.inputBuffers = codec.getInputBuffers();
            if (this.inputBuffers == null) {
                return ret;
            }

            this.outputBuffers = codec.getOutputBuffers();
            if (this.outputBuffers == null) {
                return ret;
            }
        } catch (IllegalArgumentException e) {
            Logger2.info(logTag,"codec configure fail");
            e.printStackTrace();
            return ret;
        }

        this.bufferInfo = new MediaCodec.BufferInfo();
        if (this.bufferInfo != null) {
            ret = 0;
            this.baseValue = source.getFormat();
        }

        return ret;
    }

    private int drainOutput(int usec) {
        int ret = -1;
        ByteBuffer outputFrame = null;
        // The result is either a buffer index or one of MediaCodec's negative INFO codes. A format
        // change produces no frame and just returns 0.
        int index = codec.dequeueOutputBuffer(bufferInfo,usec);
        if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
            ret = 3;
        } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            ret = 0;
        }else if (index ==  MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // The cached array is refreshed so that later indices map onto the new set of output
            // buffers.
            this.outputBuffers = codec.getOutputBuffers();
            ret = 0;
        } else {
            outputFrame = this.outputBuffers[index];
            if (outputFrame == null) {
                Logger2.error(logTag,"outputFrame == null");
                return ret;
            }
            // Narrowing position and limit makes consumers read exactly bufferInfo.size bytes,
            // starting at bufferInfo.offset.
            outputFrame.position(this.bufferInfo.offset);
            outputFrame.limit(this.bufferInfo.offset + this.bufferInfo.size);

            if (this.dumpWriter != null) {
                this.dumpWriter.writeAac(outputFrame, this.bufferInfo.offset, this.bufferInfo.size);
            }

            long ts;
            int cfg;
            // The first output is passed with timestamp 0 and flag 1. Every later output uses flag
            // 2 and the callback's current timestamp.
            if (this.firstFrame) {
                this.firstFrame = false;
                ts = 0;
                cfg = 1;

            } else {
                ts = this.source.getTimestamp();
                cfg = 2;

            }
            this.source.onEncodedFrame(
                    outputFrame,
                    this.bufferInfo.offset,
                    this.bufferInfo.size,
                    ts,
                    cfg);

            this.bytesOut += this.bufferInfo.size;
            // The buffer goes back to the codec only after onEncodedFrame returns, so the callback
            // must copy any bytes it keeps.
            this.codec.releaseOutputBuffer(index, false);

            if (!loggedFirstOutput) {
                loggedFirstOutput = true;
                Logger2.info(logTag,"20151016 first produce aac time " + System.currentTimeMillis());
            }
            ret = 0;
        }
        return ret;
    }

    private int processOutput(int usec) {
        int ret = 0;
        if (this.outputState == 0) {
            ret = drainOutput(usec);
        }
        return ret;
    }

    private void resetState() {
        this.inputState = 0;
        this.outputState = 0;
    }

    /**
     * A 0 from inputStep (a buffer was queued) becomes 3 so that run sleeps. A -1 is returned as
     * an error. A 3 (no free input buffer) lets processOutput drain one output instead. Codec
     * IllegalStateException becomes -1.
     */
    private int step(int usec) {
        int ret = 0;
        try {
            ret = inputStep(usec);
            if (ret == -1) {
                Logger2.error(logTag,"InputProc err");
            } else if (ret == 0) {
                ret = 3;
            } else if (ret == 1) {
                return ret;
            } else {
                ret = processOutput(usec);
                if (ret == -1) {
                    Logger2.error(logTag,"OutputProc err");
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public void requestStop() {
        stopRequested = true;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void run() {
        this.started = true;
        int ret = initCodec();
        if (ret >= 0) {
            while (isStopRequested() == false) {
                // A 3 result is paced with a 1 ms sleep; any negative result ends the loop.
                ret = step(0);
                if (ret == 3) {
                    try {
                        Thread.sleep(1);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                } else if (ret < 0) {
                    break;
                } else if (ret == 1){
                    Logger2.info(logTag,"20161008 audio encode eof!");
                    break;
                }

            }
        } else {
            Logger2.error(logTag, "init param fail");
        }

        // Only negative codes reach onStatus, including an init failure. A requested stop or an
        // interrupt ends silently.
        if (ret < 0) {
            source.onStatus(ret);
        }
    }

    class InputBuffer {
        int index;
        ByteBuffer buffer;
    }
}
