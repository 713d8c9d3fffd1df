package com.belvaza.basebusiness.dialog;

import android.content.Context;
import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

/** Asks the user to confirm the phone that the code goes to. */
public class VerifyPhoneDialog extends ConfirmDialog {

	private OnConfirmListener onConfirmListener;

	public VerifyPhoneDialog(Context context, String phone) {
		super(context);
		setMessage("我们将发送验证码到这个号码：\n" + phone);
		setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onConfirmListener != null) {
					onConfirmListener.onConfirm();
				}
			}
		});
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	/** The user confirmed the phone. */
	public interface OnConfirmListener {

		void onConfirm();
	}
}
