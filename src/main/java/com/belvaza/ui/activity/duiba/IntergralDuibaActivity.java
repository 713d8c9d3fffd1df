package com.belvaza.ui.activity.duiba;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.webview.activity.WXWebViewActivity;

/** The points exchange (粮票收购站): a web page, by default the user's points page. */
public class IntergralDuibaActivity extends WXWebViewActivity {

	public static Intent createIntent(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			url = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getScoreTaskUrl();
		}
		return new Intent(context, IntergralDuibaActivity.class).putExtra(WEB_PATH_KEY, url)
				.putExtra(TITLE_EXTRA_KEY, "粮票收购站");
	}
}
