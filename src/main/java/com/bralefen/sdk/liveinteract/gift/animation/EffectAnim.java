package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.gift.animation.evaluator.FloatArrayEvaluator;
import com.bralefen.sdk.liveinteract.gift.listener.BigGiftView;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimPauseListener;

/**
 * One full-screen gift effect: its views are inflated into the effect view once, then each play
 * slides the title banner in, runs the effect's own animators and slides the banner out, after
 * which the big-gift view is told that the effect has finished.
 */
public abstract class EffectAnim {

    private final EffectGiftView.EffectType type;
    /** design pixels (750 wide) to screen pixels */
    final float scale;
    final int width;
    final int height;
    /** width of the title banner, set with the title */
    int slideWidth;
    AnimatorSet animatorSet;
    boolean started;
    /** the title banner that slides in and out */
    View effectView;
    private TextView titleView;
    GiftAnimPauseListener bigGiftListener;
    private BigGiftView animListener;

    EffectAnim(EffectGiftView.EffectType type, float scale, int w, int h) {
        this.type = type;
        this.scale = scale;
        this.width = w;
        this.height = h;
    }

    public abstract void inflate(Context context, ViewGroup container);

    public abstract void play();

    final void init(Context context, ViewGroup container) {
        inflate(context, container);
    }

    final void bindViews(View rootView) {
        effectView = rootView.findViewById(R.id.effect_title_layout);
        titleView = (TextView) rootView.findViewById(R.id.effect_title);
    }

    static void setViewSize(View view, int w, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w;
        params.height = h;
        view.setLayoutParams(params);
    }

    /** the banner is as wide as the title plus its padding, and waits off the right edge */
    final void setTitle(String title, float padding) {
        titleView.setText(title);
        slideWidth = (int) (titleView.getPaint().measureText(title) + padding);
        setViewSize(effectView, slideWidth, effectView.getLayoutParams().height);
        effectView.setX(width);
    }

    final EffectGiftView.EffectType getType() {
        return type;
    }

    final void setAnimListener(BigGiftView listener) {
        this.animListener = listener;
    }

    final void setPauseListener(GiftAnimPauseListener listener) {
        this.bigGiftListener = listener;
    }

    final void start() {
        play();
    }

    final void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /** the whole effect has ended: it may play again, and the big-gift view takes the next gift */
    final void finish() {
        started = false;
        effectView.setVisibility(View.INVISIBLE);
        if (animListener != null) {
            animListener.onGiftFinished();
        }
    }

    /** the plain effects' one image, named in anim_image.json, of a size in design pixels */
    final ImageView inflateImage(Context context, ViewGroup container, String key, int w, int h) {
        View rootView = View.inflate(context, R.layout.hj_ui_live_interact_effect_anim_view, container);
        bindViews(rootView);
        ImageView image = (ImageView) rootView.findViewById(R.id.effect_image);
        AnimImageLoader.getInstance().displayImage(image, key);
        setViewSize(image, (int) (w * scale), (int) (h * scale));
        return image;
    }

    /** the plain effects: the banner slides in, the image goes along its {x, y, scale} path, the banner slides out */
    final void playAcross(View image, float[] from, float[] to) {
        if (started) {
            return;
        }
        started = true;
        effectView.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        ValueAnimator in = ValueAnimator.ofFloat(width, (width - slideWidth) / 2F);
        in.setDuration(200);
        in.addUpdateListener(new EnterUpdateListener(this));
        ValueAnimator move = ValueAnimator.ofObject(new FloatArrayEvaluator(), from, to);
        move.setDuration(3000);
        move.addUpdateListener(new DriveUpdateListener(image));
        ValueAnimator out = ValueAnimator.ofFloat((width - slideWidth) / 2F, -slideWidth);
        out.setDuration(200);
        out.addUpdateListener(new LeaveUpdateListener(this));
        out.addListener(new LeaveEndListener(this));
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(in, move, out);
        animatorSet.addListener(new EffectEndListener(this));
        animatorSet.start();
    }
}
