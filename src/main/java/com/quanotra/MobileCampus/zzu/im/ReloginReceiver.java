/*
 * On a reloginAction broadcast it tears down the user's session and returns to login. In order, it
 * logs out of the live module, cancels pending REST requests, clears the activity stack and shows
 * a toast, then stops the door-card service and has the IndexActivity clean up and exit. After
 * that it empties the stored token, launches login, stops push and re-initialises customer
 * service.
 */
package com.quanotra.MobileCampus.zzu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.hcedoor.HceDoorLauncher;
import com.belvaza.live.LiveFactory;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.task.RestRequestManager;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastUtils2;
import com.belvaza.utils.LoginLauncher;

/**
 *  重登陆广播接收器。 
 * 
 */
public class ReloginReceiver extends BroadcastReceiver {

	public final static String reloginAction = "belvaza.security.relogin";
	
	private IndexActivity activity = null;
	
	public ReloginReceiver(IndexActivity act) {
		activity = act;
	}
	
	/**
	 * 清除登录令牌
	 */
	private void clearLoginToken() {
		// The token is overwritten with an empty string rather than removed.
		BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).setToken("");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(reloginAction)) {
			LogUtils.debug("........ 重复登录，正在退出系统。");
			LiveFactory.createLive(activity).logout();
			
			RestRequestManager.getInstance().cancelAll();
			AppBaseActivity.clearActivitiesFromStack();
			// Uses the broadcast's context, not the held activity.
			ToastUtils2.show(context, "由于当前用户已在其他地方登录,需要重新登录");
			// 退出通卡读取服务
			HceDoorLauncher.stopService(context);
			
			activity.cleanAndExitApp();
			
			// Emptied after the app is cleaned up and before LoginLauncher starts.
			clearLoginToken();
			
			new LoginLauncher(activity).launch();
			
			PushUtils.getInstance().stopPush();
			
			SystemApplication.initCustomerService();
		}
	}

}
