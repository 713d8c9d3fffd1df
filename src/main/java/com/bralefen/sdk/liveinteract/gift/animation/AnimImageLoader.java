/*
 * Maps animation image names to URLs read from the bundled anim_image.json asset, and displays
 * them through ImageHelper. preload reads the config only while the map is empty, then posts
 * PreloadRunnable to the main thread.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnimImageLoader {

    /**
     * Filled only by loadConfig; it stays empty if the asset is missing or invalid.
     */
    Map<String, String> imageUrls = new HashMap<>();

    private static AnimImageLoader instance = null;

    public static synchronized AnimImageLoader getInstance() {
        if (instance == null) {
            instance = new AnimImageLoader();
        }
        return instance;
    }

    /**
     * Expects a JSON array of objects with name and url; entries with an empty name or url are
     * skipped.
     */
    private void loadConfig() {
        BufferedReader reader = null;
        try {
            InputStream inputStream = AppConfig.getAppContext().getAssets().open("anim_image.json");
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONArray array = new JSONArray(builder.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.getString("name");
                String url = object.getString("url");
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                    imageUrls.put(name, url);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void displayImage(ImageView view, String key) {
        // An unknown key passes a null URL to ImageHelper.
        ImageHelper.displayImage(imageUrls.get(key), view, HJImageDownloader.OPTIONS_PRELOAD);
    }

    public void displayImageWithOptions(ImageView view, String key, DisplayImageOptions options) {
        ImageHelper.displayImage(imageUrls.get(key), view, options);
    }

    public void preload() {
        LogUtils.d("AnimImageLoader", "preload");
        // An empty map means the config has not been read or failed, so a later preload tries
        // again.
        if (imageUrls.size() <= 0) {
            loadConfig();
            new Handler(Looper.getMainLooper()).post(new PreloadRunnable(this));
        }
    }
}
