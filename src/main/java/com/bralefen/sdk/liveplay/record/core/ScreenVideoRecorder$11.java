/*
 * Crops a source bitmap to the recorder's recording rectangle, starting at cropOrigin, and writes
 * it as a PNG to the recorder's cover path on a background job.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.graphics.Bitmap;

import com.bralefen.sdk.hjbase.utils.JobWorker;

import java.io.FileOutputStream;

class ScreenVideoRecorder$11 extends JobWorker.Task<Void> {
    final ScreenVideoRecorder recorder;
    final Bitmap sourceBitmap;

    ScreenVideoRecorder$11(ScreenVideoRecorder recorder, boolean enableReRun, Bitmap sourceBitmap) {
        super(enableReRun);
        this.recorder = recorder;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public Void doInBackground() {
        // The crop must fit inside sourceBitmap: cropOrigin.x + recordWidth and cropOrigin.y +
        // recordHeight may not exceed its width and height, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, recorder.cropOrigin.x, recorder.cropOrigin.y, recorder.recordWidth, recorder.recordHeight, null, false);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(recorder.coverPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Called whether the open or the compress failed or not; those errors are only
            // printed, so the caller gets no sign of failure.
            recorder.closeQuietly(fos);
        }
        return null;
    }
}
