package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.model.CreateInterestReqData;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;

/** Creates a circle of the chosen type: its name (required, unique) and introduction. */
public class InterestCreateActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<InterestInfo> {
    private static final String TYPE_ID = "typeId";

    EditText nameEdit;
    EditText introduceEdit;

    public static Intent createIntent(Context context, long typeId) {
        return new Intent(context, InterestCreateActivity.class).putExtra(TYPE_ID, typeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_create);
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle("创建兴趣圈");
        titleView.getLeftButton().setOnClickListener(this);
        nameEdit = findView(R.id.et_name);
        introduceEdit = findView(R.id.et_introduce);
        findView(R.id.btn_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_create) {
            finish();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入兴趣圈名称");
            return;
        }
        CreateInterestReqData requestData = new CreateInterestReqData();
        requestData.setTypeId(getIntent().getLongExtra(TYPE_ID, 0));
        requestData.setName(name);
        requestData.setIntroduce(introduceEdit.getText().toString().trim());
        new BbsRequestBusiness().request(requestData.getRequestMethod(), requestData.toJsonString(), this);
    }

    @Override
    public ResponseData<InterestInfo> createResponseData() {
        return new BaseResponseData<InterestInfo>() {
            @Override
            protected InterestInfo readData(JSONObject json) {
                return json.getObject("data", InterestInfo.class);
            }
        };
    }

    @Override
    public void onSuccess(Object result) {
        startActivity(InterestCreateSuccesActivity.createIntent(this, (InterestInfo) result));
        finish();
    }

    @Override
    public void onFailure(String message) {
        showMessage(message);
    }

    @Override
    public void onError(Exception e) {
        showMessage(e.getMessage());
    }
}
