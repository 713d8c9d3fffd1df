package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Plane gift: the plane flies in from the lower right and out at the upper left, growing as it nears.
 */
public class PlaneGiftAnim extends EffectAnim {

    private ImageView imageView;

    public PlaneGiftAnim(float scale, int w, int h) {
        super(EffectGiftView.EffectType.PLANE, scale, w, h);
    }

    @Override
    public void inflate(Context context, ViewGroup container) {
        imageView = inflateImage(context, container, "hj_ui_plane", 400, 240);
    }

    @Override
    public void play() {
        playAcross(imageView, new float[]{width, height * 0.6F, 0.6F}, new float[]{-400 * scale, height * 0.1F, 1.2F});
    }
}
