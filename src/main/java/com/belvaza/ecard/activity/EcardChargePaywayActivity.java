package com.belvaza.ecard.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.ChargeOrderReqData;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/**
 * The top-up's pay step: shows the amount and the card; "pay" opens the top-up order at the campus server
 * and hands it to the top-up screen (the pay-success broadcast with "order" and "money"), which starts the
 * pay module; this screen then closes with RESULT_PAY_WAY_DONE.
 */
public class EcardChargePaywayActivity extends AppBaseActivity implements View.OnClickListener {

	static final int RESULT_PAY_WAY_DONE = 5;

	private String money;
	private String cardId;
	private Button payButton;

	public static void startForResult(Activity activity, String money, Card_Modle card, String cardId, int requestCode) {
		Intent intent = new Intent(activity, EcardChargePaywayActivity.class);
		intent.putExtra("money", money);
		intent.putExtra("card", card);
		intent.putExtra("cardId", cardId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_ecard_charge_payway;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("确认充值");
		money = getIntent().getStringExtra("money");
		cardId = getIntent().getStringExtra("cardId");
		Card_Modle card = (Card_Modle) getIntent().getSerializableExtra("card");
		((TextView) getViewById(R.id.tv_payway_money)).setText(money + "元");
		((TextView) getViewById(R.id.tv_payway_card)).setText(card == null ? "" : card.getName() + "\t\t" + card.getOutid());
		payButton = (Button) getViewById(R.id.btn_payway_pay);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ChargeOrderReqData request = new ChargeOrderReqData();
		request.setCardId(cardId);
		request.setMoney(money);
		payButton.setEnabled(false);
		showProgressDialog("正在创建订单···");
		requestRemoteText(request, this, new TextTaskCallback<DefaultResResult>() {
			@Override
			protected ResponseData<DefaultResResult> createResponseData(String text) {
				return new DefaultResponseData();
			}

			@Override
			protected void success(DefaultResResult result) {
				sendBroadcast(new Intent(EcardChargePayJineActivity.BROADCAST_ACTION_PAY_SUCCESS).setPackage(getPackageName())
						.putExtra("order", result.getData()).putExtra("money", money));
				setResult(RESULT_PAY_WAY_DONE);
				finish();
			}

			@Override
			protected void failed(String message) {
				showToastMessage(message);
			}

			@Override
			public void closeUI() {
				closeProgressDialog();
				payButton.setEnabled(true);
			}
		});
	}
}
