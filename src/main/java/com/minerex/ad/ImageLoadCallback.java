package com.minerex.ad;

import android.graphics.drawable.Drawable;

import com.minerex.extlib.helper.log.AppLogger;

import org.xutils.common.Callback;

/**
 * xUtils image callback. Both fresh loads and cache hits show the drawable in the activity.
 */
class ImageLoadCallback implements Callback.CacheCallback{
    final PluginEXTAdActivity activity;
    ImageLoadCallback(PluginEXTAdActivity activity){
        this.activity = activity;
    }

    public void onDrawableLoaded(Drawable drawable) {
        AppLogger.info("test-lg", "==ad==x.image().bind onSuccess" );
        activity.showDynamicAd(drawable);
    }

    public boolean onDrawableCached(Drawable drawable) {
        AppLogger.info("test-lg", "==ad==x.image().bind onCache" );
        activity.showDynamicAd(drawable);
        // Returning true accepts the cached drawable.
        return true;
    }

    @Override
    public boolean onCache(Object o) {
        return onDrawableCached((Drawable) o);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        // Cancellation and errors are only logged, so no ad is shown in those cases.
        AppLogger.error("test-lg", "==ad==x.image().bind cancelled -->"+ e);
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        AppLogger.error("test-lg", "==ad==x.image().bind error -->"+ throwable);
    }

    @Override
    public void onFinished() {
        AppLogger.info("test-lg", "==ad==x.image().bind onFinished" );
    }

    @Override
    public void onSuccess(Object o) {
        onDrawableLoaded((Drawable) o);
    }
}
