package net.drarara.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 密码输入后收起软键盘。
 */
public class PasswordHelper {
	public static void hideKeyboard(View view, Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(View view, Activity activity) {
		hideKeyboard(view, activity);
	}
}
