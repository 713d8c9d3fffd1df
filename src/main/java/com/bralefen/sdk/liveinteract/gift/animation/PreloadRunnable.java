package com.bralefen.sdk.liveinteract.gift.animation;

import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.imageloader.ImageHelper;

/**
 * Fetches every effect image the config names into the image cache, so the effects show at once.
 */
class PreloadRunnable implements Runnable {
    final AnimImageLoader loader;

    PreloadRunnable(AnimImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        for (String url : loader.imageUrls.values()) {
            ImageHelper.loadImage(url, HJImageDownloader.OPTIONS_PRELOAD, null);
        }
    }
}
