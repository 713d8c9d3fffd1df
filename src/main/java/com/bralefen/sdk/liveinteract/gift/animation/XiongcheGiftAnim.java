package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Bear car gift: the car drives across from the left edge out at the right.
 */
public class XiongcheGiftAnim extends EffectAnim {

    private ImageView imageView;

    public XiongcheGiftAnim(float scale, int w, int h) {
        super(EffectGiftView.EffectType.XIONGCHE, scale, w, h);
    }

    @Override
    public void inflate(Context context, ViewGroup container) {
        imageView = inflateImage(context, container, "hj_ui_xiongche", 420, 260);
    }

    @Override
    public void play() {
        playAcross(imageView, new float[]{-420 * scale, height * 0.5F, 1F}, new float[]{width, height * 0.4F, 1F});
    }
}
