/*
 * Slides itself up into view or down out of view with a 500 ms translationY animation, driven by
 * vertical drags or by calls to showLayer and hideLayer. onInterceptTouchEvent records the press
 * point that onTouch later measures against. The state field tracks whether the layer is shown
 * (TYPE_ALL) or hidden (TYPE_NONE).
 */
package cn.drarara.hce.supwisdom.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingLayerView extends LinearLayout 
	implements View.OnTouchListener {
	
	private FloatType state; //界面显示状态
	private float viewHeight; //界面高度
	private int width; //界面宽度
	private int height; //界面高度
	private float bottomOffset; //底部偏移量
	
	private boolean floatEnabled; //浮动是否启用
	/**
	 * Set on each ACTION_DOWN and cleared after the first move past touchSlop, so one gesture
	 * triggers at most one collapse or expand.
	 */
	private boolean touchActive; //触摸事件是否触发
	
	private float downX; //第一次按下时x轴高度
	private float downY; //第一次按下时y轴高度
	private float moveX; //移动时X轴高度值
	private float moveY; //移动时Y轴高度值
	private float moveDx; //移动时X轴差值
	private float moveDy; //移动时Y轴差值
	private float touchStartX; //触摸开始时X轴高度值
	private float touchStartY; //触摸开始时Y轴高度值
	private float touchX; //触摸时X轴高度值
	private float touchY; //触摸时Y轴高度值
	private float touchDx; //触摸时X轴差值
	private float touchDy; //触摸时Y轴差值
	
	/**
	 * Fixed at 10 in the constructor, in the same pixel units as MotionEvent coordinates.
	 */
	private int touchSlop; //滚动时，插入事件最小距离
	
	public FloatingLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		state = FloatType.TYPE_NONE;
		floatEnabled = false;
	    touchActive = false;
	    touchSlop = 10; 
	    bottomOffset = 0;
		
		this.setOnTouchListener(this);
		
	}
	
	//手指触摸方法
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE: {
                // downX and downY are set only by ACTION_DOWN in onInterceptTouchEvent. onTouch
                // ignores ACTION_DOWN itself.
                touchStartX = downX;
                touchStartY = downY;
    			touchX = ev.getX();
    			touchY = ev.getY();
    			touchDx = Math.abs(touchStartX - touchX);
    			touchDy = Math.abs(touchStartY - touchY);
    			//向下滚动调用折叠方法
    			if ((touchY > touchStartY) 
    					&& (touchDy > touchSlop)
    						&& isTouchActive()) {
    				collapseLayer();
    			}
    			//向上滚动调用展开方法
    			if ((touchStartY > touchY)
    					&& (touchDy > touchSlop)
    						&& isTouchActive()) {
    				expandLayer();
    			}
    			// For example, a press at y=100 moved to y=115 gives touchDy 15, which exceeds 10.
    			// The layer collapses once, and further moves do nothing until the next press.
    			if (touchDy > touchSlop) {
    				setTouchActive(false);
    			}
				break;
			}
		}
		// Returning true consumes every event that reaches this listener, including ones it does
		// not act on.
		return true;
	}
	
	//滑动超过最小距离时判断是否拦截事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			{
				downX = ev.getX();
				downY = ev.getY();
				touchActive = true;
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				moveX = ev.getX();
				moveY = ev.getY();
				moveDx = Math.abs(downX - moveX);
				moveDy = Math.abs(downY - moveY);
				// Only drags that are mostly vertical and longer than touchSlop are considered. A
				// downward drag is taken from the children only when the layer is shown and
				// floatEnabled is true; an upward drag never is.
				if ((moveY > downY)
						&& (moveDy > touchSlop)
							&& (moveDy > moveDx)) {
					return shouldInterceptDown();
				} else if ((downY > moveY)
						&& (moveDy > touchSlop)
							&& (moveDy > moveDx)) {
					return shouldInterceptUp();
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	//获得焦点时记录宽高
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			width = this.getWidth();
			height = this.getHeight();
			viewHeight = height;
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/*****************显示/隐藏层********************/
	public void showLayer() {
		if(this.state!=FloatType.TYPE_ALL) {
			this.setVisibility(View.VISIBLE);
			// The animation runs from height minus bottomOffset down to 0. With height 400 and
			// offset 0, the layer starts 400 pixels below its place and slides up.
			this.animateTranslationY(new float[]{this.getHeight() - this.bottomOffset, 0});
			setState(FloatType.TYPE_ALL);
		}
	}

	public void hideLayer() {
		if(getState()!=FloatType.TYPE_NONE){
			// Hiding only translates the view; its visibility stays VISIBLE.
			this.animateTranslationY(new float[]{0, this.getHeight() - this.bottomOffset});
			setState(FloatType.TYPE_NONE);
		}
	}
	
	/***************折叠/展开层***********************/
	private void collapseLayer() {
		// Both branches below hide, and hideLayer itself does nothing when the state is already
		// TYPE_NONE.
		FloatType state = getState();
		//由展开变为折叠状态
		if(state==FloatType.TYPE_NONE) {
			hideLayer();
		} else if(state==FloatType.TYPE_ALL) {
			hideLayer();
		}
	}

	private void expandLayer() {
		FloatType state = getState();
		//由折叠变为展开状态
		if(state==FloatType.TYPE_NONE) {
			showLayer();
		}
	}
	
	/**************拦截组件与状态*************************/
	//手指往下滑动拦截点击事件
	private boolean shouldInterceptDown() {
		return (state==FloatType.TYPE_ALL)&&this.floatEnabled;
	}
	
	//手指往上滑动不拦截点击事件
	private boolean shouldInterceptUp() {
		return false;
	}
	
	private boolean isTouchActive() {
		return touchActive;
	}

	private FloatType getState() {
		return this.state;
	}
	
	public void setState(FloatType state) {
		this.state = state;
	}
	
    private void setTouchActive(boolean value)
    {
        touchActive = value;
    }

    private void animateTranslationY(float[] yValues) {
    	AnimatorSet set = new AnimatorSet();
    	ObjectAnimator animator = ObjectAnimator.ofFloat(FloatingLayerView.this, "translationY", yValues);
    	animator.setDuration(500);
    	set.playTogether(animator);
    	set.start();
    }

	/**
	 * 浮动层显示状态
	 */
	public enum FloatType {
		TYPE_NONE,
		TYPE_ALL
	}
}
