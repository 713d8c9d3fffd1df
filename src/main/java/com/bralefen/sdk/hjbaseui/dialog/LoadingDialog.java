/*
 * Shows a loading dialog built from a fixed layout, with an optional message line. setText can be
 * called before or after showing. display and displayWithText both enable cancelling by the Back
 * key and by touching outside before calling show.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * loadingDialog
 */
public class LoadingDialog extends Dialog {
	private Activity activity = null;
	private Context context;
	private String text;
	private TextView loadingText;

	public LoadingDialog(Context context) {
		super(context, R.style.hj_ui_dialog_dim_style);
		this.context = context;
		// The layout is set here in the constructor, so the label already exists when setText is
		// first called.
		initView();
	}

	private void initView() {
		setContentView(R.layout.hj_ui_loading_black);
		loadingText = (TextView) findViewById(R.id.black_loading_text);
	}

	public void display() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		show();
	}

	/**
	 * The text is kept in a field and pushed to the label; the null check guards a layout where
	 * findViewById found no view with that id.
	 */
	public void setText(String text) {
		this.text = text;
		if (loadingText != null) {
			loadingText.setText(text);
		}
	}

	public void close() {
		dismiss();
	}

	public void displayWithText(String text) {
		setText(text);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		show();
	}

}
