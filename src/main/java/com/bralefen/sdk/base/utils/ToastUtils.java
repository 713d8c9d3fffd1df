/*
 * Shows toasts from any thread. The standard helpers resolve resource strings on the calling
 * thread and hand a ShowToastTask to ThreadUtils.runOnUiThread. The custom path inflates a layout,
 * cancels the previously shown toast and remembers the new one through a weak reference, so the
 * toast is not kept alive. Off the main thread the custom path can only move over through an
 * Activity context; with any other context the request is dropped.
 */
package com.bralefen.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.thread.ThreadUtils;

import java.lang.ref.WeakReference;

public class ToastUtils {

	private ToastUtils() {
		// Throwing here also blocks reflective instantiation of this static-only class.
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	static WeakReference<Toast> sToastRef;
	private static final boolean isShow = true;

	public static void hideToast() {
		if (null != sToastRef) {
			Toast toast = sToastRef.get();
			if (null != toast) {
				toast.cancel();
			}
		}
	}

	static Toast initToast(Context context, String msg, boolean isLong) {
		// Inflated without a parent; the layout must contain a TextView with id message.
		View layout = LayoutInflater.from(context).inflate(R.layout.hj_ui_toast, null);
		TextView tv = (TextView) layout.findViewById(R.id.message);
		tv.setText(msg);

		Toast toast = new Toast(context);
		int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		toast.setDuration(duration);
		toast.setView(layout);
		return toast;
	}

	public static void show(Context context, int msgId, int duration) {
		showToast(context, context.getString(msgId), duration);
	}

	public static void show(Context context, CharSequence msg, int duration) {
		showToast(context, msg, duration);
	}

	public static void showCustomToast(final Context context, final String msg,
			final boolean isLong) {
		showCustomToast(context, msg, isLong, true);
	}

	public static void showCustomToast(final Context context, final String msg,
									   final boolean isLong, final boolean isCancelLastToast) {
		if (!isShow || null == context || null == msg) {
			return;
		}
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Toast toast = initToast(context, msg, isLong);
			// hideToast runs before sToastRef is replaced, so it cancels the previous toast, not
			// the new one.
			if (isCancelLastToast) {
				hideToast();
			}
			toast.show();
			sToastRef = new WeakReference<>(toast);
		} else {
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new ShowCustomToastTask(context, msg, isLong, isCancelLastToast));
			}
		}
	}

	public static void showLong(Context context, int msgId) {
		showToast(context, context.getString(msgId), Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, CharSequence msg) {
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void showShort(Context context, int msgId) {
		showToast(context, context.getString(msgId), Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, CharSequence msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int msgId) {
		showToast(context, context.getString(msgId), Toast.LENGTH_SHORT);
	}

	private static void showToast(Context context, CharSequence msg, int duration) {
		ThreadUtils.runOnUiThread(new ShowToastTask(context, msg, duration));
	}

	public static void showToast(Context context, String msg) {
		// A null context or a null or empty message is ignored. Unlike the other showToast
		// overloads, this one uses the custom layout and cancels the last toast.
		if (!isShow || null == context || TextUtils.isEmpty(msg)) {
			return;
		}
		showCustomToast(context, msg, false);
	}
}
