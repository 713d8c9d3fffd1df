package com.belvaza.ui.activity.ecard;

import android.app.Activity;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.ecard.view.EcardChargeSuccessView;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/** The paid top-up ("money", in yuan): the success view tells where the money goes; closing it ends the top-up. */
public class EcardChargeSuccessActivity extends AppBaseActivity {

	@Override
	protected int setContentViewId() {
		return R.layout.activity_ecard_charge_success;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("充值成功");
		setResult(Activity.RESULT_OK);
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		String outid = user.getEcardOutid() == null ? "" : user.getEcardOutid();
		((EcardChargeSuccessView) getViewById(R.id.ecard_charge_success_view)).showResult(getIntent().getStringExtra("money"),
				user.getName(), outid.substring(Math.max(0, outid.length() - 4)));
	}
}
