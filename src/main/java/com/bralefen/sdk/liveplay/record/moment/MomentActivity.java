/*
 * Shows a paged list of moment items for the relate id, footer flag and source tag read from the
 * launch intent. onCreate wires the views and adapter and requests the page at offset "0".
 * MomentListCallback writes the response into the shared moments list, offset, more, headBean and
 * footBean, and MomentRefreshListener starts the next page or a fresh first page. The loading flag
 * is set when a request is queued and cleared by the callback, so refresh gestures cannot overlap
 * requests. The activity stays registered on the event bus from onCreate to onDestroy so it can
 * update the header's follow state.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.bean.MomentFootBean;
import com.bralefen.sdk.liveplay.record.bean.MomentHeadBean;
import com.bralefen.sdk.liveplay.record.bean.MomentItemBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;
import com.bralefen.views.common.ViewEmpty;
import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.RefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentActivity extends BaseActivity implements View.OnClickListener {

	public static final String SHOW_MOMENT_FOOTER = "showMomentFooter";
	private TopBarView topBar;
	RefreshListView listView;
	MomentAdapter adapter;
	View loadingView;
	View errorView;
	ViewEmpty emptyView;
	private String relateId;
	MomentHeadBean headBean;
	MomentFootBean footBean;
	/**
	 * Paging cursor: "0" marks a first-page request, and each response replaces it with the offset
	 * the server returns.
	 */
	String offset = "0";
	/**
	 * 1 while the server reports further pages; footer refresh loads only when this equals 1.
	 */
	int more = 0;
	ArrayList<MomentItemBean> moments = new ArrayList<MomentItemBean>();
	boolean loading = false;
	boolean showFooter = true;
	private String from;

	private RefreshAbsListView.OnRefreshListener refreshListener = new MomentRefreshListener(this);

	/**
	 * Retry path for the error view: hides the list, resets paging to "0" with more set to 1, and
	 * drops the footer and cached items before showing the loading view and requesting the first
	 * page again.
	 */
	private void reload() {
		listView.setVisibility(View.GONE);
		this.offset = "0";
		this.more = 1;
		this.footBean = null;
		moments.clear();
		if (showFooter) {
			adapter.setFooter(footBean);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadMoments(offset);
	}

	final void loadMoments(String offset) {
		MomentListCallback callback = new MomentListCallback(this, offset);
		ModelRequest request = new ModelRequest<>(HttpConstant.FEED.MOMENT_LIST, callback);
		request.addGetParameter("relateid", relateId);
		request.addGetParameter("offset", String.valueOf(offset));
		HttpClient.addRequest(request);
		// Cleared again in MomentListCallback on both success and failure.
		loading = true;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.error_view) {
			reload();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hj_ui_moment_activity);
		EventBusManager.getEventBus().register(this);
		try {
			Intent intent = getIntent();
			relateId = intent.getStringExtra("relateid");
			showFooter = intent.getBooleanExtra(SHOW_MOMENT_FOOTER, showFooter);
			from = intent.getStringExtra("from");
		} catch (Exception e) {
		}
		// Without a relate id there is nothing to request, so the activity closes before any view
		// lookup or request happens.
		if (TextUtils.isEmpty(relateId)) {
			finish();
		} else {
			topBar = (TopBarView) findViewById(R.id.moment_top_bar);
			topBar.setText(R.string.hj_ui_liveplay_moment);
			loadingView = findViewById(R.id.loading_view);
			errorView = findViewById(R.id.error_view);
			errorView.setOnClickListener(this);
			errorView.setVisibility(View.GONE);
			emptyView = (ViewEmpty) findViewById(R.id.empty_view);
			emptyView.setVisibility(View.GONE);
			listView = (RefreshListView) findViewById(R.id.listview);
			listView.setHeaderRefreshEnable(true);
			listView.setFooterRefreshEnable(true);
			listView.setFootLoadingText("");
			listView.setOnRefreshListener(refreshListener);
			adapter = new MomentAdapter(this, from);
			listView.setAdapter(adapter);
			loadingView.setVisibility(View.VISIBLE);
			loadMoments(offset);
		}
	}

	@Override
	protected void onDestroy() {
		EventBusManager.getEventBus().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserBean bean) {
		switch (bean.type) {
		case 3:
			if (bean.errno != 0) {
				if (TextUtils.isEmpty(bean.errmsg)) {
					ToastUtils.showShort(this, R.string.hj_ui_operate_failed);
				} else {
					ToastUtils.showShort(this, bean.errmsg);
				}
			} else if (headBean != null && headBean.userInfo != null) {
				headBean.userInfo.followed = true;
				adapter.setHeader(headBean);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
