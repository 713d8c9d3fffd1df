package com.bralefen.sdk.liveinteract.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The room's praise area: each heart rises from the bottom, drifts sideways and fades out.
 */
public class VoteSurface extends FrameLayout {

    private int count;

    public VoteSurface(Context context) {
        super(context);
    }

    public void addHeart(Drawable drawable) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(drawable);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float drift = (count++ % 5 - 2) * getWidth() / 6f;
        heart.animate().translationY(-getHeight()).translationX(drift).alpha(0f).setDuration(2000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
    }
}
