/*
 * Stand-in for the media engine's native PNG decoder (com.ralrito.core.pngcodec): hands the work
 * on to Android's BitmapFactory. init opens a file and returns a handle (0 on failure), decode
 * copies its ARGB_8888 pixels into the buffer, release frees the handle.
 */
package com.ralrito.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class pngcodec {
    private static final Map<Long, Bitmap> bitmaps = new HashMap<Long, Bitmap>();
    private static long nextHandle = 1;

    public long init(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return 0;
        }
        synchronized (bitmaps) {
            long handle = nextHandle++;
            bitmaps.put(handle, bitmap);
            return handle;
        }
    }

    private static Bitmap get(long handle) {
        synchronized (bitmaps) {
            return bitmaps.get(handle);
        }
    }

    public int width(long handle) {
        Bitmap bitmap = get(handle);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int height(long handle) {
        Bitmap bitmap = get(handle);
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** 0 when the pixels were copied, -1 for a bad handle or a buffer smaller than size. */
    public int decode(long handle, ByteBuffer buffer, int size, int flags) {
        Bitmap bitmap = get(handle);
        if (bitmap == null || buffer.capacity() < size || bitmap.getByteCount() > size) {
            return -1;
        }
        buffer.clear();
        bitmap.copyPixelsToBuffer(buffer);
        buffer.rewind();
        return 0;
    }

    public void release(long handle) {
        synchronized (bitmaps) {
            bitmaps.remove(handle);
        }
    }
}
