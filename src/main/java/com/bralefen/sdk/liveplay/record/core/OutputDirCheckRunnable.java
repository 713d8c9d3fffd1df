package com.bralefen.sdk.liveplay.record.core;

import java.io.File;

/** Makes the output directory when it is missing. */
class OutputDirCheckRunnable implements Runnable {
    final ScreenVideoRecorder recorder;
    final File dir;

    OutputDirCheckRunnable(ScreenVideoRecorder recorder, File dir) {
        this.recorder = recorder;
        this.dir = dir;
    }

    @Override
    public void run() {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            ScreenVideoRecorder.logInfo("cannot create %s", dir);
        }
    }
}
