package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.adapter.InterestCircleApplyAdapter;
import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.support.InterestCircleApplyBusiness;
import com.belvaza.interest.widget.InterestCircleUserApplyWidget;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;

import java.util.List;

/** The applications to join a circle, for its admin to agree to or refuse. */
public class InterestApplyListActivity extends BaseActivity implements InterestCircleUserApplyWidget.ApplyResultListener {
    private static final String ARG_CIRCLE_ID = "arg_circle_id";

    InterestCircleApplyAdapter adapter;

    public static Intent createIntent(Context context, long circleId) {
        Intent intent = new Intent(context, InterestApplyListActivity.class);
        intent.putExtra(ARG_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_apply_list);
        TitleView titleView = findView(R.id.tv_titleView);
        titleView.setTitle("申请列表");
        titleView.getLeftView().setOnClickListener(new FinishClickListener(this));
        adapter = new InterestCircleApplyAdapter(this);
        adapter.setListener(this);
        ((ListView) findView(R.id.listView)).setAdapter(adapter);
        new InterestCircleApplyBusiness().loadApplies(getIntent().getLongExtra(ARG_CIRCLE_ID, -1),
                new ResponseCallback<List<InterestCircleUserApply>>() {
                    @Override
                    public ResponseData<List<InterestCircleUserApply>> createResponseData() {
                        return InterestCircleApplyBusiness.createApplyListData();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object result) {
                        adapter.clear();
                        adapter.addAll((List<InterestCircleUserApply>) result);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }

    /** A handled application leaves the list. */
    @Override
    public void onApplyResult(InterestCircleUserApply apply, boolean isPass, String reason) {
        adapter.remove(apply);
        showToast(isPass ? "已同意" : "已拒绝");
    }
}
