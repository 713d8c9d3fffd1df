/*
 * A two-button confirmation dialog built from a fixed layout. Its setters return the dialog so
 * calls can be chained before show. An OK or cancel click calls the matching method of the
 * optional OnClickListener and then dismisses, and every dismiss also calls Trigger(null). Back
 * calls the listener's onBackPressed after the default handling. An empty title or content hides
 * that view.
 */
package com.bralefen.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.base.KeepProguard;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private TextView mTitleTv;
	private TextView mContentTv;
	private TextView mLeftTv;
	private TextView mRightTv;
	private View mSeparateTv;
	/**
	 * Optional; every callback is skipped while it is null.
	 */
	private OnClickListener mOnClickListener = null;
	
	public CustomDialog(Context context) {
		super(context, R.style.hj_ui_dialog_common_style);
		setContentView(R.layout.hj_ui_dialog_common);
		initView();
	}
	
	
	private void initView(){
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		mContentTv = (TextView) findViewById(R.id.tv_content);
		mLeftTv = (TextView) findViewById(R.id.tv_cancel);
		mRightTv = (TextView) findViewById(R.id.tv_ok);
		mSeparateTv = findViewById(R.id.tv_separate);
		mRightTv.setOnClickListener(this);
		mLeftTv.setOnClickListener(this);
		// Starting with empty strings hides the title and content until callers set them.
		setTitle("");
		setContent("");
	}
	
	
	/**
	 * Trigger(null) runs on every dismiss, so after an OK click the listener receives onCLickOk
	 * followed by Trigger.
	 */
	@Override
	public void dismiss() {
		if(mOnClickListener != null){
			mOnClickListener.Trigger(null);
		}
		super.dismiss();
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(mOnClickListener != null){
			mOnClickListener.onBackPressed();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the OK and cancel views register this listener in initView, and both paths dismiss
		// after notifying.
		int i = v.getId();
		if (i == R.id.tv_ok) {
			if(mOnClickListener != null){
				mOnClickListener.onCLickOk();
			}
			dismiss();
		} else if (i == R.id.tv_cancel) {
			if(mOnClickListener != null){
				mOnClickListener.onClickCancel();
			}
			dismiss();
		}
	}
	
	
	/**
	 * The separator always follows the cancel button's visibility.
	 */
	public CustomDialog setCancelBtnVisible(boolean shouldShow) {
		mLeftTv.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
		mSeparateTv.setVisibility(shouldShow? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Empty or null text hides the cancel button. Non-empty text sets the label but does not make
	 * a hidden button visible again.
	 */
	public CustomDialog setCancelText(final String text) {
		if (!TextUtils.isEmpty(text)) {
			mLeftTv.setText(text);
		}
		else{
			setCancelBtnVisible(false);
		}
		return this;
	}

	/**
	 * Null or empty text hides the content view, and any later non-empty text shows it again.
	 */
	public CustomDialog setContent(String text) {
		if (mContentTv!=null) {
			mContentTv.setText(text);
		}
		if(TextUtils.isEmpty(text)){
			mContentTv.setVisibility(View.GONE);
		}
		else{
			mContentTv.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * The size is in scaled pixels, so it follows the user's font-size setting.
	 */
	public CustomDialog setContentSize(float value) {
		if (mContentTv!=null) {
			mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
		}
		return this;
	}

	/**
	 * Empty or null text keeps the current OK label from the layout.
	 */
	public CustomDialog setOkText(String text) {
		if (!TextUtils.isEmpty(text)) {
			mRightTv.setText(text);
		}
		return this;
	}

	public CustomDialog setOnClickListener(OnClickListener listener) {
		mOnClickListener = listener;
		return this;
	}
	

	public CustomDialog setTitle(String content) {
		if (mTitleTv!=null) {
			mTitleTv.setText(content);
		}
		if(TextUtils.isEmpty(content)){
			mTitleTv.setVisibility(View.GONE);
		}
		else{
			mTitleTv.setVisibility(View.VISIBLE);
		}
		return this;
	}
	
	/**
	 * Exceptions from showing are printed and swallowed, so the caller gets no sign of failure.
	 */
	@Override
	public void show() {
		try{			
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only onCLickOk and onClickCancel must be implemented; Trigger and onBackPressed default to
	 * doing nothing.
	 */
	public static abstract class OnClickListener implements KeepProguard {
		public abstract void onCLickOk();
		public abstract void onClickCancel();
		public void Trigger(Object value) {}
		public void onBackPressed() {}
	}
}
