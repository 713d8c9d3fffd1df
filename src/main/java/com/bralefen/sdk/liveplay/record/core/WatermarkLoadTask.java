/*
 * Loads the watermark asset on a background job and copies its pixels into a new direct buffer on
 * the recorder, storing the image's width and height next to it.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.graphics.Bitmap;

import com.bralefen.sdk.hjbase.utils.JobWorker;

import java.nio.ByteBuffer;

class WatermarkLoadTask extends JobWorker.Task<Void> {
    final ScreenVideoRecorder recorder;

    WatermarkLoadTask(ScreenVideoRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public Void doInBackground() {
        Bitmap watermarkBitmap = recorder.loadAssetBitmap("live_watermark.png");
        if (watermarkBitmap != null) {
            recorder.previewWidth = watermarkBitmap.getWidth();
            recorder.previewHeight = watermarkBitmap.getHeight();
            // Sized at 4 bytes per pixel, so a 100x40 image needs 16000 bytes; copyPixelsToBuffer
            // throws if the bitmap needs more. After the copy, the buffer's position sits at the
            // end of the pixels, so a reader must rewind it first.
            recorder.previewBuffer = ByteBuffer.allocateDirect(watermarkBitmap.getWidth() * watermarkBitmap.getHeight() * 4);
            watermarkBitmap.copyPixelsToBuffer(recorder.previewBuffer);
            watermarkBitmap.recycle();
        }
        return null;
    }
}
