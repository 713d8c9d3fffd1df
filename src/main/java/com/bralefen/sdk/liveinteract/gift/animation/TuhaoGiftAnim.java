package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Tuhao gift: a gold crown drops from the top through the screen, growing as it falls.
 */
public class TuhaoGiftAnim extends EffectAnim {

    private ImageView imageView;

    public TuhaoGiftAnim(float scale, int w, int h) {
        super(EffectGiftView.EffectType.TUHAO, scale, w, h);
    }

    @Override
    public void inflate(Context context, ViewGroup container) {
        imageView = inflateImage(context, container, "hj_ui_tuhao", 360, 360);
    }

    @Override
    public void play() {
        playAcross(imageView, new float[]{(width - 360 * scale) / 2, -360 * scale, 0.4F}, new float[]{(width - 360 * scale) / 2, height, 1.3F});
    }
}
