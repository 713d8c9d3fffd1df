/*
 * Shows one user's gift ranking in a pull-to-refresh list that is fetched from the server page by
 * page. onCreateView reads the owner id from the arguments and builds the views and adapter, then
 * onViewCreated calls reload, which shows the loading view and asks for the first page.
 * requestData sends a SecurityPostModelRequest whose result goes to GiftRankRequestListener. That
 * listener writes offset, hasMore, loading and items back into this fragment's package-private
 * fields and picks which of the list, loading, error and empty views to show. RefreshHostListener
 * uses the same requestData for pull-down refreshes and footer paging.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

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
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveinteract.ranklist.BaseRankFragment;
import com.bralefen.views.listview.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftRankFragment extends BaseRankFragment implements View.OnClickListener {

  private static final String TAG = GiftRankFragment.class.getSimpleName();
  private String uid;
  RefreshListView listView;
  private Context context;
  private View rootView;
  private View emptyView;
  private View errorView;
  private View loadingView;

  /**
   * Created in initViews around the same items list this fragment owns. GiftRankRequestListener
   * passes that list to setItems after each page.
   */
  public GiftRankAdapter adapter;

  /**
   * The start of the next page. It is reset to 0 on refresh and otherwise replaced by the offset
   * the server returns.
   */
  int offset = 0;
  private int pageSize = 40;
  /**
   * Starts true so the first footer pull is allowed. After each successful response it is replaced
   * by the server's more flag.
   */
  boolean hasMore = true;
  /**
   * Stores ownerId under "uid". onCreateView returns no view when this is missing or empty.
   */
  public static GiftRankFragment newInstance(String ownerId) {
    GiftRankFragment hostRankFragment = new GiftRankFragment();
    Bundle arg = new Bundle();
    arg.putString("uid", ownerId);
    hostRankFragment.setArguments(arg);
    return hostRankFragment;
  }

  private void initViews(View rootView) {
    listView = rootView.findViewById(R.id.list_view);
    loadingView = rootView.findViewById(R.id.focus_loading_view);
    errorView = rootView.findViewById(R.id.focus_network_error_view);
    emptyView = rootView.findViewById(R.id.focus_empty_view);
    TextView textView = rootView.findViewById(R.id.jump_follow_text);
    // Replaces the layout's prompt text and adds a 17 dp top margin. The cast requires the text
    // view's parent to be a LinearLayout.
    textView.setText("快来成为ta的守护");
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
    params.setMargins(0, DensityUtil.dip2px(AppConfig.getAppContext(), 17f), 0, 0);
    textView.setLayoutParams(params);
    ImageView emptyIv = rootView.findViewById(R.id.empty_iv);
    emptyIv.setImageResource(R.drawable.hj_ui_host_rank_list_empty_icon);
    errorView.setOnClickListener(this);
    rootView.findViewById(R.id.jump_follow_btn).setVisibility(View.GONE);
    // The score column title is the theme's currency-name string. The adapter wraps the same items
    // list that the request listener fills.
    adapter = new GiftRankAdapter(context, items, ThemeManager.getInstance().getString(getActivity(), R.string.hj_ui_payment_currency_name2));
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new RefreshHostListener(this));
  }

  /**
   * Set in requestData and cleared only by GiftRankRequestListener, so at most one request is in
   * flight. Any call made while it is true returns without sending.
   */
  boolean loading;
  ArrayList<RankGiftItemBean> items = new ArrayList<>();

  void requestData(final boolean isRefresh) {
    listView.setFooterRefreshEnable(true);
    if (loading) {
      return;
    }
    loading = true;
    Map<String, String> params = new HashMap<>();
    params.put("f", AppConstants.ES_FROM);
    // Only the source flag goes into the URL. Paging and identity are sent as security post
    // parameters below.
    final String url = HttpUtils.formatUrlByMethod(HttpConstant.RANK.disGiftSend,
        params);
    SecurityPostModelRequest<RankGiftDataBean> request = new SecurityPostModelRequest(url,
        new GiftRankRequestListener(this, isRefresh));
    // A refresh restarts at offset 0. Otherwise the offset saved from the last response is sent,
    // so appended pages continue where the previous page ended.
    if (isRefresh) {
      offset = 0;
    }
    request.addSecurityPostParameter("offset", offset);
    // The owner id must be numeric, because Integer.parseInt throws NumberFormatException on
    // anything else.
    request.addSecurityPostParameter("feed_uid", Integer.parseInt(uid));
    // A logged-out viewer, whose user id is empty, is sent as 0.
    request.addSecurityPostParameter("uid",
        TextUtils.isEmpty(UserUtils.getUserId()) ? 0 : Integer.parseInt(UserUtils.getUserId()));
    request.addSecurityPostParameter("token", UserUtils.getUserToken());
    HttpClient.addRequest(request);
  }

  /**
   * Used after a failed request when rows are already shown. While more pages exist the footer can
   * be pulled again; otherwise it is disabled and shows its no-more state.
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
   * Each of the four show methods makes exactly one of the list, error, empty and loading views
   * visible and hides the other three.
   */
  final void showContent() {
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
  public void updateFollowState(String feedUid, boolean follow) {
    // Returns early when the adapter does not exist yet or has no rows, for example before
    // onCreateView has run.
    if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
      return;
    }
    ArrayList<RankGiftItemBean> items = adapter.getItems();
    for (int i = 0; i < items.size(); i++) {
      RankGiftItemBean rankItemBean = items.get(i);
      // uid is compared with TextUtils.equals, so two null ids count as a match. Only rows whose
      // follow flag actually changes are written and trigger a redraw.
      if (TextUtils.equals(rankItemBean.uid, feedUid) && rankItemBean.isFollowed != follow) {
        rankItemBean.isFollowed = follow;
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Used for the first load and for taps on the error view. It always restarts from offset 0 and
   * clears the rows when the response arrives.
   */
  public void reload() {
    showLoading();
    requestData(true);
  }

  @Override
  public void onClick(View v) {
    // In the code shown, only the error view registers this fragment as its click listener.
    if (v.getId() == R.id.focus_network_error_view) {
      reload();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    context = getActivity();
    uid = bundle == null ? null : bundle.getString("uid");
    // Returning null means no view is created, so the framework does not call onViewCreated and no
    // request is sent.
    if (TextUtils.isEmpty(uid)) {
      return null;
    }
    rootView = inflater.inflate(
        R.layout.hj_ui_live_interact_fragment_host_rank_list_view, container, false);
    initViews(rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after initViews has set up the views and adapter, which reload's showLoading and
    // requestData depend on.
    reload();
  }
}
