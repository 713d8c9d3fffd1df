/*
 * Two-button prompt built on CommonDialog, with a fixed layout whose title, message and button
 * labels can be replaced through setters. The cancel and confirm buttons get CancelClickListener
 * and ConfirmClickListener, each constructed with this dialog. The listener field holds whatever
 * TipDialogListener was passed to setListener.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.content.Context;
import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.views.TextViewWithFont;

/**
 * 提示dialog
 */
public class TipDialog extends CommonDialog {
	/**
	 * Null until setListener is called.
	 */
	protected TipDialogListener listener;
	
	private TextViewWithFont titleView;
	private TextViewWithFont contentView;
	private TextViewWithFont cancelButton;
	private TextViewWithFont confirmButton;

	public TipDialog(Context context) {
		super(context);
		setContentView(R.layout.hj_ui_dialog_tip);

		titleView = (TextViewWithFont) findViewById(R.id.txt_title);
		contentView = (TextViewWithFont) findViewById(R.id.txt_content);
		cancelButton = (TextViewWithFont) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton = (TextViewWithFont) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * GONE removes the title from layout entirely rather than leaving an empty gap.
	 */
	public void hideTitle() {
		titleView.setVisibility(View.GONE);
	}

	public void setListener(TipDialogListener listener) {
		this.listener = listener;
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

	public void setContent(String text) {
		contentView.setText(text);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	/**
	 * Both callbacks take the TipDialog itself as their argument, so the listener can act on it,
	 * e.g. to dismiss it.
	 */
	public interface TipDialogListener {
		public void onCancel(TipDialog dialog);
		public void onConfirm(TipDialog dialog);
	}
}
