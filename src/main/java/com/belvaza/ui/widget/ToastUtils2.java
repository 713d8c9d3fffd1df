package com.belvaza.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Toasts of the app; an empty text shows nothing. */
public final class ToastUtils2 {

	private ToastUtils2() {
	}

	public static void show(Context context, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showText(Context context, String msg) {
		show(context, msg);
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}

	/** A hint the user must act on again, such as "press back again to exit". */
	public static void showHint(Context context, String msg) {
		show(context, msg);
	}
}
