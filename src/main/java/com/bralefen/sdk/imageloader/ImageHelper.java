/*
 * Static shortcuts over the ImageLoader singleton that show or load images with the presets in
 * HJImageDownloader. Each method first uses the options it was given, or OPTIONS_DEFAULT when none
 * are passed. If that call throws Resources.NotFoundException, it repeats the same call with
 * OPTIONS_BASE, which names no placeholder drawables. The singleton must already be initialized
 * before any of these are called.
 */
package com.bralefen.sdk.imageloader;

import android.content.res.Resources;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageHelper {

    public static DisplayImageOptions getBaseOption() {
        return HJImageDownloader.OPTIONS_BASE;
    }

    public static DisplayImageOptions getDefaultOption() {
        return HJImageDownloader.OPTIONS_DEFAULT;
    }

    /**
     * A missing placeholder resource surfaces as NotFoundException; the retry shows the same URL
     * in the same view without placeholders.
     */
    public static void displayImage(String url, ImageView imageView) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView, getDefaultOption());
        } catch (Resources.NotFoundException exception) {
            ImageLoader.getInstance().displayImage(url, imageView, getBaseOption());
        }
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions config) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView, config);
        } catch (Resources.NotFoundException exception) {
            ImageLoader.getInstance().displayImage(url, imageView, getBaseOption());
        }
    }

    /**
     * The retry passes the same listener, so the caller still gets the loading callbacks.
     */
    public static void displayImage(String url, ImageView imageView, DisplayImageOptions config, ImageLoadingListener listener) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView, config, listener);
        } catch (Resources.NotFoundException exception) {
            ImageLoader.getInstance().displayImage(url, imageView, getBaseOption(), listener);
        }
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView, getDefaultOption(), listener);
        } catch (Resources.NotFoundException exception) {
            ImageLoader.getInstance().displayImage(url, imageView, getBaseOption(), listener);
        }
    }

    /**
     * Loads without a target view, with no requested size and no progress listener, so the bitmap
     * reaches the caller only through the listener.
     */
    public static void loadImage(String url, DisplayImageOptions config, ImageLoadingListener listener) {
        try {
            ImageLoader.getInstance().loadImage(url, (ImageSize) null, config, listener, (ImageLoadingProgressListener) null);
        } catch (Resources.NotFoundException exception) {
            ImageLoader.getInstance().loadImage(url, (ImageSize) null, getBaseOption(), listener, (ImageLoadingProgressListener) null);
        }
    }
}
