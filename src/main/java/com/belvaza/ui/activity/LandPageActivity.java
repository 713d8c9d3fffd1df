/*
 * Landing screen before login: one button opens the login activity with an open_mode extra of 1,
 * and back exits the app. onCreate(Bundle) sets the default status bar and turns swipe-back off,
 * while the no-argument onCreate hides the shared header and wires the button.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.zzdx.activity.LoginActivity_Zzdx;

public class LandPageActivity extends AppBaseActivity implements
		View.OnClickListener {

	private Button loginButton;

	private void initViews() {
		loginButton = (Button) this.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected boolean onBackClick() {
		// Cleans up and exits the whole app first, then lets the base back handling run.
		this.cleanAndExitSystem();
		return super.onBackClick();
	}

	@Override
	public void onClick(View v) {
		// Only the login button is handled; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.btn_login:
			Intent intentLogin = new Intent(this, LoginActivity_Zzdx.class);
			intentLogin.putExtra("open_mode", 1);
			this.startActivity(intentLogin);
			break;

		default:
			break;
		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_land_page;
	}

	@Override
	protected void onCreate() {
		this.toggleHeadTitle(false);
		this.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Swipe-back is off so a swipe cannot leave the landing screen.
		StatusBarUtils.setDefaultStatusBar(this);
		setSwipeBackEnable(false);
	}

}
