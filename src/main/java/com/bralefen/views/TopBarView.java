/*
 * A title bar inflated from a layout into this RelativeLayout, with a left back icon, a center
 * title and a right text button. init inflates and wires the views, then initTheme applies the
 * HjTopBar attributes from the XML, the hjTopBarStyle theme attribute or HjTopBarStyleDefault,
 * each overriding the layout only when set. The setters forward to the three child views, which
 * are assigned in init.
 */
package com.bralefen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class TopBarView extends RelativeLayout {


	private ImageView mLeft;
	private TextView mCenter;
	private TextView mRight;


	public TopBarView(Context context) {
		super(context);
        init(context, null);
	}

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context, attrs);
	}

	public TopBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(
				R.layout.hj_ui_top_bar, this);
		// In the layout editor the method stops after inflating, so the child fields stay null and
		// no attributes are applied.
		if(isInEditMode())return;
		mLeft = (ImageView)findViewById(R.id.top_bar_left_btn);
		mLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Default back action; setBackClickListener replaces it.
				BralefenSDKUIHelper.getInstance().onBack();
			}
		});
		mCenter = (TextView)findViewById(R.id.top_bar_center_top_tv);
		mRight = (TextView)findViewById(R.id.top_bar_right_btn);
		initTheme(context, attrs);
	}
	
	private void initTheme(Context context, AttributeSet attrs) {
		// Lookup order is the attributes in attrs, then the theme's hjTopBarStyle, then
		// HjTopBarStyleDefault; attrs is null when the view is built from code.
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HjTopBar,R.attr.hjTopBarStyle, R.style.HjTopBarStyleDefault);
		
		// 0 means unset for every attribute below, so a size of 0 or a fully transparent color (0)
		// cannot be applied. getDimension returns pixels, truncated by the cast, e.g. 48.7 becomes
		// 48.
		int hjHeight = (int) a.getDimension(R.styleable.HjTopBar_hjHeight, 0);
		if (hjHeight != 0) {
			// The height goes on the inner top_bar view, not on this layout.
			ViewGroup ll = (ViewGroup)findViewById(R.id.top_bar);
			ViewGroup.LayoutParams lp = ll.getLayoutParams();
			lp.height = hjHeight;
			ll.setLayoutParams(lp);
		}

		int hjBackground = a.getColor(R.styleable.HjTopBar_hjBackground, 0);
		if (hjBackground != 0) {
			setBackgroundColor(hjBackground);
		}

		int hjIconDrawable = a.getResourceId(R.styleable.HjTopBar_hjIconDrawable, 0);
		if (hjIconDrawable != 0) {
			mLeft.setImageResource(hjIconDrawable);
		}

		int hjIconWidth = (int) a.getDimension(R.styleable.HjTopBar_hjIconWidth, 0);
		if (hjIconWidth != 0) {
			ViewGroup.LayoutParams lp = mLeft.getLayoutParams();
			lp.width = hjIconWidth;
			mLeft.setLayoutParams(lp);
		}

		int hjIconHeight = (int) a.getDimension(R.styleable.HjTopBar_hjIconHeight, 0);
		if (hjIconHeight != 0) {
			ViewGroup.LayoutParams lp = mLeft.getLayoutParams();
			lp.height = hjIconHeight;
			mLeft.setLayoutParams(lp);
		}

		float hjTextSize = a.getDimension(R.styleable.HjTopBar_hjTextSize, 0);
		if (hjTextSize != 0) {
			// getDimension has already converted to pixels, so the px unit avoids scaling the size
			// a second time.
			mCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, hjTextSize);
		}

		// -1 marks unset here: 0 centers the title, 1 places it right of the back icon, and any
		// other value leaves the existing rules untouched.
		int hjTextAlign = a.getInt(R.styleable.HjTopBar_hjTextAlign, -1);
		if (hjTextAlign != -1) {
			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mCenter
					.getLayoutParams();
			if (hjTextAlign == 0) {
				lp.addRule(CENTER_HORIZONTAL);
			} else if (hjTextAlign == 1) {
				lp.addRule(RIGHT_OF, R.id.top_bar_left_btn);
			}
			mCenter.setLayoutParams(lp);
		}

		int hjTextColor = a.getColor(R.styleable.HjTopBar_hjTextColor, 0);
		if (hjTextColor != 0) {
			mCenter.setTextColor(hjTextColor);
		}

		// Returns the TypedArray; none of its values are read after this.
		a.recycle();
	}

	public void setText(CharSequence text) {
		mCenter.setText(text);
	}

	public void setText(int resid) {
		mCenter.setText(resid);
	}

	public void setBackClickListener(OnClickListener listener)
	{
		// Replaces the default back handler set in init.
		mLeft.setOnClickListener(listener);

	}
	
	public void setRightClickListener(OnClickListener listener)
	{
		mRight.setOnClickListener(listener);

	}
	
	public void setRightVisibility(int v) {
		mRight.setVisibility(v);
	}
	public void setRightText(CharSequence text) {
		mRight.setText(text);
	}

	public void setRightText(int resid) {
		mRight.setText(resid);
	}
	public void setRightTextColor(int resid) {
		// The int goes to TextView.setTextColor(int), which takes a color value.
		mRight.setTextColor(resid);
	}
}
