/*
 * First step of creating a circle: a grid of circle types is loaded page by page, the user picks
 * one, and the next button opens InterestCreateActivity with the chosen type's id. Paging sends
 * lastId as a cursor, starting from 0, together with a fixed page size. The selection is kept by
 * the adapter, and updateNextState enables next only while one is chosen. A receiver for the
 * creation-success broadcast lives from onCreate to onDestroy.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.common.lib.pullrefresh.AutoLoadMoreGridView;
import com.belvaza.interest.adapter.InterestTypeAdapter;
import com.belvaza.interest.model.InterestTypeReqData;
import com.belvaza.interest.widget.InterestSelectTypeTipWidget;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

/**
 * 选择兴趣圈类型界面
 */
public class InterestSelectTypeActivity extends BaseActivity {

    /**
     * 类型列表
     */
    AutoLoadMoreGridView gridView;

    /**
     * 适配器
     */
    InterestTypeAdapter adapter;

    /**
     * 进度显示界面
     */
    View progressView;

    /**
     * 获取下一页的游标
     */
    long lastId = 0;

    /**
     * Types requested per page, sent along with lastId as the cursor.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * 下一步的按钮
     */
    private TextView nextButton;

    /**
     * 接收创建兴趣圈的广播接收器
     */
    private BroadcastReceiver receiver;

    /**
     * 标题栏
     */
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_select_type);
        initViews();
        initReceiver();
        // The adapter is built once the grid exists; updateNextState reads both the adapter and
        // the next button so it must come after both, and loadTypes then asks for the first page
        // with lastId 0.
        adapter = new InterestTypeAdapter(this);
        gridView.setAdapter(adapter);
        updateNextState();
        loadTypes();
    }

    /**
     * 初始化
     */
    private void initViews() {
        titleView = (TitleView) findView(R.id.titleView);
        titleView.setTitle("选择分类");
        titleView.getLeftButton().setOnClickListener(new TypeBackClickListener(this));
        gridView = (AutoLoadMoreGridView) findView(R.id.gv_interest_type);
        gridView.addHeaderWidget(new InterestSelectTypeTipWidget(this));
        gridView.setOnItemClickListener(new TypeItemClickListener(this));
        gridView.setOnLoadMoreListener(new TypeLoadMoreListener(this));
        gridView.setFooterText("");
        progressView = findView(R.id.progress_view);
        nextButton = (TextView) findView(R.id.btn_next);
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    private void initReceiver() {
        receiver = new InterestSelectReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS);
        registerReceiver(receiver, filter);
    }

    /**
     * 读取类型
     */
    final void loadTypes() {
        InterestTypeReqData requestData = new InterestTypeReqData();
        requestData.setLastId(lastId);
        requestData.setPageSize(PAGE_SIZE);
        Logger2.debug("---调用获取兴趣圈类型接口：入参=" + requestData.toJsonString());
        BbsRequestBusiness bbsBusiness = new BbsRequestBusiness();
        bbsBusiness.request(requestData.getRequestMethod(), requestData.toJsonString(), new LoadTypesCallback(this));
    }

    /**
     * 下一步
     */
    public void onNextClick() {
        // A selected position of -1 means nothing is chosen; otherwise the type at that position
        // supplies the id for the create screen.
        if (adapter.getSelectedPosition() > -1) {
            startActivity(InterestCreateActivity.createIntent(this, adapter.getItem(adapter.getSelectedPosition()).getId()));
        } else {
            showMessage("请选择兴趣圈类型");
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, InterestSelectTypeActivity.class);
    }

    public void updateNextState() {
        int position = adapter.getSelectedPosition();
        // Next stays disabled while the adapter reports -1, i.e. until a type is selected.
        nextButton.setEnabled(position > -1);
    }

    @Override
    protected void onDestroy() {
        // An exception while unregistering is printed and ignored so super.onDestroy still runs.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
