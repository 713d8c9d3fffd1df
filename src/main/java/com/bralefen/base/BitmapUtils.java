package com.bralefen.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image options of the SDK's lists, and bitmaps read from and written to files. */
public class BitmapUtils {

    public static DisplayImageOptions getHeaderImageOptions() {
        return HJImageDownloader.OPTIONS_DEFAULT_HEADER;
    }

    public static DisplayImageOptions getVideoImageOptions() {
        return HJImageDownloader.VIDEO_IMAGE_OPTIONS;
    }

    public static DisplayImageOptions getGifImageOptions() {
        return HJImageDownloader.OPTIONS_DEFAULT_GIFT;
    }

    public static Bitmap DecodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap as PNG; false when it cannot be written. */
    public static boolean saveBitmapToDisk(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
