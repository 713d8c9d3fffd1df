package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * The signed-in user's own BBS page, as the "me" tab opens it (its "flag" names the notes or the liked notes
 * row): the personal page of HomePageActivity, for the user himself.
 */
public class BbsHomePageActivity extends HomePageActivity {

	@Override
	protected void onCreate() {
		Long own = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId();
		getIntent().putExtra("user_id", own == null ? 0L : own);
		super.onCreate();
	}
}
