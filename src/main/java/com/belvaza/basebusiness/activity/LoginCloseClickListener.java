/*
 * Click handler that calls the login activity's hideKeyboard, then sets that activity's keyboard
 * view to GONE, in that order.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	LoginCloseClickListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.hideKeyboard();
		loginActivity.keyboard.setVisibility(View.GONE);
	}

}
