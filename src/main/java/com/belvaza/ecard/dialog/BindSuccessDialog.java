/*
 * Shows a bind-success layout and passes a tap on its OK button to an optional confirm callback.
 * The button gets an OkClickListener that reads the listener field only when tapped, so a listener
 * set after the dialog is shown still receives the tap.
 */
package com.belvaza.ecard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quanotra.MobileCampus.zzu.R;

public class BindSuccessDialog extends Dialog {

	/**
	 * Package-visible so OkClickListener can read it directly; it may stay null.
	 */
	OnConfirmListener listener;
	
	public OnConfirmListener getListener() {
		return listener;
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public BindSuccessDialog(Context context) {
		super(context);
	}

	public BindSuccessDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecard_dialog_success_bind);
		findViewById(com.zz.it.kefu_huanxin.R.id.btn_ok).setOnClickListener(new OkClickListener(this));
	}
	
	// 选择回调接口
	public interface OnConfirmListener {
		void onConfirm();
	}
}
