package com.belvaza.ecard.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.AddEcardOkInfoResult;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/**
 * Adds someone else's campus card (of the user's school) by holder name and card number, so that it can be
 * topped up; the added card goes back as "addEcardOkModle" with result 1000003.
 */
public class AddCampusCardActivity extends AppBaseActivity implements View.OnClickListener {

	public static final int RESULT_CARD_ADDED = 1000003;

	private EditText nameEdit;
	private EditText cardNoEdit;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_add_campus_card;
	}

	@Override
	protected void onCreate() {
		nameEdit = (EditText) findViewById(R.id.etName);
		cardNoEdit = (EditText) findViewById(R.id.etCardNO);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString().trim();
		String cardNo = cardNoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
			Toast.makeText(this, "请输入持卡人姓名和卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		AddOtherCardParamateData request = new AddOtherCardParamateData(name, cardNo);
		getRemoteAccessor().request(request.getRequestMethod(), null, request.toJsonString(),
				new TextTaskCallback<AddEcardOkInfoResult>() {
					@Override
					protected ResponseData<AddEcardOkInfoResult> createResponseData(String text) {
						return new BaseResponseData<AddEcardOkInfoResult>() {
							@Override
							protected AddEcardOkInfoResult readData(JSONObject json) {
								return json.getObject("data", AddEcardOkInfoResult.class);
							}
						};
					}

					@Override
					protected void success(AddEcardOkInfoResult card) {
						setResult(RESULT_CARD_ADDED, new Intent().putExtra("addEcardOkModle", card));
						finish();
					}

					@Override
					protected void failed(String message) {
						Toast.makeText(AddCampusCardActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** Adds the card of the given holder and number to the user's other cards. */
	static class AddOtherCardParamateData extends BaseLoginServiceRequest {
		private final String holder;
		private final String outid;

		AddOtherCardParamateData(String holder, String outid) {
			this.holder = holder;
			this.outid = outid;
		}

		@Override
		protected JSON getDataValue() {
			return new JSONObject().fluentPut("name", holder).fluentPut("outid", outid);
		}

		@Override
		protected String getServiceData() {
			return "addOtherCard";
		}
	}
}
