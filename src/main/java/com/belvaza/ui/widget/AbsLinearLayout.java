package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout made of its own layout: the subclass names the layout, which is inflated into it, then its
 * views are looked up (findViews) and set up (initView, initViews).
 */
public abstract class AbsLinearLayout extends LinearLayout {

	protected Context context;

	public AbsLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public AbsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		findViews();
		initView();
		initViews();
	}

	protected abstract int getLayoutId();

	protected void findViews() {
	}

	protected void initView() {
	}

	protected void initViews() {
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}
}
