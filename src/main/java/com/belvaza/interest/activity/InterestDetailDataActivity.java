package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.adapter.LimitedMemberAdapter;
import com.belvaza.interest.business.CircleUserBusiness;
import com.belvaza.interest.business.ExitCircleBusiness;
import com.belvaza.interest.business.InterestBusiness;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestDetailReqData;
import com.belvaza.interest.model.InterestDetailResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;

import java.util.List;

/**
 * A circle's detail: its introduction and members; the admin sees the applications waiting (opening their
 * list) and the circle's settings, a member may leave.
 */
public class InterestDetailDataActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<InterestDetail> {
    private static final String CIRCLE_ID = "circleId";

    TextView memberCountView;
    TextView applyNumberView;
    GridView memberList;
    List<InterestCircleUser> members;
    LimitedMemberAdapter memberAdapter;
    InterestDetail detail;
    long circleId;

    public static Intent createIntent(Context context, long circleId) {
        return new Intent(context, InterestDetailDataActivity.class).putExtra(CIRCLE_ID, circleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_detail);
        circleId = getIntent().getLongExtra(CIRCLE_ID, -1);
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle("兴趣圈资料");
        titleView.getLeftButton().setOnClickListener(this);
        memberCountView = findView(R.id.tv_member_count);
        memberList = findView(R.id.gv_members);
        applyNumberView = findView(R.id.tv_red_point);
        findView(R.id.layout_apply).setOnClickListener(this);
        findView(R.id.layout_manage).setOnClickListener(this);
        findView(R.id.btn_exit).setOnClickListener(this);
        InterestDetailReqData reqData = new InterestDetailReqData();
        reqData.setId(circleId);
        new BbsRequestBusiness().request(reqData.getRequestMethod(), reqData.toJsonString(), this);
        new CircleUserBusiness().loadMembers(circleId, new CircleMemberCallback(this));
    }

    @Override
    public ResponseData<InterestDetail> createResponseData() {
        return new InterestDetailResponseData();
    }

    @Override
    public void onSuccess(Object result) {
        detail = (InterestDetail) result;
        ((TextView) findView(R.id.tv_interest_title)).setText(detail.getName());
        ((TextView) findView(R.id.tv_interest_des)).setText(detail.getIntroduce());
        boolean admin = detail.getUserType() == 1;
        findView(R.id.layout_apply).setVisibility(admin ? View.VISIBLE : View.GONE);
        findView(R.id.layout_manage).setVisibility(admin ? View.VISIBLE : View.GONE);
        findView(R.id.btn_exit).setVisibility(detail.getUserType() == 0 ? View.VISIBLE : View.GONE);
        if (admin) {
            new InterestBusiness().loadPendingCount(circleId, new ApplyNumberCallback(this));
        }
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_apply) {
            startActivity(InterestApplyListActivity.createIntent(this, circleId));
        } else if (v.getId() == R.id.layout_manage) {
            startActivity(InterestManageActivity.createIntent(this, detail));
        } else if (v.getId() == R.id.btn_exit) {
            new ExitCircleBusiness(this).exit(circleId, new ExitCallback(this));
        } else {
            finish();
        }
    }
}
