/*
 * Shows toasts built around a plain TextView and can cancel the last one first. The most recent
 * toast is held only through a SoftReference, so once it is collected cancelToast finds nothing to
 * cancel.
 */
package com.welsatix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public class ToastUtils2 {
	private static final String TAG = "MTToastUtils";

	static SoftReference<Toast> lastToast = null;

	//cancel previous
	public static void cancelToast() {
		if (lastToast != null) {
			Toast toast = lastToast.get();
			if (toast != null) {
				toast.cancel();
			}
		}
	}
	//显示短时Toast并取消之前的Toast
	public static void showToast(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		showToastAndCancelPrevious(context, text, false);
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		// The resolved text still goes through the empty-text check in showToast.
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, String text, boolean isLong) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		showToastAndCancelPrevious(context, text, isLong);
	}

	public static void showToastOnUiThread(final Context context, final String text, final boolean isLong, final boolean needCancelPre) {
		// Unlike showToast, this check lets an empty text through.
		if (context == null || text == null) {
			return;
		}
		Looper myLooper = Looper.myLooper();
		if (Looper.getMainLooper().equals(myLooper)) {
			// The new toast is built before cancelling and recorded only after show, so
			// cancelToast stops the previous toast and never this one.
			final Toast toast = ToastUtils2.createToast(context, text, isLong);
			if (needCancelPre) {
				cancelToast();
			}
			toast.show();
			lastToast = new SoftReference<Toast>(toast);
		} else if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.runOnUiThread(new ToastRunnable(context, text, isLong, needCancelPre));
		}
	}

	public static void showToastAndCancelPrevious(Context context, String msg, boolean isLong) {
		showToastOnUiThread(context, msg, isLong, true);
	}

	static Toast createToast(Context context, String text, boolean isLong) {
		TextView view = new TextView(context);
		view.setText(text);

		Toast toast = new Toast(context);
		toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setView(view);
		return toast;
	}
}
