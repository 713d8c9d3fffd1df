/*
 * Shows room-entry notices one at a time, as a card that slides in, pulses and slides out. enqueue
 * appends a chat bean and starts it at once when the view is idle. Otherwise the bean waits until
 * TuhaoEnterAnimListener, at the end of the running set, marks the view idle and calls showNext.
 * Each show fills the level and name texts from the bean's anchor author, then builds one
 * AnimatorSet whose children are timed only by start delays.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.animation.evaluator.FloatArrayEvaluator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TuhaoEnterView extends RelativeLayout {
	private TextView levelText;
	private TextView enterText;
	
	View starView;
	View lightView;
	
	private LinkedList<ChatBean> pendingQueue = new LinkedList<ChatBean>();
	private AnimatorSet animatorSet;
	
	AuthorBean currentAuthor;
	/**
	 * False from the start of an animation set until its end callback; tryShow does nothing while
	 * it is false.
	 */
	boolean idle = true;
	
	private int maxWidth;
	public int collapsedWidth;
	public int finalOffset;
	private boolean enabled = true;
	private int nameColor;
	
	OnTuhaoClickListener tuhaoClickListener;
	
	private int sequenceNumber = 0;
	private int sequenceOffset = 0;
	
	/**
	 * Called from the end callback. An empty queue leaves the view idle and hidden.
	 */
	final void showNext() {
		ChatBean item = pendingQueue.poll();
		if (item != null) {
			tryShow(item);
		}
	}

	/**
	 * The queue is emptied before cancel because cancelling a running set still fires its end
	 * callback, which would otherwise start the next entry.
	 */
	public void clear() {
		pendingQueue.clear();
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		setVisibility(View.INVISIBLE);
	}

	/**
	 * The new bean goes to the tail but the head is tried, so arrival order is kept. The head is
	 * removed when it starts or when it has no author, and it stays queued while the view is busy.
	 * Null beans and calls while disabled are ignored.
	 */
	public synchronized void enqueue(ChatBean bean) {
		if (bean == null || !enabled) {
			return;
		}
		pendingQueue.add(bean);
		if (tryShow(pendingQueue.peek())) {
			pendingQueue.poll();
		}
	}

	/**
	 * Disabling drops all waiting entries, stops the current one and makes enqueue ignore beans
	 * until the view is enabled again.
	 */
	public void setEnabledState(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			pendingQueue.clear();
			if (animatorSet != null) {
				animatorSet.cancel();
			}
			setVisibility(View.INVISIBLE);
		}
	}

	public void setTuhaoClickListener(OnTuhaoClickListener clickListener) {
		this.tuhaoClickListener = clickListener;
	}

	public interface OnTuhaoClickListener {
		void onTuhaoClick(AuthorBean author);
	}
	
	public TuhaoEnterView(Context context) {
		this(context, null);
	}

	public TuhaoEnterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(getContext(), R.layout.hj_ui_live_interact_tuhao_enter, this);
		// Lookups and sizes are skipped in the layout editor. Widths are converted from dp: 250
		// for maxWidth, 20 when collapsed and 10 for the final offset.
		if (!isInEditMode()) {
			levelText = (TextView)findViewById(R.id.level_num);
			enterText = (TextView)findViewById(R.id.enter_text);
			starView = findViewById(R.id.star);
			lightView = findViewById(R.id.light);
			maxWidth = DensityUtil.dip2px(getContext(), 250);
			collapsedWidth = DensityUtil.dip2px(getContext(), 20);
			finalOffset = DensityUtil.dip2px(getContext(), 10);
			nameColor = context.getResources().getColor(R.color.hj_ui_live_interact_tuhao_enter_name_color);
			
			setOnClickListener(new SuggestMoneyCallback(this));
			
			Typeface tf = GlobalFunctions.getBlackItalicTypeface();
			if (tf != null) {
				levelText.setTypeface(tf);
			}
			setVisibility(View.INVISIBLE);
		}
	}
	
    /**
     * Timeline in ms from the set's start: width shrink 0-200, scroll 200-3200, scale 400-3210,
     * text pair 240-1000, exit pair 2200-2960 and slide-out 3850-4000, so the set ends at 4000.
     * The width is read once here, so a view not yet laid out gives 0 and a slide-out range from
     * finalOffset to 0.
     */
    private void startEnterAnimation() {
    	int screenWidth = getResources().getDisplayMetrics().widthPixels;
    	final int expandedWidth = screenWidth;
    	final int collapsedWidth = this.collapsedWidth;
    	final int width = getWidth();
        ValueAnimator titleWidthAnimator = ValueAnimator.ofInt(expandedWidth,collapsedWidth);
        titleWidthAnimator.setInterpolator(new DecelerateInterpolator());
        titleWidthAnimator.setDuration(200);
        titleWidthAnimator.addUpdateListener(new TipCallback(this));
        
        ValueAnimator scrollAnimator = ValueAnimator.ofInt(collapsedWidth, finalOffset);
        scrollAnimator.setDuration(3000);
        scrollAnimator.setStartDelay(200);
        scrollAnimator.addUpdateListener(new AmountItemClickListener(this));
        
        List<ScaleSegment> segments = createScaleSegments();
        
        List<ValueAnimator> scaleAnimatableValues = new ArrayList<ValueAnimator>();
        for (ScaleSegment segment : segments) {
        	ValueAnimator value = ValueAnimator.ofFloat(segment.startScale, segment.endScale);
        	value.setStartDelay(segment.startTime);
        	value.setDuration(segment.endTime - segment.startTime);
        	value.addUpdateListener(new CardListCallback(this));
        	scaleAnimatableValues.add(value);
        }
        
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleAnimatableValues.toArray(new ValueAnimator[]{}));
        
        // Both pair animators run from -50 and 0.8 to width minus maxWidth and 0.1. For example, a
        // 1080 px view with a 750 px maxWidth ends at 330.
        float[] values = new float[] {-50, 0.8f};
        float[] values2 = new float[] {width - maxWidth, 0.1f};
        ValueAnimator textAnimator = ValueAnimator.ofObject(new FloatArrayEvaluator(), values, values2);
        textAnimator.setStartDelay(240);
        textAnimator.setDuration(760);
        textAnimator.addUpdateListener(new OtherAmountDismissListener(this));
        textAnimator.addListener(new TuhaoLightShowListener(this));
        
        ValueAnimator exitAnimator = ValueAnimator.ofObject(new FloatArrayEvaluator(), values, values2);
        exitAnimator.setStartDelay(2200);
        exitAnimator.setDuration(760);
        exitAnimator.addUpdateListener(new MoneyTextWatcher(this));
        exitAnimator.addListener(new TuhaoLightHideListener(this));
        
        ValueAnimator fadeAnimator = ValueAnimator.ofInt(finalOffset, 0 - width);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator.setStartDelay(3850);
        fadeAnimator.setDuration(150);
        fadeAnimator.addUpdateListener(new CancelClickListener(this));
        
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(titleWidthAnimator, scrollAnimator, scaleAnimatorSet, 
        			textAnimator, exitAnimator, fadeAnimator);
        animatorSet.addListener(new TuhaoEnterAnimListener(this, screenWidth));
        animatorSet.start();
	}
	
	/**
	 * Returns false only while busy. A null item, or one without an anchor author, counts as
	 * shown, so its caller drops it.
	 */
	private boolean tryShow(ChatBean item) {
		boolean shown = false;
		if (idle) {
	        if (item == null || item.anchorBean == null) {
	        	shown = true;
	        } else {
	        	idle = false;
	    		currentAuthor = item.anchorBean;
	    		updateTexts();
	    		startEnterAnimation();
	    		shown = true;
	        }
		}
		return shown;
	}
	
	/**
	 * Contiguous segments: a pop from 0.4 to 1.24, back to 0.9, settling at 1.0, a slow shrink to
	 * 0.4 until 2400, then the same pop again until 3210. Each segment gets start delay startTime
	 * and duration endTime minus startTime, e.g. 640 minus 400 is 240.
	 */
	private List<ScaleSegment> createScaleSegments() {
		List<ScaleSegment> segments = new ArrayList<ScaleSegment>();
		segments.add(new ScaleSegment(400, 640, 0.4f, 1.24f));
		segments.add(new ScaleSegment(640, 880, 1.24f, 0.9f));
		segments.add(new ScaleSegment(880, 1210, 0.9f, 1.0f));
		segments.add(new ScaleSegment(1210, 2400, 1.0f, 0.4f));
		segments.add(new ScaleSegment(2400, 2640, 0.4f, 1.24f));
		segments.add(new ScaleSegment(2640, 2880, 1.24f, 0.9f));
		segments.add(new ScaleSegment(2880, 3210, 0.9f, 1.0f));
		return segments;
	}
	
	private void updateTexts() {
		String levelStr = String.valueOf(currentAuthor.level);
		levelText.setText(levelStr);
		
		String nicknameStr = currentAuthor.getVerifiedName();
		// Names over 8 characters keep their first 8 plus an ellipsis. The color and bold spans
		// cover the shortened name with its dots, so a 10-character name gives 11 styled
		// characters.
		if (nicknameStr.length() > 8) {
			nicknameStr = nicknameStr.substring(0, 8) + "...";
		}
		String welcomeStr = nicknameStr + " 进入了直播间!";
		
		SpannableStringBuilder builder = new SpannableStringBuilder(welcomeStr);
		builder.setSpan(new ForegroundColorSpan(nameColor), 0, nicknameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
		builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nicknameStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		enterText.setText(builder);
		
	}

	/**
	 * One scale step: start/end time in milliseconds and start/end scale.
	 */
	public static class ScaleSegment {
		public long startTime;
		public long endTime;
		public float startScale;
		public float endScale;
		
		public ScaleSegment(long startTime, long endTime, float startScale, float endScale) {
			this.startTime = startTime;
			this.endTime = endTime;
			this.startScale = startScale;
			this.endScale = endScale;
		}
	}
}
