/*
 * Configures Universal Image Loader and supplies the fetcher it uses for network images. The
 * constructor builds one ImageLoaderConfiguration that names this instance as the image downloader
 * and OPTIONS_BASE as the default display options; getConfig hands back that configuration. The
 * static DisplayImageOptions presets clone OPTIONS_BASE's downscaling and memory and disk caching,
 * then add their own placeholder drawables. getStreamFromNetwork sends each network fetch
 * synchronously through the SDK's HttpClient and falls back to the library's own download when no
 * response is returned.
 */
package com.bralefen.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.Request.ProviderContract;
import com.bralefen.sdk.hjbase.network.HttpResponse2;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HJImageDownloader extends BaseImageDownloader {

    /**
     * Base preset with power-of-two in-sample downscaling and both caches on; it sets no
     * placeholders, and the other presets start from a clone of it.
     */
    public static final DisplayImageOptions OPTIONS_BASE = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Uses the same drawable while loading, for an empty URI and on failure.
     */
    public static final DisplayImageOptions OPTIONS_DEFAULT = new DisplayImageOptions.Builder().cloneFrom(OPTIONS_BASE)
            .showImageOnLoading(R.drawable.hj_ui_main_def_bg)
            .showImageForEmptyUri(R.drawable.hj_ui_main_def_bg)
            .showImageOnFail(R.drawable.hj_ui_main_def_bg)
            .build();

    public static final DisplayImageOptions OPTIONS_DEFAULT_HEADER = new DisplayImageOptions.Builder().cloneFrom(OPTIONS_BASE)
            .showImageOnLoading(R.drawable.hj_ui_head_default)
            .showImageForEmptyUri(R.drawable.hj_ui_head_default)
            .showImageOnFail(R.drawable.hj_ui_head_default)
            .build();

    public static final DisplayImageOptions OPTIONS_DEFAULT_GIFT = new DisplayImageOptions.Builder().cloneFrom(OPTIONS_BASE)
            .showImageOnLoading(R.drawable.hj_ui_gift_default)
            .showImageForEmptyUri(R.drawable.hj_ui_gift_default)
            .showImageOnFail(R.drawable.hj_ui_gift_default)
            .build();

    /**
     * Overrides the base with IN_SAMPLE_INT scaling and RGB_565 bitmaps, which take 2 bytes per
     * pixel instead of ARGB_8888's 4, halving decoded memory.
     */
    public static final DisplayImageOptions VIDEO_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.hj_ui_main_def_bg)
            .cloneFrom(OPTIONS_BASE)
            .showImageOnFail(R.drawable.hj_ui_main_def_bg)
            .showImageForEmptyUri(R.drawable.hj_ui_main_def_bg)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Transparent placeholders, so nothing visible shows before, without or after an image.
     */
    public static final DisplayImageOptions OPTIONS_PRELOAD = new DisplayImageOptions.Builder().cloneFrom(OPTIONS_BASE)
            .showImageOnLoading(R.drawable.hj_ui_transparent)
            .showImageForEmptyUri(R.drawable.hj_ui_transparent)
            .showImageOnFail(R.drawable.hj_ui_transparent)
            .build();

    /**
     * Built once in the constructor and returned unchanged by getConfig.
     */
    private final ImageLoaderConfiguration mConfig;

    /**
     * Three loader threads run at priority 3, below the normal thread priority of 5, and LIFO
     * ordering starts the most recently requested image first.
     */
    public HJImageDownloader(boolean debug, Context context) {
        super(context);

        // Memory cache size is an eighth of the heap capped at 10 MB; for example a 64 MB heap
        // gives 8 MB, a 256 MB heap gives the 10 MB cap.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCacheSize((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 10 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(this)
                .defaultDisplayImageOptions(OPTIONS_BASE)
                .tasksProcessingOrder(QueueProcessingType.LIFO);

        mConfig = builder.build();

        if (debug) {
            builder.writeDebugLogs();
        }
    }

    /**
     * Returns the same instance on every call; build it once and pass it to the loader's
     * initialization.
     */
    public ImageLoaderConfiguration getConfig() {
        return mConfig;
    }

    /**
     * Loads the image through the SDK's HTTP client, falling back to the default download when no response comes back.
     */
    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        ProviderContract contract = new ProviderContract(imageUri, null);

        // Blocks the calling thread until the SDK client returns a response or null.
        HttpResponse2 response = HttpClient.addRequestSync(contract);
        // The stream is buffered in 32 KB and reports the response's content length, which is
        // narrowed from long to int.
        return response != null ? new com.nostra13.universalimageloader.core.assist.ContentLengthInputStream(
                new BufferedInputStream(response.openStream(), 32 * 1024), (int) response.getContentLength())
                : super.getStreamFromNetwork(imageUri, extra);
    }
}
