/*
 * Shows the share rank for one author uid taken from the fragment arguments. onViewCreated calls
 * reload, which shows the loading panel and requests the first page. requestData posts offset and
 * author through HttpClient with a RankDataListener and allows one request at a time through the
 * loading flag. The package-visible fields listView, loading, offset, more and items are read and
 * changed by RankDataListener and RankRefreshListener. The show methods make exactly one of the
 * list, loading, error and empty views visible.
 */
package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.liveinteract.ranklist.BaseRankFragment;
import com.bralefen.views.listview.RefreshListView;

import java.util.ArrayList;

public class RankShareFragment extends BaseRankFragment implements View.OnClickListener {
	private static final String TAG = RankShareFragment.class.getSimpleName();
	private Context context;
	private View contentView;
	RefreshListView listView;
	private View loadingView;
	private View errorView;
	private View emptyView;
	/**
	 * True from posting a request until the listener's response or failure clears it.
	 */
	boolean loading;
	public RankShareAdapter adapter;
	/**
	 * The server returns the offset for the next page, and a refresh resets it to 0.
	 */
	int offset = 0;
	private String uid;
	private int pageSize = 40;
	/**
	 * Starts true so the first footer pull asks for a page before any response has arrived.
	 */
	boolean more = true;
	/**
	 * This list instance is handed to the adapter and filled or cleared in place by
	 * RankDataListener.
	 */
	ArrayList<RankShareItemBean> items = new ArrayList<RankShareItemBean>();
	/**
	 * The uid goes into the arguments Bundle under "uid", where onCreateView reads it back.
	 */
	public static RankShareFragment newInstance(String uid) {
		RankShareFragment frag = new RankShareFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		frag.setArguments(args);
		return frag;
	}

	private void initViews(View v) {
		listView = (RefreshListView) v.findViewById(R.id.list_view);
		loadingView = v.findViewById(R.id.focus_loading_view);
		errorView = v.findViewById(R.id.focus_network_error_view);
		emptyView = v.findViewById(R.id.focus_empty_view);
		final TextView tv = (TextView) v.findViewById(R.id.jump_follow_text);
		tv.setText("快来成为ta的守护");
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
		params.setMargins(0, DensityUtil.dip2px(AppConfig.getAppContext(), 17), 0, 0);
		tv.setLayoutParams(params);
		final ImageView iv = (ImageView) v.findViewById(R.id.empty_iv);
		iv.setImageResource(R.drawable.hj_ui_host_rank_list_empty_icon);
		errorView.setOnClickListener(this);
		final View button = v.findViewById(R.id.jump_follow_btn);
		// The follow button in the empty layout is hidden for this list.
		button.setVisibility(View.GONE);
		adapter = new RankShareAdapter(context, items, "次");
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RankRefreshListener(this));
	}

	void requestData(boolean clearData) {
		// The footer is re-enabled even when a running request makes this call do nothing else.
		listView.setFooterRefreshEnable(true);
		if (!loading) {
			loading = true;
			final ModelRequest<RankShareDataBean> request = new ModelRequest<RankShareDataBean>(1, HttpConstant.RANK.getShareRank, new RankDataListener(this, clearData));
			// Reset before the parameters are built, so a refresh always asks for the first page.
			if (clearData) {
				this.offset = 0;
			}
			// The offset is sent as text, e.g. 40 becomes "40".
			request.addPostParameter("offset", "" + this.offset);
			request.addPostParameter("author", this.uid);
			HttpClient.addRequest(request);
		}
	}

	/**
	 * Shows the footer as loadable while more is true, and as disabled with "no more" otherwise.
	 */
	final void updateFooter() {
		if (more) {
			listView.setFooterRefreshEnable(true);
			listView.setFooterRefreshNoMore(false);
		} else {
			listView.setFooterRefreshEnable(false);
			listView.setFooterRefreshNoMore(true);
		}
	}

	final void showList() {
		this.loadingView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
		this.listView.setVisibility(View.VISIBLE);
	}

	final void showError() {
		this.loadingView.setVisibility(View.GONE);
		this.listView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		this.listView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.VISIBLE);
	}

	final void showEmpty() {
		this.listView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateFollowState(String uid, boolean follow) {
		// Every row whose uid matches and whose followed flag differs is updated, and the adapter
		// is notified after each change.
		if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
			ArrayList<RankShareItemBean> items = adapter.getItems();
			for (int i = 0; i < items.size(); i++) {
				RankShareItemBean itemBean = items.get(i);
				if (itemBean != null && itemBean.userInfo != null && TextUtils.equals(itemBean.userInfo.uid, uid) && itemBean.userInfo.followed != follow) {
					itemBean.userInfo.followed = follow;
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	public void reload() {
		showLoading();
		requestData(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.focus_network_error_view) {
			reload();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = getActivity();
		String uid = null;
		Bundle args = getArguments();
		if (args != null) {
			uid = args.getString("uid");
		}
		this.uid = uid;
		// An empty or missing uid returns no view, and Android then skips onViewCreated, so no
		// request is made.
		if (TextUtils.isEmpty(uid)) {
			return null;
		}
		contentView = inflater.inflate(R.layout.hj_ui_live_interact_fragment_host_rank_list_view, container, false);
		initViews(contentView);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first page is loaded as soon as the view exists.
		reload();
	}
}
