/*
 * Vertical layout that announces one large gift at a time. enqueueGift accepts a chat message only
 * while ready is true. It picks the frame-stage length from the gift amount, then either hands the
 * gift to an EffectGiftView (for a fixed set of gift ids) or sets the title and loads the gift
 * image with a loading listener. prepareAndPlay measures the view and runs three chained
 * animators. The view flies in from the right edge while growing, holds through a frame stage,
 * then leaves past the left edge while shrinking. onGiftFinished sets ready again and asks
 * loadNextListener for the next gift.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView.EffectType;
import com.bralefen.sdk.liveinteract.gift.animation.evaluator.FloatArrayEvaluator;
import com.bralefen.sdk.liveinteract.gift.listener.BigGiftLoadListener;
import com.bralefen.sdk.liveinteract.gift.listener.BigGiftView;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimPauseListener;

public class BigGiftAnimView extends LinearLayout implements BigGiftView {

    /**
     * Start position: the right screen edge and 100 px, set in init. prepareAndPlay moves the view
     * back here before each run.
     */
    int startX;
    int startY;

    /**
     * Length in milliseconds of the middle frame stage. Preference values replace it only when
     * positive, so a non-positive value keeps whatever the last gift set.
     */
    private int animDuration = 3000;

    private int screenWidth;

    private TextView titleView;

    ImageView imageView;

    GiftAnimPauseListener pauseListener;

    /**
     * Gates enqueueGift: it is cleared when a gift is accepted or played and set again only by
     * onGiftFinished.
     */
    boolean ready = true;
    BigGiftLoadListener loadNextListener;

    private EffectGiftView effectView;

    private void playSequence(final int width, final int height) {

        setVisibility(View.VISIBLE);

        // Centres the measured view horizontally, e.g. screenWidth 1080 and width 400 give 340.
        final float centerX = (screenWidth - width) * 0.5f;

        // tangent of 27 degrees
        double factor = Math.tan(0.47123889803846897);
        // Drops the centre below startY in proportion to the horizontal travel. With the numbers
        // above, 740 × 0.5095 ≈ 377, so centerY ≈ 477.
        final float centerY = startY + (float) ((screenWidth - centerX) * factor);

        AnimatorSet animatorSet = new AnimatorSet();

        // Each triple starts at startX, startY and 0.2 and ends at the centre point and 1.0; the
        // update listener receives the interpolated arrays.
        float[] startLarge = new float[]{startX, startY, 0.2f};
        float[] endLarge = new float[]{centerX, centerY, 1.0f};

        ValueAnimator largeToSmall = ValueAnimator.ofObject(new FloatArrayEvaluator(),
                startLarge, endLarge);
        largeToSmall.setInterpolator(new DecelerateInterpolator(2));
        largeToSmall.setDuration(2000);
        largeToSmall.addUpdateListener(new GiftPositionListener(this));

        // Counts 0 to 3 over animDuration; the frame listener is driven by these values.
        ValueAnimator frameAnimator = ValueAnimator.ofInt(0, 3);
        frameAnimator.addUpdateListener(new GiftFrameListener(this));
        frameAnimator.setDuration(animDuration);

        float[] startSmall = new float[]{centerX, centerY, 1.0f};
        // Exit target lies one full width left of the screen and one height above the centre,
        // reached in 500 ms while accelerating.
        float[] endSmall = new float[]{0 - width, centerY - height, 0.2f};

        ValueAnimator smallToLarge = ValueAnimator.ofObject(new FloatArrayEvaluator(),
                startSmall, endSmall);
        smallToLarge.setInterpolator(new AccelerateInterpolator(2));
        smallToLarge.setDuration(500);
        smallToLarge.addUpdateListener(new GiftFadeListener(this));

        // Stages run back to back, so a run lasts 2000 + animDuration + 500 ms, e.g. 5500 ms with
        // the default.
        animatorSet.playSequentially(largeToSmall, frameAnimator, smallToLarge);

        animatorSet.start();
        animatorSet.addListener(new BigGiftAnimListener(this));
    }

    public BigGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.hj_ui_live_interact_big_gift_view, this);
        titleView = (TextView) findViewById(R.id.big_gift_title);
        imageView = (ImageView) findViewById(R.id.big_gift_image);
        // The editor preview stops after inflation, so preferences and display metrics are not
        // read there.
        if (isInEditMode()) {
            return;
        }

        int duration = PreferenceManager.getLiveGiftAnimationDuration();
        if (duration > 0) {
            animDuration = duration;
        }

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        startX = screenWidth;
        startY = 100;

        setX(startX);
        setY(startY);

        // Hidden until playSequence makes it visible at the start of a run.
        setVisibility(View.INVISIBLE);
    }

    private void showStaticGift(String title, String url) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (imageView != null) {
            ImageHelper.displayImage(url, imageView, BitmapUtils.getGifImageOptions(),
                    new BigGiftLoadingListener(this));
        }
    }

    /**
     * Only the listed gift ids map to an effect. Any other id, or a missing giftInfo, yields null,
     * which selects the static image path.
     */
    private EffectType resolveEffectType(ChatBean chat) {
        EffectType effectType = null;
        if (null != chat.giftInfo) {
            String id = chat.giftInfo.giftid;
            if ("332".equals(id)) {
                effectType = EffectType.CAR;
            } else if ("337".equals(id)) {
                effectType = EffectType.PLANE;
            } else if ("349".equals(id)) {
                effectType = EffectType.FLOWER;
            } else if ("365".equals(id)) {
                effectType = EffectType.TUHAO;
            } else if ("1003".equals(id)) {
                effectType = EffectType.BJD;
            } else if ("364".equals(id)) {
                effectType = EffectType.XIONGCHE;
            }
        }
        return effectType;
    }

    final void prepareAndPlay() {
        // Measures at natural size with no parent constraint, giving the width and height used for
        // the centre and exit points.
        int widthMode = MeasureSpec.UNSPECIFIED;
        int heightMode = MeasureSpec.UNSPECIFIED;

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, widthMode);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, heightMode);
        measure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        ready = false;

        setX(startX);
        setY(startY);

        playSequence(width, height);
    }

    @Override
    public void onGiftFinished() {
        ready = true;

        if (loadNextListener != null) {
            loadNextListener.loadNextBigGift(this);
        }
    }

    /**
     * Returns false only while busy. A null chat, giftInfo or sender also returns true but shows
     * nothing and leaves ready true.
     */
    public boolean enqueueGift(ChatBean chat) {
        if (!ready) {
            return false;
        } else {
            if (chat != null && chat.giftInfo != null && chat.sender != null) {
                String title = chat.sender.getVerifiedName() + "发送了一个" + chat.giftInfo.giftname;
                long amount = chat.giftInfo.amount;

                int duration = 0;
                // The amount picks a preference tier: below 1000 uses the first, 1000–2999 the
                // second, 3000 and above the third, e.g. 1500 uses the second.
                if (amount < 1000) {
                    duration = PreferenceManager.getLiveGiftAnimationDuration1();
                } else if (amount >= 1000 && amount < 3000) {
                    duration = PreferenceManager.getLiveGiftAnimationDuration2();
                } else if (amount >= 3000) {
                    duration = PreferenceManager.getLiveGiftAnimationDuration3();
                }

                if (duration > 0) {
                    animDuration = duration;
                }

                EffectType effectType = resolveEffectType(chat);
                ready = false;
                // Falls back to the image path when the gift has no effect type or no
                // EffectGiftView has been set.
                if (effectType == null || effectView == null) {
                    showStaticGift(title, chat.giftInfo.getAnimPic());
                } else {
                    ready = false;
                    effectView.playEffect(effectType, this, pauseListener, title);
                }
                return true;
            } else {
                return true;
            }
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (effectView != null) {
            effectView.clearAnimation();
        }
    }

    public void setEffectGiftView(EffectGiftView effectGiftView) {
        this.effectView = effectGiftView;
    }

    public void setLoadNextBigGiftListener(BigGiftLoadListener listener) {
        this.loadNextListener = listener;
    }

    public void setPauseListener(GiftAnimPauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }

}
