package com.bralefen.sdk.liveinteract.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The praise hearts, one colour per heart type, so each user's hearts keep their colour in a room.
 */
public class HeartDrawables {

    private static final int[] COLORS = {0xFFFF4F6E, 0xFFFFA02E, 0xFF9B59F6, 0xFF2EB8FF, 0xFF3CCB6A, 0xFFFFD43B};

    public static Drawable getHeartDrawable(int type) {
        GradientDrawable heart = new GradientDrawable();
        heart.setShape(GradientDrawable.OVAL);
        heart.setColor(COLORS[Math.abs(type % COLORS.length)]);
        heart.setSize(48, 48);
        return heart;
    }
}
