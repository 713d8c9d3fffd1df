/*
 * Stand-in for the media engine's native probe (com.ralrito.core.MediaMsg): hands the work on to
 * Android's MediaMetadataRetriever. GetOnlyInfo answers the engine's JSON ("format", "streams0"
 * audio, "streams1" video); GetOnlyThumb writes a JPEG of the first frame, scaled to the size.
 */
package com.ralrito.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaMsg {

    public String GetOnlyInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String seconds = durationMs == null ? "0" : String.valueOf(Long.parseLong(durationMs) / 1000.0);
            JSONObject format = new JSONObject();
            format.put("filename", path);
            format.put("duration", seconds);
            format.put("size", String.valueOf(new File(path).length()));
            format.put("bit_rate", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            JSONObject video = new JSONObject();
            video.put("codec_type", "video");
            video.put("width", toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            video.put("height", toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            video.put("duration", seconds);
            JSONObject audio = new JSONObject();
            audio.put("codec_type", "audio");
            audio.put("duration", seconds);
            JSONObject info = new JSONObject();
            info.put("format", format);
            info.put("streams0", audio);
            info.put("streams1", video);
            return info.toString();
        } catch (RuntimeException | JSONException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /** 0 when the thumbnail was written, -1 when the video has no frame or the file fails. */
    public int GetOnlyThumb(String videoPath, String imagePath, int width, int height, int quality) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return -1;
            }
            if (width > 0 && height > 0) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                frame.compress(Bitmap.CompressFormat.JPEG, quality > 0 ? quality : 90, out);
            }
            return 0;
        } catch (RuntimeException | IOException e) {
            return -1;
        } finally {
            release(retriever);
        }
    }

    private static int toInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // nothing held
        }
    }
}
