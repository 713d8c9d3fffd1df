package com.belvaza.ui.common;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.ui.activity.BaseActivity;

/**
 * A screen of the app: it names its layout (setContentViewId), which is set before its own onCreate() runs;
 * its status bar takes the theme colour unless it asks for a transparent one or none; back runs onBackClick.
 */
public abstract class AppBaseActivity extends BaseActivity {

	public static void clearActivitiesFromStack() {
		AbstractActivity.clearActivitiesFromStack(null);
	}

	protected abstract int setContentViewId();

	protected abstract void onCreate();

	protected boolean isTransparentStatus() {
		return false;
	}

	protected boolean isChangeStatusBasr() {
		return true;
	}

	/** Back was pressed; true when the screen closes. */
	protected boolean onBackClick() {
		finish();
		return true;
	}

	@Override
	protected boolean isBusinessInitEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(setContentViewId());
		if (isTransparentStatus() && Build.VERSION.SDK_INT >= 21) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
		} else if (isChangeStatusBasr()) {
			StatusBarUtils.setDefaultStatusBar(this);
		}
		onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return onBackClick();
		}
		return super.onKeyDown(keyCode, event);
	}
}
