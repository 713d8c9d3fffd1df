/*
 * Builds and plays the car gift effect. inflate must run first: it attaches the layout, finds and
 * sizes the car, shake and wheel images, and computes the scaled stop points. play then chains six
 * value animators into one sequential AnimatorSet: panel slide-in, incoming car, shake, roll,
 * outgoing car and panel slide-out. The listener objects are built with this instance and read its
 * package-private views and fields while each step runs.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveinteract.gift.animation.evaluator.FloatArrayEvaluator;

/**
 * Car Gift Animation
 * <p>
 * 豪车礼物动画：车子从右侧开入，摇动一下，然后车子向左开出。
 */
public class CarGiftAnimation extends EffectAnim {

    ImageView carInView;
    ImageView carOutView;
    View shakeContainer;
    ImageView shakeView;
    ImageView wheelView;

    /**
     * Stays at -1 until inflate sets it. buildCarInAnimator uses it as the final y of the incoming
     * car.
     */
    private float shakeTopY = -1;
    /**
     * Set in inflate to -477 * scale, the same scaled width given to carOutView. The outgoing car
     * therefore ends one full image-width left of x = 0.
     */
    private float outOffsetX;
    float baseHeight;
    /**
     * Design height of the incoming car, used for its size.
     */
    private final float carInHeight = 121;
    private float carDriveX;
    /**
     * This is the raw dimension, without the 7 * scale that computeShakeTop adds. The car-out path
     * and CarOutListener measure y from it.
     */
    float shakeMarginTop = -1;

    /**
     * shake margin top plus 7 scaled pixels
     *
     * @param ctx context
     * @return car's top
     */
    private float computeShakeTop(Context ctx) {
        // Example: a 300 px dimension at scale 1.5 gives 300 + 10.5 = 310.5.
        return ctx.getResources().getDimension(R.dimen.hj_ui_live_interact_effect_car_shake_margin_top) + 7 * scale;
    }

    /**
     * @return car drive x
     */
    private float computeDriveX() {
        // Example: at scale 1.5 the incoming car stops at x = 678.
        return 452 * scale;
    }

    /**
     * @param w     width
     * @param h     height
     * @param scale scale
     */
    public CarGiftAnimation(float scale, int w, int h) {
        super(EffectGiftView.EffectType.CAR, scale, w, h);
    }

    @Override
    public void inflate(Context context, ViewGroup container) {
        // Because the container is not null, the layout is attached to it and the container is
        // returned. The lookups below therefore search the whole container.
        View rootView = View.inflate(
                context, R.layout.hj_ui_live_interact_car_anim_view, container
        );
        carInView = (ImageView) rootView.findViewById(R.id.car_in_view);
        carOutView = (ImageView) rootView.findViewById(R.id.car_out_view);
        AnimImageLoader.getInstance().displayImage(carInView, "hj_ui_car_in");
        AnimImageLoader.getInstance().displayImage(carOutView, "hj_ui_car_out");
        shakeContainer = rootView.findViewById(R.id.car_shake_container);
        shakeView = (ImageView) rootView.findViewById(R.id.car_shake_view);
        wheelView = (ImageView) rootView.findViewById(R.id.car_wheel_view);

        bindViews(rootView);

        // 设置车子车轮等View的大小
        setViewSize(carInView, (int) (208 * scale), (int) (carInHeight * scale));
        setViewSize(shakeView, (int) (750 * scale), (int) (320 * scale));
        setViewSize(wheelView, (int) (388 * scale), (int) (168 * scale));
        setViewSize(carOutView, (int) (477 * scale), (int) (167 * scale));

        // 设置车子和车轮等的坐标
        carDriveX = computeDriveX();
        // shakeTopY and shakeMarginTop read the same dimension; shakeTopY sits 7 * scale lower.
        shakeTopY = computeShakeTop(context);
        baseHeight = 0;
        shakeMarginTop = context.getResources()
                .getDimension(R.dimen.hj_ui_live_interact_effect_car_shake_margin_top);

        // The wheel is placed at fixed scaled offsets. CarShakeListener hides it while the shake
        // runs and shows it again when the shake ends.
        wheelView.setX(100 * scale);
        wheelView.setY(115 * scale);

        outOffsetX = -477 * scale;
    }

    /* 入场动画 Enter Animation */

    /**
     * build enter animator
     *
     * @return slide in animator
     */
    private ValueAnimator buildSlideInAnimator() {
        // Moves the panel from the right edge to the center. Example: width 1080 and slideWidth
        // 600 end at (1080 - 600) / 2 = 240.
        ValueAnimator animator = ValueAnimator.ofFloat(
                width, (width - slideWidth) / 2F
        );
        animator.setDuration(200);

        animator.addUpdateListener(new SuggestMoneyCallback(this));
        animator.addListener(new SchoolCheckCallback(this));
        return animator;
    }

    /* 离场动画 Leave Animation */

    /**
     * build leave animator
     *
     * @return slide out animator
     */
    private ValueAnimator buildSlideOutAnimator() {
        // Reverses the slide-in, from the center to -slideWidth, so the panel ends fully past the
        // left edge.
        ValueAnimator animator = ValueAnimator.ofFloat(
                (width - slideWidth) / 2F, -slideWidth
        );
        animator.setDuration(200);

        animator.addUpdateListener(new TipCallback(this));
        animator.addListener(new AmountItemClickListener(this));
        return animator;
    }

