/*
 * Text view that shows a gift combo count as "x N" in fixed styling. It forwards the start and end
 * of its view animations to an optional GiftAnimListener as reset and end events.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimListener;

public class GiftMultiplyView extends TextView {

    public GiftMultiplyView(Context context) {
        super(context);
        init();
    }

    public GiftMultiplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftMultiplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The editor preview keeps default styling and skips the global typeface lookup.
        if (isInEditMode()) {
            return;
        }
        // Uses the shared number typeface only when one is available; otherwise the default
        // typeface stays.
        Typeface typeface = GlobalFunctions.getGlobalLevelNumber();
        if (typeface != null) {
            setTypeface(typeface);
        }
        getPaint().setAntiAlias(true);
        setTextColor(0xff1dbbfe);
        // Text size is 25 dp converted to pixels, so it scales with screen density.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.dp2px(getContext(), 25.0F));
        setShadowLayer(2, 0, 0, 0xffffffff);
        setIncludeFontPadding(false);
    }

    private GiftAnimListener animEndListener;

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (animEndListener != null) {
            animEndListener.onAnimEnd();
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (animEndListener != null) {
            animEndListener.onAnimReset();
        }
    }

    public void setAnimEndListener(GiftAnimListener listener) {
        this.animEndListener = listener;
    }

    /**
     * Counts below 1 clear the text; e.g. 3 shows "x 3".
     */
    public void setSize(int size) {
        if (size < 1) {
            setText("");
        } else {
            setText(String.format("x %d", size));
        }
    }

}
