package com.makeramen.roundedimageview4hj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the live SDK's own copy of the RoundedImageView library (a modified copy that no registry
 * serves): an ImageView clipped to a circle, with the calls the SDK makes, {@code a(verifiedType, medal[, big])},
 * marking a verified user (or a medal holder) with a small solid badge at the bottom right.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int verifiedType;
    private int medal;
    private boolean big;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int verifiedType, int medal) {
        a(verifiedType, medal, false);
    }

    public void a(int verifiedType, int medal, boolean big) {
        this.verifiedType = verifiedType;
        this.medal = medal;
        this.big = big;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (verifiedType > 0 || medal > 0) {
            float size = r * (big ? 0.4f : 0.3f);
            badge.setColor(medal > 0 ? 0xFFE8A33C : 0xFF3C8CE8);
            canvas.drawCircle(getWidth() - size, getHeight() - size, size, badge);
        }
    }
}