    /* 汽车动画 Car Animation */

    /**
     * build car's enter animator
     * <p>
     * animates {0.8, width, carStartY, 0} to {1, carDriveX, shakeTopY, -30}
     *
     * @return car in animator
     */
    private ValueAnimator buildCarInAnimator() {
        // 设置车子起始位置，确保不出现在屏幕里
        carInView.setX(width);
        // The start y is raised by 0.2 of the horizontal distance, which gives a diagonal path.
        // Example: width 1080 at scale 1 gives (1080 - 452) * 0.2 = 125.6 px above shakeTopY.
        float yOffset = (width - carDriveX) * 0.2F;
        float carStartY = shakeTopY - yOffset;
        carInView.setY(carStartY);
        LogUtils.i("kpl-car", "buildCarInAnimator: startY:" + carStartY + " endY:" + shakeTopY);

        // 建立车子入场的动画
        float[] start = new float[]{0.8F, width, carStartY, 0};
        // All four values travel together in one array from start to end: x runs from width to
        // carDriveX, y from carStartY to shakeTopY, and the first and last entries from 0.8 to 1
        // and from 0 to -30.
        float[] end = new float[]{1, carDriveX, shakeTopY, -30};
        ValueAnimator animator = ValueAnimator.ofObject(
                new FloatArrayEvaluator(),
                start, end
        );
        // No interpolator is set, so the default accelerate-decelerate timing of ValueAnimator
        // applies.
        animator.setDuration(1000);// 动画运行时间

        animator.addUpdateListener(new CardListCallback(this));
        animator.addListener(new EffectEndVisibilityListener(this));
        return animator;
    }

    private ValueAnimator buildShakeAnimator() {
        // Steps from 0 to 8 over 200 ms. CarShakeListener shows the shake container at the start,
        // then shows the wheel and pauses the big gift at the end.
        ValueAnimator animator = ValueAnimator.ofInt(0, 8);
        animator.setDuration(200);

        animator.addUpdateListener(new OtherAmountKeyListener(this));
        animator.addListener(new CarShakeListener(this));
        return animator;
    }

    private ValueAnimator buildCarRollAnimator() {
        // The array named start is passed as the end value, so the values run from {1, 0, 0} to
        // {0.8, width, 0.2 * width}.
        float[] start = new float[]{0.8F, width, 0.2F * width};
        ValueAnimator animator = ValueAnimator.ofObject(
                new FloatArrayEvaluator(),
                new float[]{1.0F, 0F, 0F},
                start
        );
        // The delay of 11,500 ms is counted from the end of the shake, because the set plays its
        // children one after another.
        animator.setStartDelay(10000 + 500 + 1000);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());

        animator.addUpdateListener(new CarRollUpdateListener(this));
        animator.addListener(new CarRollEndListener(this));
        return animator;
    }

    private ValueAnimator buildCarOutAnimator() {
        // Starts at x = width and 0.2 * width below shakeMarginTop, then rises to shakeMarginTop
        // while moving to outOffsetX. Example: with width 1080 it starts 216 px lower.
        float[] start = new float[]{width, shakeMarginTop + 0.2F * width};
        float[] end = new float[]{outOffsetX, shakeMarginTop};
        ValueAnimator animator = ValueAnimator.ofObject(
                new FloatArrayEvaluator(),
                start, end
        );
        // This delay is counted from the end of the roll.
        animator.setStartDelay(500);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());

        animator.addUpdateListener(new CarOutUpdateListener(this));
        animator.addListener(new CarOutListener(this));
        return animator;
    }

    /* 播放动画 */

    @Override
    public void play() {
        // Runs before the started check, so it logs on every call. The view's top and width read 0
        // until layout has run.
        LogUtils.d("kpl-car", "start"
                + ", top:" + carInView.getTop()
                + ", w:" + carInView.getWidth());
        // Returns early once started is set, so repeated calls do not rebuild or restart the set.
        if (started) {
            return;
        }
        started = true;

        // Stays hidden until CarShakeListener shows it when the shake starts.
        shakeContainer.setVisibility(View.INVISIBLE);
        animatorSet = new AnimatorSet();
        // 建立几个动画
        ValueAnimator slideInAnimator = buildSlideInAnimator();
        ValueAnimator carInAnimator = buildCarInAnimator();
        ValueAnimator shakeAnimator = buildShakeAnimator();
        ValueAnimator carRollAnimator = buildCarRollAnimator();
        ValueAnimator carOutAnimator = buildCarOutAnimator();
        ValueAnimator slideOutAnimator = buildSlideOutAnimator();

        // 将入场动画与车子动画组合起来
        animatorSet.addListener(new EffectStartVisibilityListener(this));
        // Each child starts only after the one before it ends, and its own start delay is added on
        // top.
        animatorSet.playSequentially(
                slideInAnimator, carInAnimator,
                shakeAnimator, carRollAnimator,
                carOutAnimator,
                slideOutAnimator
        );

        // 注册动画监听回调
        animatorSet.addListener(new DelayedShowRunnable(this));
        animatorSet.start();
    }
}
