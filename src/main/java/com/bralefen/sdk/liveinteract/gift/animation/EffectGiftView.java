/*
 * Container that plays one effect animation at a time, chosen by EffectType. Playing the same type
 * again reuses the current EffectAnim; a different type clears the child views and creates a new
 * one. Starting waits for a layout pass, checked through WeakHandler messages. Sizes are scaled
 * against a 750-pixel-wide design.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.listener.BigGiftView;

public class EffectGiftView extends RelativeLayout implements IHandler {
	
	public enum EffectType {
		PLANE, // 飞机
		CAR, // 汽车
		FLOWER, // 鲜花
		XIONGCHE,
		TUHAO, //土豪
		BJD
	};
	
	private final WeakHandler handler;
	private EffectAnim currentAnim;

	private boolean laidOut = false;
	private int viewWidth = -1;
	private int viewHeight;
	private float titlePadding;
	private float widthScale;
	
	public EffectGiftView(Context context) {
		this(context, null);
	}

	public EffectGiftView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public EffectGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new WeakHandler(this);
        initDimensions(context);
        AnimImageLoader.getInstance().preload();
	}
	
	/**
	 * Resetting laidOut makes the new animation wait for the layout pass that follows adding its
	 * views. init must run before start.
	 */
	private EffectAnim createEffect(EffectType type){
		EffectAnim anim = null;
		switch (type) {
			case PLANE:
				anim = new PlaneGiftAnim(widthScale, viewWidth, viewHeight);
				break;
			case CAR:
				anim = new CarGiftAnimation(widthScale, viewWidth, viewHeight);
				break;
			case FLOWER:
				anim = new FlowerGiftAnim(widthScale, viewWidth, viewHeight);
				break;
			case XIONGCHE:
				anim = new XiongcheGiftAnim(widthScale, viewWidth, viewHeight);
				break;
			case TUHAO:
				anim = new TuhaoGiftAnim(widthScale, viewWidth, viewHeight);
				break;
			case BJD:
				anim = new BjdGiftAnimation(widthScale, viewWidth, viewHeight);
				break;
			default:
				break;
		}
        laidOut = false;
        setVisibility(View.VISIBLE);
		anim.init(getContext(), this);
		return anim;
	}
	
	private void initDimensions(Context context) {
		// Example: a 1080-pixel-wide screen gives 1080 / 750 = 1.44.
		this.widthScale = context.getResources().getDisplayMetrics().widthPixels / 750.0f;
		this.titlePadding = context.getResources().getDimensionPixelSize(R.dimen.hj_ui_live_interact_effect_title_total_padding);
	}

	/**
	 * Reset on each playEffect call so every animation gets its own retry budget.
	 */
	private int retryCount = 0;
	public void playEffect(EffectType type, BigGiftView animListener, GiftAnimPauseListener pauseListener, String title) {
		if (type == null) {
			return;
		}
		// Size is captured on the first call that sees a non-zero width, so later resizes of the
		// view are not passed to new animations.
		if (this.viewWidth <= 0) { // 只需要在第一次赋值
			this.viewWidth = getWidth();
			this.viewHeight = getHeight();
		}
		if (this.currentAnim != null) {
			if (type != this.currentAnim.getType()) {
				this.removeAllViews();
				this.currentAnim = createEffect(type);
			}
		} else {
			this.currentAnim = createEffect(type);
		}
		// Listener, pause listener and title are set on every call, including when the current
		// animation is reused.
		if (this.currentAnim != null) {
			this.currentAnim.setAnimListener(animListener);
			this.currentAnim.setPauseListener(pauseListener);
			this.currentAnim.setTitle(title, this.titlePadding);
			this.retryCount = 0;
			LogUtils.d("fx-anim", "startAnim, mIsLayout:" + this.laidOut);
			if (this.laidOut) {
				this.currentAnim.start();
			} else {
				// not laid out yet: retry through the handler
				this.handler.sendEmptyMessageDelayed(100, 200);
			}
		}
	}

	/**
	 * Also stops the current effect, but keeps it so the same type can be reused.
	 */
	@Override
	public void clearAnimation() {
		super.clearAnimation();
		if (this.currentAnim != null)
			this.currentAnim.stop();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				LogUtils.d("fx-anim", "handleMessage, mIsLayout:" + this.laidOut + ", mRetryCount:" + this.retryCount);
				if (this.laidOut) {
					this.currentAnim.start();
				} else if (this.retryCount <= 5) {
					this.retryCount++;
					this.handler.sendEmptyMessageDelayed(100, 100);
				}
				break;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		LogUtils.d("fx-anim", "onLayout, changed:" + changed + ", r:" + r + ", b:" + b);
		// Set on every layout pass, which lets a pending retry start the animation.
		this.laidOut = true;
	}
	
}
