package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.adapter.InterestGagUserAdapter;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;

/** The circle's gagged members, for its admin, each with an unban; pulled to refresh, paged after the last id. */
public class InterestGagUserListActivity extends BaseActivity implements View.OnClickListener {
    private static final String CIRCLE_ID = "circleId";

    XListView listView;
    InterestGagUserAdapter adapter;
    int pageSize = 20;
    long lastId;
    int loadMode = 1;
    private View loadingView;

    public static Intent createIntent(Context context, long circleId) {
        return new Intent(context, InterestGagUserListActivity.class).putExtra(CIRCLE_ID, circleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_gag_list);
        TitleView titleView = findView(R.id.tv_titleView);
        titleView.setTitle("禁言用户");
        titleView.getLeftView().setOnClickListener(this);
        loadingView = findView(R.id.layout_loading);
        listView = findView(R.id.listView);
        listView.setRefreshListener(new GagListRefreshListener(this));
        adapter = new InterestGagUserAdapter(this);
        listView.setAdapter(adapter);
        loadGagList();
    }

    final void loadGagList() {
        new BbsRequestBusiness().request("circle/gagList.action", new JSONObject().fluentPut("id",
                getIntent().getLongExtra(CIRCLE_ID, -1)).fluentPut("lastId", lastId).fluentPut("pageSize", pageSize)
                .toJSONString(), new GagListCallback(this));
    }

    final void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
