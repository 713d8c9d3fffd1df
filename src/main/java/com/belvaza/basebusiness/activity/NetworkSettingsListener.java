package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the system's network settings. */
class NetworkSettingsListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	NetworkSettingsListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.confirmDialog.dismiss();
		loginActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

}
