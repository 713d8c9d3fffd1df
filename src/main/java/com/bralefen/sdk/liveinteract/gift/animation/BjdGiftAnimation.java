package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.liveinteract.gift.animation.evaluator.FloatArrayEvaluator;

/**
 * Bu Jia Di Gift Animation
 * <p>
 * 先是入场动画，然后车子从屏幕左侧开到屏幕中央，车灯闪烁，
 * 最后车子从屏幕右侧驶出，再离场。
 */
public class BjdGiftAnimation extends EffectAnim {

    /**
     * a small car
     */
    ImageView carView;
    /**
     * the car's light
     */
    ImageView lightView;

    /**
     * car image's width
     */
    int carWidth;

    /**
     * car image's height
     */
    int carHeight;

    /**
     * light image's width when shows light
     */
    private int lightWidth;

    /**
     * light image's height when shows light
     */
    private int lightHeight;

    /**
     * light image's offset from the car: x
     */
    int lightOffsetX;

    /**
     * light image's offset from the car: y
     */
    int lightOffsetY;

    /**
     * start coordinate: x
     */
    float startX;

    /**
     * start coordinate: y
     */
    float startY;

    /**
     * end coordinate: x
     */
    private float endX;

    /**
     * end coordinate: y
     */
    private float endY;

    /**
     * exit coordinate: x
     */
    private float overshootX;

    /**
     * exit coordinate: y
     */
    private float overshootY;

    /**
     * All durations and delays are in milliseconds.
     */
    private final int driveDuration = 1000;
    private final int fadeDuration = 500;
    private final int flashDuration = 1000;
    private final int glowDuration = 1000;
    private final int pulseDuration = 1000;
    private final int driveDelay = 2000;
    private final int wheelDelay = 850;

    /**
     * whether or not started, which is used to make sure {@link #play()} only invoked once
     */
    boolean hasStarted = false;

    /**
     * scale multiplies every design-pixel size and offset below; w and h are the effect area's
     * width and height.
     */
    public BjdGiftAnimation(float scale, int w, int h) {
        super(EffectGiftView.EffectType.BJD, scale, w, h);
    }

    /* 入场动画 Enter Animation */

    /**
     * for the case: come in
     * <p>
     * this method will build an enter animation, from {@link #width}
     * to ({@link #width} - {@link #slideWidth}) / 2
     *
     * @return an enter value animator
     */
    private ValueAnimator buildEnterAnimator() {
        // Slides the panel from fully off the right edge (x = width) to horizontally centered;
        // e.g. width 1080 and slideWidth 600 end at 240.
        ValueAnimator animator = ValueAnimator.ofFloat(width, (width - slideWidth) / 2F);
        animator.setDuration(200);

        animator.addUpdateListener(new EnterUpdateListener(this));
        animator.addListener(new BjdEnterListener(this));
        return animator;
    }

    /* 离场动画 Leave Animation */

    /**
     * for the case: leave
     * <p>
     * this method will build a leave animation, from
     * ({@link #width} - {@link #slideWidth}) / 2 to -{@link #slideWidth}
     *
     * @return leave animator
     */
    private ValueAnimator buildLeaveAnimator() {
        // Mirrors the enter slide, moving the panel from centered until its right edge reaches x =
        // 0.
        ValueAnimator animator = ValueAnimator.ofFloat((width - slideWidth) / 2F, -slideWidth);
        animator.setDuration(200);

        animator.addUpdateListener(new LeaveUpdateListener(this));
        animator.addListener(new LeaveEndListener(this));
        return animator;
    }

    /* 卡通汽车动画 Car Animation */

