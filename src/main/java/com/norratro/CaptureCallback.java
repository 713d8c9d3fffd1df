/*
 * Feeds PCM to the AAC encoder thread and forwards its frames and status to the owning
 * AudioCapture's sink. While owner.running, readPcm emits silent frames on a synthetic clock that
 * advances 23 ms per call, until fakeClock passes fakeLimit. Otherwise it reads from the recorder.
 * After the first failed read it keeps emitting silence paced to real time. Each call stores a
 * timestamp in owner.clock, which getTimestamp later attaches to encoded frames.
 */
package com.norratro;

import com.ralrito.log.Logger2;

import java.nio.ByteBuffer;

class CaptureCallback implements AacEncoder.EncoderCallback {
    final AudioCapture owner;
    private boolean paused;
    private boolean readFailed;
    private long fakeFrameCount;
    private long failTimeMs;

    CaptureCallback(AudioCapture owner) {
        this.owner = owner;
        paused = false;
        readFailed = false;
        fakeFrameCount = 0;
        failTimeMs = 0;
    }

    @Override
    public int getId() {
        return 54780;
    }

    @Override
    public int getSampleRate() {
        return 44100;
    }

    @Override
    public int getChannelCount() {
        return AudioCapture.channelCount;
    }

    @Override
    public int getFormat() {
        return owner.format;
    }

    @Override
    public int readPcm(ByteBuffer buffer, int pos) {
        // This is 2048 bytes per channel, so 4096 with two channels. The buffer needs at least
        // this much room for the zero fill.
        int size = 2048 * AudioCapture.channelCount;
        long ts = 0;

        if (owner.running) {
            if (owner.fakeClock > owner.fakeLimit) {
                return 1;
            }

            long ntime = System.currentTimeMillis();
            for (int i = 0; i < size; ++i) {
                buffer.put((byte) 0);
            }
            buffer.clear();

            // 23 is one frame of the pacing formula below: 1000 * 1024 / 44100 rounds down to 23.
            owner.fakeClock += 23;
            ts = owner.fakeClock;

        } else {
            if (readFailed) {
                for (int i = 0; i < size; ++i) {
                    buffer.put((byte) 0);
                }
                buffer.clear();

                // Frame n after a failure is due n * 1024 / 44100 seconds after it. Example: with
                // fakeFrameCount 10 the target is 232 ms, so if 200 ms have passed the thread
                // sleeps 32 ms.
                long sleepExpectTime = 1000 * 1024 * fakeFrameCount / 44100;
                long sleepRealTime = System.currentTimeMillis() - failTimeMs;
                long sleepTime = sleepExpectTime - sleepRealTime;

                fakeFrameCount++;
                Logger2.info("norratro", "20161109t aacTime " + sleepExpectTime + " sysTime elapse " + sleepRealTime + " sleep " + sleepTime);
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                int ret;
                if (owner.stopRequested) {
                    ret = -1;
                } else {
                    ret = owner.recorder.read(buffer, size);
                }

                if (ret < 0) {
                    readFailed = true;
                    // The sink hears about the failure once, at the switch into silent mode. Later
                    // calls never read the recorder again.
                    owner.sink.onStatus(1, -1);

                    fakeFrameCount = 1;
                    failTimeMs = System.currentTimeMillis();
                    Logger2.error("norratro", " read fail ret " + ret);
                    for (int i = 0; i < size; ++i) {
                        buffer.put((byte) 0);
                    }
                    buffer.clear();

                } else {
                    size = ret;
                }
            }

            ts = System.currentTimeMillis() - 23;
        }
        owner.clock.setTimestamp(ts);

        return size;
    }

    @Override
    public int onEncodedFrame(ByteBuffer data, int offset, int len, long timestamp, int flags) {
        owner.sink.onAudioFrame(data, offset, len, timestamp, flags);
        return 0;
    }

    @Override
    public int onStatus(int ret) {
        owner.sink.onStatus(1, ret);
        return 0;
    }

    @Override
    public boolean isActive() {
        return owner.running;
    }

    @Override
    public long getTimestamp() {
        return owner.clock.getTimestamp();
    }
}
