package com.belvaza.common.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The library's name for {@link com.belvaza.ui.widget.AbsLinearLayout}. */
public abstract class AbsLinearLayout extends com.belvaza.ui.widget.AbsLinearLayout {

	public AbsLinearLayout(Context context) {
		super(context);
	}

	public AbsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
