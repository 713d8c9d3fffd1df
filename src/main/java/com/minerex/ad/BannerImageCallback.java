package com.minerex.ad;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.minerex.ad.bean.DynamicAdModel;
import com.minerex.extlib.helper.log.AppLogger;

import org.xutils.common.Callback;

/** A banner page's image: once the first page's image is in, the banner starts turning. */
class BannerImageCallback implements Callback.CommonCallback<Drawable> {

    final DynamicAdBanner banner;
    final ImageView imageView;
    final DynamicAdModel model;

    BannerImageCallback(DynamicAdBanner banner, ImageView imageView, DynamicAdModel model) {
        this.banner = banner;
        this.imageView = imageView;
        this.model = model;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        if (!banner.adModels.isEmpty() && banner.adModels.get(0) == model) {
            banner.showPage(0);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        AppLogger.error("aba", "==ad==banner image failed " + model.imageUrl + ": " + throwable);
    }

    @Override
    public void onCancelled(CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