    /**
     * for the case: drive a car until it stops
     * <p>
     * this method will drive a car from the screen's left
     * to the screen's center
     *
     * @return drive animator
     */
    private ValueAnimator buildDriveAnimator() {
        // Each array is {x, y, scale}; the car grows from 30% to full size while driving in.
        float[] start = new float[]{startX, startY, 0.3F};
        float[] end = new float[]{endX, endY, 1.0F};
        ValueAnimator animator = ValueAnimator.ofObject(
                new FloatArrayEvaluator(), start, end
        );
        animator.setDuration(driveDuration);
        // Decelerating, so the car brakes into its stopping point.
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new DriveUpdateListener(this));
        animator.addListener(new DriveEndListener(this));
        return animator;
    }

    /**
     * animates 0 -> 0.5 -> 0, started shortly before the car stops
     *
     * @return fade animator
     */
    private ValueAnimator buildFadeAnimator() {
        // Rises to 0.5 and falls back to 0 within one run.
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 0.5F, 0F);
        animator.setDuration(fadeDuration);

        animator.addUpdateListener(new FadeUpdateListener(this));
        animator.addListener(new FadeEndListener(this));
        return animator;
    }

    /* 汽车车灯动画 Car Light Animation */

    /**
     * flash the car's light twice
     *
     * @return flash animator
     */
    private ValueAnimator buildFlashAnimator() {
        // Two full on/off cycles of the light within flashDuration.
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F, 1F, 0F);
        animator.setDuration(flashDuration);

        animator.addUpdateListener(new FlashUpdateListener(this));
        animator.addListener(new BjdLightListener(this));
        return animator;
    }

    /**
     * flash the car's light again after a delay
     *
     * @return glow animator
     */
    private ValueAnimator buildGlowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F, 1F, 0F);
        animator.setDuration(glowDuration);
        // Every glow waits pulseDuration before starting, so inside the sequence the light stays
        // dark for 1 s between flashes.
        animator.setStartDelay(pulseDuration);

        animator.addUpdateListener(new GlowUpdateListener(this));
        return animator;
    }

    /* 最后离开的动画 Exit Animation */

    /**
     * final exit: after the car's light has flashed and glowed 4 more times,
     * the car drives out to the right edge ({@link #width})
     *
     * @return exit animator
     */
    private ValueAnimator buildExitAnimator() {
        float[] start = new float[]{endX, endY, 1.0F};
        // Scale keeps growing to 1.2 while leaving, and the car ends at x = width, just past the
        // right edge.
        float[] end = new float[]{overshootX, overshootY, 1.2F};
        ValueAnimator animator = ValueAnimator.ofObject(
                new FloatArrayEvaluator(), start, end
        );
        animator.setDuration(driveDuration);
        // Holds the stopped car for 2 s after the last glow before it drives off.
        animator.setStartDelay(driveDelay);
        // Accelerating, the counterpart of the decelerating entry.
        animator.setInterpolator(new AccelerateInterpolator());

        animator.addUpdateListener(new ExitUpdateListener(this));
        animator.addListener(new ExitEndListener(this));
        return animator;
    }

    /* 初始化相关 Build Animation Related */

    @Override
    public void inflate(Context context, ViewGroup container) {
        View rootView = View.inflate(
                context, R.layout.hj_ui_live_interact_bjd_anim_view, container
        );
        // Binds the shared views before the car and light views are looked up.
        bindViews(rootView);

        // 获取车子和灯光的View
        carView = (ImageView) rootView.findViewById(R.id.bjd_car);
        lightView = (ImageView) rootView.findViewById(R.id.bjd_light);

        AnimImageLoader.getInstance().displayImage(carView, "live_interact_bujiadi_car");
        AnimImageLoader.getInstance().displayImage(lightView, "live_interact_bujiadi_light");

        // 设置车子和灯光的View的大小
        carWidth = (int) (scale * 477);
        // 477 x 255 and 632 x 338 below are design-pixel sizes multiplied by scale.
        carHeight = (int) (scale * 255);
        setViewSize(carView, carWidth, carHeight);

        lightWidth = (int) (scale * 632);
        lightHeight = (int) (scale * 338);
        setViewSize(lightView, lightWidth, lightHeight);

        // 设置X与Y坐标的初始状态
        startX = -carWidth;
        // Stopping point: horizontally centered, 200 dp above the car's bottom at the bottom of
        // the area.
        endX = (width - carWidth) * 0.5F;
        endY = height - carHeight - DensityUtil.dp2px(context, 200);
        // Start sits higher than end by 0.4 of the horizontal travel, so the car comes down a
        // fixed slope; e.g. endX 300 and startX -477 put startY 310.8 above endY.
        startY = endY - 0.4F * (endX - startX);
        overshootX = width;
        // Keeps the same 0.4 slope going down-right on the way out.
        overshootY = endY + 0.4F * (overshootX - endX);

        // Negative offsets put the larger light image up and to the left of the car's top-left
        // corner.
        lightOffsetX = (int) (-36 * scale);
        lightOffsetY = (int) (-50 * scale);
    }

    @Override
    public void play() {
        // A second call must not rebuild and restart the whole sequence.
        if (hasStarted) {
            return;
        }

        hasStarted = true;
        AnimatorSet allAnimatorSet = new AnimatorSet();

        // 初始化整个动画流程中需要使用的动画
        ValueAnimator enterAnimator = buildEnterAnimator();
        ValueAnimator leaveAnimator = buildLeaveAnimator();
        ValueAnimator carAnimator = buildDriveAnimator();
        ValueAnimator fadeAnimator = buildFadeAnimator();
        ValueAnimator lightAnimator = buildFlashAnimator();
        ValueAnimator light0Animator = buildGlowAnimator();
        // Each glow needs its own instance, because an animator can hold only one place in a
        // sequential set.
        ValueAnimator light1Animator = buildGlowAnimator();
        ValueAnimator light2Animator = buildGlowAnimator();
        ValueAnimator light3Animator = buildGlowAnimator();
        ValueAnimator exitAnimator = buildExitAnimator();

        // 组合一些动画到动画集合里
        AnimatorSet carAnimatorSet = new AnimatorSet();
        // The fade starts 850 ms into the 1000 ms drive, so it runs past the moment the car stops.
        fadeAnimator.setStartDelay(wheelDelay);
        carAnimatorSet.playTogether(
                carAnimator, fadeAnimator
        );

        // 将小车车灯闪烁等动画组合在一起开始入场，然后车开走的动画集合
        allAnimatorSet.playSequentially(
                enterAnimator,
                carAnimatorSet,
                lightAnimator,
                light0Animator, light1Animator,
                light2Animator, light3Animator,
                exitAnimator,
                leaveAnimator
        );
        // Added before start() so the sequence's end callback is not missed.
        allAnimatorSet.addListener(new SequenceEndListener(this));
        allAnimatorSet.start();
    }
}
