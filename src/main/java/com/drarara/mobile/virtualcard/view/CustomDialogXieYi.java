package com.drarara.mobile.virtualcard.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.drarara.mobile.virtualcard.util.ResoureExchange;

/** The first-use notice: the terms, an agree box, and the start button. */
public final class CustomDialogXieYi {

	private CustomDialogXieYi() {
	}

	public static class Builder {
		private final Context context;
		private final AlertDialog.Builder builder;
		private boolean showCheckbox;
		private DialogInterface.OnClickListener onChecked;
		private DialogInterface.OnClickListener onUnchecked;

		public Builder(Context context, ResoureExchange res) {
			this.context = context;
			builder = new AlertDialog.Builder(context);
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		/** An agree box; checking and unchecking it reach the two listeners. */
		public Builder setShowcheckbox(boolean show, DialogInterface.OnClickListener checked,
				DialogInterface.OnClickListener unchecked) {
			showCheckbox = show;
			onChecked = checked;
			onUnchecked = unchecked;
			return this;
		}

		public Builder setStartButton(String text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Dialog create() {
			final AlertDialog dialog = builder.create();
			if (showCheckbox) {
				CheckBox agree = new CheckBox(context);
				agree.setText("我已阅读并同意《虚拟卡服务协议》");
				agree.setChecked(true);
				agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						DialogInterface.OnClickListener listener = isChecked ? onChecked : onUnchecked;
						if (listener != null) {
							listener.onClick(dialog, isChecked ? 1 : 0);
						}
					}
				});
				dialog.setView(agree);
			}
			return dialog;
		}
	}
}
