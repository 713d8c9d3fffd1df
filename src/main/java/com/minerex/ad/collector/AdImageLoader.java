package com.minerex.ad.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The ad styles' images: loadImage starts fetching one (keyed by its URL), getBitmap gives it once it is in. */
public class AdImageLoader {

    private static final Map<String, Bitmap> CACHE = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public AdImageLoader(Context context) {
    }

    public String loadImage(final String url) {
        if (url != null && !CACHE.containsKey(url)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            CACHE.put(url, bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "AdImageLoader").start();
        }
        return url;
    }

    /** The image, or null while it is still loading. */
    public Bitmap getBitmap(String key) {
        return key == null ? null : CACHE.get(key);
    }
}
