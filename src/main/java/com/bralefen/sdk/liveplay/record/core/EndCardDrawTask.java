/*
 * Draws an end card image on a background job and saves it to the recorder's end logo path. The
 * card is a translucent black frame of the recorder's recording size with author and producer
 * text, two asset images and today's date. Any old file is deleted first. readyToStart is set to
 * true only after the save call and the recycle have run.
 */
package com.bralefen.sdk.liveplay.record.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjbase.utils.JobWorker;
import com.bralefen.sdk.liveplay.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class EndCardDrawTask extends JobWorker.Task<Void> {
    final ScreenVideoRecorder recorder;

    EndCardDrawTask(ScreenVideoRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public Void doInBackground() {
        String endLogoPath = ScreenVideoRecorder.getEndLogoPath();
        File file = new File(endLogoPath);
        if (file.exists()) {
            file.delete();
        }
        Bitmap bitmap = Bitmap.createBitmap(recorder.recordWidth, recorder.recordHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Alpha 178 of 255 fills the new, fully transparent ARGB_8888 bitmap with black at about
        // 70 percent opacity.
        canvas.drawARGB(178, 0, 0, 0);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        if (GlobalFunctions.getLightTypeface() != null) {
            paint.setTypeface(GlobalFunctions.getLightTypeface());
        }
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Centered alignment makes each x of recordWidth / 2 the middle of its text, for example
        // 360 for a 720-wide recording.
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setTextSize(22.0f);
        canvas.drawText(ScreenVideoRecorder.getAppContext().getString(R.string.hj_ui_liveplay_record_end_author), recorder.recordWidth / 2, 100, paint);
        paint.setTextSize(32.0f);
        // Empty or null key, value, id and title lines are skipped, leaving a gap at their fixed y
        // instead of moving later lines up.
        if (!TextUtils.isEmpty(recorder.extraKey)) {
            canvas.drawText(recorder.extraKey, recorder.recordWidth / 2, 140, paint);
        }
        paint.setTextSize(20.0f);
        if (!TextUtils.isEmpty(recorder.extraValue)) {
            canvas.drawText(ScreenVideoRecorder.getAppContext().getString(R.string.hj_ui_liveplay_record_end_author_id)+recorder.extraValue, recorder.recordWidth / 2, 180, paint);
        }


        paint.setTextSize(22.0f);
        canvas.drawText(ScreenVideoRecorder.getAppContext().getString(R.string.hj_ui_liveplay_record_end_producer), recorder.recordWidth / 2, 260, paint);
        paint.setTextSize(32.0f);
        if (!TextUtils.isEmpty(recorder.liveId)) {
            canvas.drawText(recorder.liveId, recorder.recordWidth / 2, 300, paint);
        }
        paint.setTextSize(20.0f);
        if (!TextUtils.isEmpty(recorder.liveTitle)) {
            canvas.drawText(ScreenVideoRecorder.getAppContext().getString(R.string.hj_ui_liveplay_record_end_producer_id)+recorder.liveTitle, recorder.recordWidth / 2, 340, paint);
        }

        // Each image is drawn 212 pixels wide and centered. For a 720-wide recording, padding is
        // (720 - 212) / 2 = 254, so the rect spans x 254 to 466. The height keeps the aspect ratio
        // in integer math, so a 424x100 image is drawn 50 high.
        int padding = (recorder.recordWidth - 212) / 2;
        Bitmap thinks = recorder.loadAssetBitmap("localvideo_endthinks_in_video.png");
        if (thinks != null) {
            canvas.drawBitmap(thinks, new Rect(0, 0, thinks.getWidth(), thinks.getHeight()), new Rect(padding, 460, recorder.recordWidth - padding, 460 + 212 * thinks.getHeight() / thinks.getWidth()), paint);
            // Recycled as soon as its pixels have been drawn onto bitmap, since nothing reads it
            // afterwards.
            thinks.recycle();
        }

        padding = (recorder.recordWidth - 212) / 2;
        Bitmap logo = recorder.loadAssetBitmap("localvideo_endlogo_in_video.png");
        if (logo != null) {
            canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()), new Rect(padding, 490, recorder.recordWidth - padding, 490 + 212 * logo.getHeight() / logo.getWidth()), paint);
            logo.recycle();
        }

        Calendar rightNow = Calendar.getInstance();
        // The pattern comes from a string resource and is formatted with Locale.CHINA, so the
        // output does not follow the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(ScreenVideoRecorder.getAppContext().getString(R.string.hj_ui_liveplay_record_end_date), Locale.CHINA);
        String date = sdf.format(rightNow.getTime());
        paint.setTextSize(18);
        canvas.drawText(date, recorder.recordWidth / 2, 590, paint);

        BitmapUtils.saveBitmapToDisk(endLogoPath, bitmap);
        bitmap.recycle();
        // Set last, so it is never true before the write of the card file has been attempted and
        // the drawing bitmap freed.
        recorder.readyToStart.set(true);
        return null;
    }
}
