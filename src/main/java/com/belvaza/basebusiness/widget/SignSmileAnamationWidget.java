/*
 * Shows a smile image on a background panel and plays a two-way animation from expand. It first
 * counts from 0 to distance over 500 ms, then runs the same count back to 0 on its own. The widget
 * listens to its own animators, and the returning flag tells onAnimationEnd which half has just
 * ended. The image stays unclickable from expand until the return ends, and then the
 * SmileListener, if set, is notified.
 */
package com.belvaza.basebusiness.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanotra.MobileCampus.zzu.R;

public class SignSmileAnamationWidget extends LinearLayout implements Animator.AnimatorListener
{

    /**
     * Field initializers run before the constructor body, so initView can combine this value with
     * BOTTOM.
     */
    private int gravity = Gravity.CENTER_HORIZONTAL;

    private int distance;

    ImageView smileImage;

    private LinearLayout likeBack;

    SmileListener listener;

    private boolean returning = false;
    
    private ValueAnimator animator;

    public SignSmileAnamationWidget(Context context)
    {
        this(context, null);
    }

    public SignSmileAnamationWidget(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SignSmileAnamationWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindListeners();
    }

    private void initView(Context ctx)
    {
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | gravity);
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.basebusiness_widget_sign_smile_animation, null);
        likeBack = (LinearLayout)contentView.findViewById(R.id.likeBack);
        smileImage = (ImageView)contentView.findViewById(R.id.imageLike);
        smileImage.setBackgroundResource(R.drawable.icon_qiandao_emoji_gray_04);
        setLayoutParams(params);
        addView(contentView);
    }

    private void bindListeners()
    {
        smileImage.setOnClickListener(new SmileImageClickListener(this));
    }

    public ImageView getSmileImage()
    {
        return smileImage;
    }

    /**
     * Call this before expand; with the default of 0, both halves run their 500 ms over a constant
     * value.
     */
    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public void setBackgrounds(int smileBack, int likeBack)
    {
        smileImage.setBackgroundResource(smileBack);
        this.likeBack.setBackgroundResource(likeBack);
    }

    public void setListener(SmileListener listener)
    {
        this.listener = listener;
    }

    public void expand()
    {
        smileImage.setClickable(false);
        // A new animator is created each time, so listeners from earlier runs are not carried
        // over.
        animator = ValueAnimator.ofInt(0, distance);

        animator.addUpdateListener(new SmileExpandUpdateListener(this));
        // Must be false before start so that the end of this run triggers collapse instead of the
        // finish callback.
        returning = false;
        animator.addListener(this);

        animator.setDuration(500);
        animator.start();
    }

    public void collapse()
    {
        // collapse leaves returning as it is, so the finish is reported only if the end of expand
        // has already set it to true.
        animator = ValueAnimator.ofInt(distance, 0);

        animator.addUpdateListener(new SmileCollapseUpdateListener(this));
        animator.addListener(this);
        animator.setDuration(500);
        animator.start();
    }

    public static interface SmileListener
    {
        void onSmileClick(View view);

        void onAnimationFinished(boolean reverted);
    }
    
    @Override
    public void onAnimationStart(Animator animation)
    {
        
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // 展开结束后自动收回，收回结束后通知监听器
        if(returning)
        {
            smileImage.setClickable(true);
            // returning is always true in this branch, so the listener always receives true.
            if (listener != null)
                listener.onAnimationFinished(returning);
        }
        else
        {
            returning = true;
            collapse();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        
    }
}
