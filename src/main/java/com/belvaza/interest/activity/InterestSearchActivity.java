/*
 * Circle search screen: the typed keyword is sent to the server page by page, and either the
 * result list with a tip or an empty notice is shown. Results come back through
 * SearchResultCallback and are drawn on the main thread via SearchUiRunnable. Fields such as
 * keyword, page, pageSize, adapter and listView, and methods like loadInterests and refreshUi, are
 * package-visible so the separate listener and callback classes given this activity can reach
 * them. A receiver for the creation-success broadcast lives from onCreate to onDestroy.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.adapter.SearchInterestAdapter;
import com.belvaza.interest.dialog.BindTipDialog;
import com.belvaza.interest.model.SearchInterestReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.utils.Logger2;

/**
 * 搜索兴趣圈界面
 */
public class InterestSearchActivity extends BaseActivity {
    /**
     * 接收创建兴趣圈的广播接收器
     */
    private BroadcastReceiver receiver;

    /**
     * 搜索输入框
     */
    SearchView searchView;

    /**
     * 取消
     */
    private TextView cancelView;

    /**
     * 兴趣列表
     */
    XListView listView;

    /**
     * 搜索的结果
     */
    SearchInterestAdapter adapter;

    /**
     * 空界面
     */
    private LinearLayout emptyLayout;

    /**
     * 空界面的说明
     */
    private TextView emptyView;

    /**
     * 搜索的提示
     */
    private TextView tipView;

    /**
     * 创建兴趣圈的按钮
     */
    private Button createButton;

    /**
     * 搜索的关键字
     */
    String keyword;

    /**
     * Zero-based index of the page being loaded; the request sends page + 1, so page 0 asks for
     * page 1, and page 0 also clears earlier results first.
     */
    int page;

    /**
     * Number of results asked for in each request.
     */
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_search);
        initViews();
        // The receiver is registered after the views exist and removed again in onDestroy.
        initReceiver();
    }

    private void initReceiver() {
        receiver = new SearchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS);
        registerReceiver(receiver, filter);
    }

    private void initViews() {
        listView = (XListView) findView(R.id.listView);
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshListener(new SearchRefreshListener(this));
        searchView = (SearchView) findView(R.id.searchView1);
        searchView.setHint(getString(R.string.interest_feed_search_tip));
        searchView.getEditText().setOnKeyListener(new SearchKeyListener(this));
        searchView.setTextChangeListener(new SearchTextListener(this));
        tipView = (TextView) findView(net.drarara.pay.R.id.tv_tip);
        cancelView = (TextView) findView(com.bralefen.live.R.id.tv_cancel);
        cancelView.setOnClickListener(new SearchCancelListener(this));
        emptyLayout = (LinearLayout) findView(R.id.layout_empty);
        emptyView = (TextView) findView(R.id.tv_empty);
        createButton = (Button) findView(R.id.btn_create);

        LoginUserResult userBean = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        // The create button shows for a line-card user or one whose perfertType is 1, the same two
        // cases onCreateClick handles.
        if (userBean.getIsLineCard() || userBean.getPerfertType() == 1) {
            createButton.setVisibility(View.VISIBLE);

        } else {
            createButton.setVisibility(View.GONE);
        }

        createButton.setOnClickListener(new CreateClickListener(this));
        adapter = new SearchInterestAdapter(this);
        listView.setAdapter(adapter);
        // The list, empty notice and tip all start hidden until a search returns.
        resetList();
    }

    /**
     * 清空搜索记录的界面
     */
    final void resetList() {
        adapter.clear();
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
    }

    /**
     * 显示空界面
     */
    final void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        // The keyword is put into the localized empty message through String.format.
        String text = String.format(getString(R.string.interest_search_empty), keyword);
        emptyView.setText(text);
    }

    /**
     * 显示搜索的结果
     */
    final void showResult() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        String text = String.format(getString(R.string.interest_search_tip), keyword);
        tipView.setText(text);
    }

    /**
     * 搜索兴趣圈列表
     */
    final void loadInterests() {
        // A first-page load clears old results and hides the list before the request; later pages
        // keep what is already shown.
        if (page == 0) {
            resetList();
        }
        SearchInterestReqData requestData = new SearchInterestReqData();
        requestData.setName(keyword);
        requestData.setCurrPage(page + 1);
        requestData.setPageSize(pageSize);
        Logger2.debug("---调用搜索兴趣圈：入参=" + requestData.toJsonString());
        BbsRequestBusiness bbsBusiness = new BbsRequestBusiness();
        bbsBusiness.request(requestData.getRequestMethod(), requestData.toJsonString(), new SearchResultCallback(this));
    }

    final void refreshUi() {
        // runOnUiThread runs the update at once when already on the main thread and queues it
        // otherwise.
        runOnUiThread(new SearchUiRunnable(this));
    }

    /**
     * 创建兴趣圈
     */
    public void onCreateClick() {
        LoginUserResult userBean = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        // Line-card users need a bound card and a bound mobile; perfertType 1 users need
        // getBindStu and a bound mobile; a missing binding opens BindTipDialog, and a user
        // matching neither case gets no response.
        if (userBean.getIsLineCard()) {
            // 已绑定校园卡并且绑定手机号
            if (userBean.getBindCard() && userBean.isBindMobile()) {
                startActivity(InterestSelectTypeActivity.createIntent(this));
            } else {
                //提示绑定和绑定手机号
                new BindTipDialog(this).show();
            }

        } else if (userBean.getPerfertType() == 1) {
            // 已绑定学号并绑定手机号
            if (userBean.getBindStu() && userBean.isBindMobile()) {
                startActivity(InterestSelectTypeActivity.createIntent(this));
            } else {
                //提示绑定和绑定手机号
                new BindTipDialog(this).show();
            }
        }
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
