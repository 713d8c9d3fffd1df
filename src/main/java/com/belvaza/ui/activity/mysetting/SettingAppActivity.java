package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ConfirmDialog;
import com.quanotra.MobileCampus.zzu.R;

/**
 * 设置: password and mobile change (a user with no bound mobile is offered to bind one first), card binding,
 * clearing the cache, about, feedback, and logout.
 */
public class SettingAppActivity extends AppBaseActivity implements View.OnClickListener {

	Context context;
	View hintLayout;
	View tipLayout;
	ConfirmDialog choiceDialog;
	ConfirmDialog confirmDialog;
	private final Handler hideHandler = new SettingAppHideViewsHandler(this);

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_setting;
	}

	@Override
	protected void onCreate() {
		context = this;
		setTitleMessage("设置");
		hintLayout = getViewById(R.id.setting_hint_layout);
		tipLayout = getViewById(R.id.setting_tip_layout);
		for (int id : new int[] {R.id.setting_modify_pwd, R.id.setting_modify_mobile, R.id.setting_bind_ecard,
				R.id.setting_clear_cache, R.id.setting_about, R.id.setting_suggest, R.id.setting_logout}) {
			getViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		switch (v.getId()) {
		case R.id.setting_modify_pwd:
		case R.id.setting_modify_mobile:
			if (!user.isBindMobile()) {
				showChoiceDialog();
			} else {
				openActivity(v.getId() == R.id.setting_modify_pwd ? ModifyPwdActivity.class : ModifyMobileAuthienActivity.class);
			}
			break;
		case R.id.setting_bind_ecard:
			if (user.getBindCard()) {
				showToastMessage("你已绑定校园卡");
			} else {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setMessage("你还没有绑定校园卡，现在去绑定吗？");
				dialog.setNegativeButton("取消", new SettingDialogDismissListener(this, dialog));
				dialog.setPositiveButton("去绑定", new EcardBindClickListener(this, dialog));
				dialog.show();
			}
			break;
		case R.id.setting_clear_cache:
			showConfirmDialog("确定清除缓存吗？", new ClearCacheClickListener(this));
			break;
		case R.id.setting_about:
			hideHandler.sendEmptyMessage(0);
			openActivity(AboutAppActivity.class);
			break;
		case R.id.setting_suggest:
			openActivity(SuggestAppActivity.class);
			break;
		case R.id.setting_logout:
			showConfirmDialog("确定退出当前账号吗？", new LogoutClickListener(this));
			break;
		default:
			break;
		}
	}

	private void showChoiceDialog() {
		if (choiceDialog == null) {
			choiceDialog = new ConfirmDialog(this);
			choiceDialog.setMessage("你还没有绑定手机号，现在去绑定吗？");
			choiceDialog.setNegativeButton("取消", new SettingDismissClickListener(this));
			choiceDialog.setPositiveButton("去绑定", new BindMobileClickListener(this));
		}
		choiceDialog.show();
	}

	private void showConfirmDialog(String message, View.OnClickListener confirm) {
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage(message);
		confirmDialog.setNegativeButton("取消", new CancelDialogClickListener(this));
		confirmDialog.setPositiveButton("确定", confirm);
		confirmDialog.show();
	}
}
