package com.belvaza.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.quanotra.MobileCampus.zzu.R;

/** The contacts of the message tab: a user who must bind a student record first is sent to binding. */
class ContactsClickListener implements View.OnClickListener {

	final android.support.v4.app.Fragment fragment;

	ContactsClickListener(android.support.v4.app.Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		if (!user.getBindStu() && user.getPerfertType() != 0) {
			fragment.startActivity(new Intent(v.getContext(), StudentBindActivity.class).putExtra("flag", R.id.Activity_index_main_content));
		} else {
			fragment.startActivity(new Intent(v.getContext(), CataLogTreeActivity.class));
		}
	}
}
