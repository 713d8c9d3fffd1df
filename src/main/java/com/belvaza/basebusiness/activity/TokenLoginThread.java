package com.belvaza.basebusiness.activity;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.net.HttpRequestSender;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * The next start: exchanges the keys and logs in by the saved token (encrypted), then opens the main screen;
 * a token the server no longer takes shows its message and opens the login.
 */
class TokenLoginThread implements Runnable {

	final SplashActivity activity;

	TokenLoginThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpRequestSender sender = new HttpRequestSender();
		try {
			sender.refreshKey();
			sender.autoLogin();
			BeanFactoryHelper.getFactory().registerBean(LoginUserResult.class, activity.preferences.getUserInfo());
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.openMain();
				}
			});
		} catch (final Exception e) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showToast(e.getMessage());
					activity.openLogin();
				}
			});
		} finally {
			sender.unregisterClient();
		}
	}
}
