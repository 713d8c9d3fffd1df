package com.belvaza.ui.activity.mysetting;

import android.view.View;
import android.widget.EditText;

import com.belvaza.rest.entities.profile.ProfileReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/** 修改昵称: one line of at most 10 characters; the saved name goes back to the caller as "itemInfo". */
public class ModifyNickNameActivity extends AppBaseActivity implements View.OnClickListener {

	EditText nickNameInput;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_modify_nickname;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("修改昵称");
		nickNameInput = getViewById(R.id.et_nickname);
		nickNameInput.setText(getIntent().getStringExtra("itemInfo"));
		nickNameInput.addTextChangedListener(new NickNameLengthWatcher(this, 10));
		nickNameInput.setOnEditorActionListener(new NickNameEditorActionListener(this));
		getViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String nickName = nickNameInput.getText().toString().trim();
		if (nickName.isEmpty()) {
			showToastMessage("昵称不能为空");
			return;
		}
		requestRemoteText(new ProfileReqData(ProfileReqData.UPDATE_USER_INFO_URL).put("nickname", nickName), this,
				new NickNameSaveCallback(this, nickName));
	}
}
