package com.drarara.mobile.virtualcard.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drarara.mobile.virtualcard.util.ResoureExchange;

/** The virtual card's confirm dialog: a message with OK and cancel. */
public final class CustomDialog {

	private CustomDialog() {
	}

	public static class Builder {
		private final AlertDialog.Builder builder;

		public Builder(Context context, ResoureExchange res) {
			builder = new AlertDialog.Builder(context);
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public Dialog create() {
			return builder.create();
		}
	}
}
