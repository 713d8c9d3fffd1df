/*
 * Shows one author's duration rank as a paged, pull-to-refresh list with loading, error and empty
 * states. onViewCreated calls reload, which shows the loading view and asks loadData for the first
 * page. DurationResponseListener then fills items, copies them into the adapter and picks the
 * visible state, while DurationRefreshListener drives header refresh and footer paging. The
 * loading flag, offset, hasMore and items are package-visible so those listeners can read and
 * change them.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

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
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.ranklist.BaseRankFragment;
import com.bralefen.views.listview.RefreshListView;

import java.util.ArrayList;

public class DurationRankFragment extends BaseRankFragment implements View.OnClickListener {

    private final static String TAG = DurationRankFragment.class.getSimpleName();


    /**
     * Holds its own copy of the rows, but the beans inside are shared with items, so editing an
     * author here changes both.
     */
    public DurationRankAdapter adapter;
    private String uid;

    RefreshListView listView;
    private View loadingView;
    private View rootView;
    private View errorView;
    private View emptyView;
    /**
     * Next page start, as last reported by the server; reset to 0 on refresh.
     */
    int offset = 0;
    private int pageSize = 40;

    /**
     * True while a request is out. loadData drops calls made while it is set, and the response
     * listener clears it.
     */
    boolean loading;
    boolean hasMore = true;
    /**
     * Every row loaded so far, in server order. The response listener appends each page here and
     * copies the whole list into the adapter.
     */
    ArrayList<RankDurationItemBean> items = new ArrayList<RankDurationItemBean>();
    private Context activity;

    public static DurationRankFragment newInstance(String uid) {
        DurationRankFragment fragment = new DurationRankFragment();
        final Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View rootView) {
        listView = (RefreshListView) rootView.findViewById(R.id.list_view);
        loadingView = rootView.findViewById(R.id.focus_loading_view);
        errorView = rootView.findViewById(R.id.focus_network_error_view);
        emptyView = rootView.findViewById(R.id.focus_empty_view);
        // Reuses a shared rank layout: the empty view gets its own prompt text, margin and image,
        // and the follow button is hidden.
        TextView jumpFollowText = (TextView) rootView.findViewById(R.id.jump_follow_text);
        jumpFollowText.setText("快来成为ta的守护");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jumpFollowText.getLayoutParams();
        params.setMargins(0, DensityUtil.dip2px(AppConfig.getAppContext(), 17), 0, 0);
        jumpFollowText.setLayoutParams(params);
        ImageView iv = (ImageView) rootView.findViewById(R.id.empty_iv);
        iv.setImageResource(R.drawable.hj_ui_host_rank_list_empty_icon);
        errorView.setOnClickListener(this);
        rootView.findViewById(R.id.jump_follow_btn).setVisibility(View.GONE);
        // The adapter is built while items is still empty and with a blank score title, so the
        // score title views show nothing.
        adapter = new DurationRankAdapter(activity, items, "");
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new DurationRefreshListener(this));
    }

    /**
     * An action of true means a refresh: offset goes back to 0, so the first page is fetched and
     * the response replaces the list. False asks for the page after the last offset. The footer is
     * re-enabled even when the call is dropped because a request is already out.
     */
    final void loadData(boolean action) {
        listView.setFooterRefreshEnable(true);
        if (!loading) {
            loading = true;
            final ModelRequestListener<RankDurationDataBean> listener = new DurationResponseListener(this, action);
            final ModelRequest request = new ModelRequest(1, HttpConstant.RANK.getAuthorRank, listener);
            if (action) {
                offset = 0;
            }
            request.addPostParameter("offset", offset + "");
            request.addPostParameter("author", uid);
            HttpClient.addRequest(request);
        }
    }

    /**
     * Used after a failed load to bring the footer back in line with hasMore: enabled while more
     * pages exist, otherwise disabled and marked as having no more.
     */
    final void updateFooter() {
        if (hasMore) {
            listView.setFooterRefreshEnable(true);
            listView.setFooterRefreshNoMore(false);
        } else {
            listView.setFooterRefreshEnable(false);
            listView.setFooterRefreshNoMore(true);
        }
    }

    /**
     * Each show method makes exactly one of the list, loading, error and empty views visible.
     */
    final void showList() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    final void showError() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFollowState(String userId, boolean hasFollowed) {
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            ArrayList<RankDurationItemBean> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                RankDurationItemBean bean = items.get(i);
                if (bean != null) {
                    AuthorBean author = bean.userinfo;
                    if (author != null && TextUtils.equals(author.uid, userId)) {
                        if (author.followed != hasFollowed) {
                            author.followed = hasFollowed;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public void reload() {
        showLoading();
        loadData(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.focus_network_error_view) {
            reload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        Bundle bundle = getArguments();
        // Without a uid, no view is inflated and null is returned, so onViewCreated and the first
        // load do not run.
        uid = bundle != null ? bundle.getString("uid") : null;
        if (!TextUtils.isEmpty(uid)) {
            rootView = inflater.inflate(R.layout.hj_ui_live_interact_fragment_host_rank_list_view, container, false);
            initViews(rootView);
            return rootView;
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();

    }

}
