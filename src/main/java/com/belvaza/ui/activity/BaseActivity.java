/*
 * Base activity on top of the swipe-back activity that adds helpers for view lookup, toasts and
 * logging, bean-factory getters for the logged-in user, preferences, remote access and user
 * preferences, and shared lifecycle hooks. onCreate sets the default status bar unless a subclass
 * turns isBusinessInitEnabled off, then registers the instance with the shared ActivityManager2.
 * onDestroy removes it again before calling super, so the two calls stay paired. Resume and pause
 * are reported to EventTracker, and activity results go on to SocialResultHandler after the
 * superclass has handled them.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.SocialResultHandler;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.common.ActivityManager2;
import com.belvaza.ui.widget.ToastUtils2;
import com.belvaza.utils.EventTracker;
import com.belvaza.utils.Logger2;

public class BaseActivity extends WXSwipeBackActivity {
	private ActivityManager2 activityManager;

	/**
	 * 获得控件
	 * */
	@SuppressWarnings("unchecked") 
	protected <T extends View> T findView(int id) {
		// Unchecked cast: the caller's target type must match the view with that id, or a
		// ClassCastException is thrown where the result is assigned.
		return (T) findViewById(id);
	}

	/**
	 * Toast 资源id
	 */
	protected void showToastRes(int stringId) {
		showToast(getResources().getString(stringId));
	}

	/***
	 * Toast 文字
	 */
	public void showMessage(String msg) {
		showToast(msg);
	}

	/**
	 * Activity记录信息
	 */
	protected void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	/***
	 * Toast内容
	 */
	public void showToast(String msg) {
		// showMessage and showToastRes both end up here.
		ToastUtils2.showText(getApplicationContext(), msg);
	}

	/**
	 * 记录信息
	 * */
	protected void logMessage(String msg) {
		// Tags the entry with the runtime subclass name, so each activity logs under its own class
		// name.
		logInfo(getClass().getName(), msg);
	}

	/**
	 * Subclasses return false to skip the default status bar in onCreate.
	 */
	protected boolean isBusinessInitEnabled() {
		return true;
	}

	/**
	 * 获得已登录用户对象
	 * */
	protected LoginUserResult getLoginUser() {
		// Each getter asks the bean factory on every call rather than caching, so the result
		// reflects the bean registered at that moment.
		return BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
	}

	/**
	 * 获取用户配置
	 */
	public ApplicationPreference getAppPreference() {
		return BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
	}

	/**
	 * 获取远程访问服务
	 */
	public RemoteAccessor getRemoteAccessor() {
		return BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
	}

	/**
	 * 获取用户本地有关信息
	 */
	protected UserPreferences getSupportService() {
		return BeanFactoryHelper.getFactory().getBean(UserPreferences.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after the superclass, so social login or share results are seen by every subclass
		// that calls super.
		SocialResultHandler.handleActivityResult(this, requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.isBusinessInitEnabled()) {
			StatusBarUtils.setDefaultStatusBar(this);
		}
		activityManager = ActivityManager2.getInstance();
		activityManager.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		Logger2.debug("----onDestroy:"+this.getClass().getSimpleName());
		// Removes the entry made in onCreate before the activity is torn down.
		activityManager.removeActivity(this);
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onResume(this);
	}
}
