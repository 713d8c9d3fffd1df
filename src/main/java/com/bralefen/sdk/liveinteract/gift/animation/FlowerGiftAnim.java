package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Flower gift: a bouquet rises from the bottom across the screen, opening up as it goes.
 */
public class FlowerGiftAnim extends EffectAnim {

    private ImageView imageView;

    public FlowerGiftAnim(float scale, int w, int h) {
        super(EffectGiftView.EffectType.FLOWER, scale, w, h);
    }

    @Override
    public void inflate(Context context, ViewGroup container) {
        imageView = inflateImage(context, container, "hj_ui_flower", 300, 360);
    }

    @Override
    public void play() {
        playAcross(imageView, new float[]{(width - 300 * scale) / 2, height, 0.5F}, new float[]{(width - 300 * scale) / 2, -360 * scale, 1.2F});
    }
}
