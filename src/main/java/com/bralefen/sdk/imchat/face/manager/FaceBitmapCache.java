package com.bralefen.sdk.imchat.face.manager;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** Decoded face images by face code. */
public class FaceBitmapCache {
    private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public static synchronized Bitmap getBitmap(String text) {
        return bitmaps.get(text);
    }

    static synchronized void putBitmap(String text, Bitmap bitmap) {
        bitmaps.put(text, bitmap);
    }
}
