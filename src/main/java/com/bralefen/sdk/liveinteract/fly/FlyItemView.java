/*
 * One scrolling comment item. It binds a FlyMessage to the avatar, name and text views, then
 * slides itself from startOffset to minus its own measured width. The duration comes from the
 * distance at 40 dp per second. FlyAnimatorListener reports the end of the animation to the
 * FlyStateListener, which is normally the parent FlyView, and clicks go to the
 * OnItemClickListener. Call fly first: it creates the animator that reset later uses.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.makeramen.roundedimageview4hj.RoundedImageView;

public class FlyItemView extends RelativeLayout implements View.OnClickListener {
	private RoundedImageView avatarView;
	private TextView nameView;
	private TextView valueView;
	private UserLevelView levelView;
	private String userId;
	public FlyMessage message;
	private ImageView topStarView;
	private ImageView rightStarView;
	public ValueAnimator animator;
	/**
	 * Package-private so FlyAnimatorListener can read it when the animation ends.
	 */
	FlyStateListener flyListener;
	private OnItemClickListener clickListener;
	boolean flying = false;

	public FlyItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FlyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FlyItemView(Context context) {
		super(context);
		init(context);
	}

	String formatTemplate = "%s %s %s";
	/**
	 * Color resources matched by index to the three parts of the level-up text built in
	 * bindMessage.
	 */
	private int[] colors = { R.color.hj_ui_chat_yellow,
			R.color.hj_ui_alpha80_white, R.color.hj_ui_chat_yellow };

	/**
	 * Concatenates the given parts and colors each part with the color at the
	 * same index.
	 */
	public SpannableStringBuilder buildColoredText(Context ctx,
			boolean boxStyle, String template, int[] colorIds, String... args) {
		// colorIds needs at least args.length entries, or the span loop throws. Parts are joined
		// with no separator between them.
		int length = args.length;
		// textBuffer is a shared field, so it is cleared here to keep text from an earlier call
		// out of this one.
		textBuffer.delete(0, textBuffer.length());
		for (int i = 0; i < length; i++) {
			textBuffer.append(args[i]);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				textBuffer.toString());
		int index = 0;
		for (int i = 0; i < length; i++) {
			// Java evaluates arguments left to right, so the span runs from the old index to the
			// updated one. For parts "ab" and "cde" the spans are [0,2) and [2,5). With
			// EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes that span's color.
			ssb.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(
					colorIds[i])), index, index += args[i].length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return ssb;
	}

	private void init(Context context) {
		View view = inflate(context, R.layout.hj_ui_live_interact_fly_anim_view,
				this);
		// In the layout editor the child lookups are skipped, so these fields stay null there.
		if (!isInEditMode()) {
			avatarView = (RoundedImageView) view
					.findViewById(R.id.fly_anim_avatar);
			setOnClickListener(this);
			nameView = (TextView) view.findViewById(R.id.fly_anim_username);
			valueView = (TextView) view.findViewById(R.id.fly_anim_value);
			topStarView = (ImageView) view
					.findViewById(R.id.fly_anim_top_star_iv);
			rightStarView = (ImageView) view
					.findViewById(R.id.fly_anim_right_star_iv);
			levelView = (UserLevelView) view.findViewById(R.id.fly_level_view);
			// The user id is read once here, so a later login change is not seen by this item.
			userId = UserUtils.getUserId();
		}
	}

	StringBuffer textBuffer = new StringBuffer();

	private void bindMessage(FlyMessage message) {
		LogUtils.d("devone", message.toString());
		AuthorBean sender = message.author;
		boolean isMine = false;
		if (sender != null) {
			// Type 1 marks a level-up item: it shows the app logo and stars and hides the name.
			// Other types show the sender's avatar and name.
			if (message.type == 1) {
				avatarView.setImageResource(R.drawable.hj_ui_logo180);
				nameView.setVisibility(View.GONE);
				topStarView.setVisibility(VISIBLE);
				rightStarView.setVisibility(VISIBLE);
			} else {
				ImageHelper.displayImage(sender.avatar, avatarView);
				nameView.setText(sender.getVerifiedName());
				nameView.setVisibility(VISIBLE);
				topStarView.setVisibility(GONE);
				rightStarView.setVisibility(GONE);
			}
			levelView.setLevel(sender.level);
			// isMine is true only when the sender's non-empty uid equals the current user's id. It
			// drives the selected state of valueView.
			if (!TextUtils.isEmpty(sender.uid) && sender.uid.equals(userId)) {
				isMine = true;
			}
		}
		valueView.setSelected(isMine);
		// For type 1 the text is built from the sender's name and level, for example level 12
		// gives a middle part of "升级到12级！", and message.text is not shown.
		if (message.type == 1) {
			String name = sender.getVerifiedName();
			String lvStr = "升级到" + sender.level + "级！";
			SpannableStringBuilder stylisedMessage = buildColoredText(
					AppConfig.getAppContext(), true, formatTemplate, colors,
					"撒花！恭喜", name, lvStr);
			valueView.setText(stylisedMessage);
		} else {
			valueView.setText(message.text);
		}
	}

	public void reset() {
		// Removing the listeners before hiding keeps a later end callback of this animator from
		// reaching the FlyView after recycling.
		animator.removeAllListeners();
		animator.removeAllUpdateListeners();
		setVisibility(INVISIBLE);
		flying = false;
	}

	public void initAnimator(int startOffset, int duration, int van) {
		LogUtils.d("FlyItem", "initAnimator");
		// Relies on the measure call in fly, so the width matches the newly bound text.
		int measuredWidth = getMeasuredWidth();

		// Example: startOffset 1080 and measured width 300 give end -300 and pxDistance 1380,
		// which moves the item fully past the left edge.
		int start = startOffset;
		int end = 0;
		end -= measuredWidth;
		int pxDistance = start - end;
		// scroll at 40 dp per second
		int realDuration = (int) (DensityUtil.px2dip(getContext(), pxDistance) * 1000 / 40.0);
		LogUtils.d("FlyItem", "initAnimator: end " + end + ", duration:"
				+ duration + ", real:" + realDuration);
		// The boxed Integer endpoints are read by FloatEvaluator as Numbers, so the animated
		// values are Floats.
		animator = ValueAnimator.ofObject(new FloatEvaluator(), start, end);
		animator.setDuration(realDuration);
		// ProviderContract is an update listener built with this item and van.
		animator.addUpdateListener(new ProviderContract(this, van));
		animator.addListener(new FlyAnimatorListener(this));
	}

	public void fly(FlyMessage message, int startOffset, int duration, int van) {
		setVisibility(View.VISIBLE);
		flying = false;
		this.message = message;
		bindMessage(message);

		// Measuring must happen after bindMessage and before initAnimator, because the end
		// position depends on the new width.
		measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		initAnimator(startOffset, duration, van);
		animator.start();
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until a message has been bound.
		if (clickListener != null && this.message != null) {
			clickListener.onItemClick(this);
		}
	}

	public void setOnAnimItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	public void setOnFlyListener(FlyStateListener listener) {
		flyListener = listener;
	}

	public interface OnItemClickListener {

		public void onItemClick(FlyItemView item);
	}

	public interface FlyStateListener {
		public void onFlyIdle(FlyItemView view);

		public void onFlyEnd(FlyItemView view);
	}

}
