package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.business.BbsManager;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/** 关于: the app's version and the update check. */
public class AboutAppActivity extends AppBaseActivity implements View.OnClickListener {

	View newVersionBadge;
	View newVersionHint;
	private final Handler hideHandler = new AboutAppHideViewsHandler(this);

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_about;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("关于");
		((TextView) getViewById(R.id.about_version)).setText("版本 " + AppUtils.getVersionName(this));
		newVersionBadge = getViewById(R.id.about_new_badge);
		newVersionHint = getViewById(R.id.about_new_hint);
		getViewById(R.id.about_check_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hideHandler.sendEmptyMessage(0);
		BbsManager.getInstance().checkUpdate(new AboutAppUpdateListener(this));
	}
}
