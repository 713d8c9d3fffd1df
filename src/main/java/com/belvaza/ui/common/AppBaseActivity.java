package com.belvaza.ui.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.ui.activity.BaseActivity;

/**
 * A screen of the app: it names its layout (setContentViewId), which is set before its own onCreate() runs;
 * its status bar takes the theme colour unless it asks for a transparent one or none; back runs onBackClick.
 */
public abstract class AppBaseActivity extends BaseActivity {

	private ProgressDialog progressDialog;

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

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int id) {
		return (T) findViewById(id);
	}

	public void showToastMessage(String message) {
		showToast(message);
	}

	public void showToastMessage(int messageId) {
		showToast(getString(messageId));
	}

	public void openActivity(Class<?> activity) {
		startActivity(new android.content.Intent(this, activity));
	}

	public void finishActivity() {
		finish();
	}

	/** Forgets the login session: its token, password and user details. */
	public void clearSession() {
		getAppPreference().clearLoginData();
	}

	public ApplicationPreference getApplicationPreference() {
		return getAppPreference();
	}

	/** Puts the text in the screen's title bar (the layout's TitleView), when it has one. */
	public void setTitleMessage(String title) {
		View view = findViewById(com.quanotra.MobileCampus.zzu.R.id.titleView);
		if (view instanceof TitleView) {
			((TitleView) view).setTitle(title);
		} else {
			setTitle(title);
		}
	}

	public void setTitleMessage(int titleId) {
		setTitleMessage(getString(titleId));
	}

	/** Starts the screen with the extras; its result comes back with the request code. */
	public void openActivtyForResult(Class<?> activity, Bundle extras, int requestCode) {
		startActivityForResult(new android.content.Intent(this, activity).putExtras(extras), requestCode);
	}

	/** Shows or hides the screen's title bar. */
	public void toggleHeadTitle(boolean show) {
		if (getSupportActionBar() != null) {
			if (show) {
				getSupportActionBar().show();
			} else {
				getSupportActionBar().hide();
			}
		}
	}

	/** Shows or hides the title bar's back button, which goes back as the back key does. */
	public void setBaseBackButtonShow(boolean show) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(show);
		}
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			return onBackClick();
		}
		return super.onOptionsItemSelected(item);
	}

	/** Shows a progress dialog with the message until closeProgressDialog; a second call changes its message. */
	public void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** Posts the request's JSON to its action on the campus server; the callback gets the answer. */
	public void requestRemoteText(RequestData data, Context context, TextTaskCallback<?> callback) {
		String json = data instanceof JsonTransfer ? ((JsonTransfer) data).toJsonString() : JSON.toJSONString(data);
		getRemoteAccessor().requestText(data.getRequestMethod(), null, json, callback);
	}

	@Override
	protected void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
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
