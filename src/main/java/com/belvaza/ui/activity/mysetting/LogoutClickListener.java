/*
 * Logs the user out on confirm. It closes the dialog and the screen, stops HceDoorLauncher,
 * cancels pending requests and resets customer service info. It then clears app and session state,
 * launches login, unregisters push, clears the saved user, logs out of live and resets app state.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.view.View;

import com.belvaza.hcedoor.HceDoorLauncher;
import com.belvaza.live.LiveFactory;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.RestRequestManager;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LoginLauncher;
import com.belvaza.utils.state.AppStateManager;

class LogoutClickListener implements View.OnClickListener {
	final SettingAppActivity activity;

	LogoutClickListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.finishActivity();
		HceDoorLauncher.stop((Context) activity);
		RestRequestManager.getInstance().cancelAll();
		//退出时清除客服信息
		SystemApplication.initCustomerService();
		activity.cleanAndExitApp();
		activity.clearSession();
		// Login is launched before push is unregistered and the saved user is cleared, so those
		// cleanups run after the login screen has been requested.
		new LoginLauncher(activity).launch();
		// 退出时注销推送
		PushUtils.getInstance().unregister();
		// 退出时清除对象
		activity.getApplicationPreference().saveLoginUser((LoginUserResult) null);
		LiveFactory.createLive(activity).logout();
		
		AppStateManager.getInstance().reset();
	}

}
