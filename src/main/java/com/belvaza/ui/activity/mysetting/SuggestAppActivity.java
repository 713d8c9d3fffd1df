package com.belvaza.ui.activity.mysetting;

import android.view.View;
import android.widget.EditText;

import com.belvaza.rest.entities.profile.ProfileReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/** 意见反馈: the user's text and, if given, a way to reach them. */
public class SuggestAppActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText contentInput;
	private EditText contactInput;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_suggest;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("意见反馈");
		contentInput = getViewById(R.id.et_suggest_content);
		contactInput = getViewById(R.id.et_suggest_contact);
		getViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = contentInput.getText().toString().trim();
		if (content.isEmpty()) {
			showToastMessage("请输入您的意见");
			return;
		}
		requestRemoteText(new ProfileReqData(ProfileReqData.SUGGEST_URL).put("content", content)
				.put("contact", contactInput.getText().toString().trim()), this, new SuggestSubmitCallback(this));
	}
}
