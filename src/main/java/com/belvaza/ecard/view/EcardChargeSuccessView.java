/*
 * Charge-success screen that chooses one of two layouts, depending on whether the signed-in user
 * has a virtual card, and then binds and fills only the views of that layout. initViews and
 * showResult branch on the user that getLayoutId stores, so that call must come first; a null user
 * gets the non-virtual layout. The virtual layout shows name, card suffix and amount, with a
 * finish link. The other layout shows a deduction notice, the user's recharge prompt, a
 * machine-location link and a complete button.
 */
package com.belvaza.ecard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.AbsLinearLayout;

public class EcardChargeSuccessView extends AbsLinearLayout {
	private TextView tipText;
	private TextView rechargePromptText;//充值提示
	private TextView finishText;
	private TextView userText, moneyText;
	private LinearLayout findMachineLayout;//查看领款机位置
	private Button completeButton;
	/**
	 * Package-visible so that the click listeners can read the user's flags and URLs.
	 */
	LoginUserResult user;
	private static final String nfcPageUri = "campus://app.example?page=fzinfolk";

	public EcardChargeSuccessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EcardChargeSuccessView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		user = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
		if (user != null && user.getVirtualCard()) {
			return R.layout.ecard_charge_success_virtualcard;
		} else {
			return R.layout.ecard_charge_success_now;
		}
	}

	public void setCompleteText(String text) {
		// Only the non-virtual layout binds completeButton, so call this only when that layout is
		// in use.
		completeButton.setText(text);
	}

	@SuppressLint("SetTextI18n")
	public void showResult(String fare, String realName,
			String cardNo_suffix) {
		// This branch must match the one in initViews; the other branch's TextViews are never
		// bound and stay null.
		if (user != null && user.getVirtualCard()) {
			userText.setText(realName + "的校园卡" + cardNo_suffix);
			moneyText.setText(fare);
		} else {
			// The fare string is inserted as given; for example, "50" produces the text "已扣款50元…".
			tipText.setText(String.format("已扣款%s元,将在2小时内到账,并形成未领款.若48小时仍未到账,请咨询客服.", fare));
			if (user != null) {
				rechargePromptText.setText(user.getRechargePrompt());
			}
		}
	}

	@Override
	protected void initViews() {
		if (user != null && user.getVirtualCard()) {
			finishText = (TextView) findView(R.id.ecard_charge_finsh);
			userText = (TextView) findView(R.id.ecard_charge_user);
			moneyText = (TextView) findView(R.id.ecard_charge_money);
			finishText.setOnClickListener(new FinishClickListener(this));
		} else {
			tipText = (TextView) findView(R.id.ecard_charge_tip1);
			rechargePromptText = (TextView) findView(R.id.ecard_charge_tip2);
			findMachineLayout = (LinearLayout) findView(R.id.ecard_charge_findMachine);
			completeButton = (Button) findView(R.id.ecard_charge_complete);
			completeButton.setOnClickListener(new NfcClickListener(this));
			findMachineLayout.setOnClickListener(new MachineAddressClickListener(this));
		}
	}
}
