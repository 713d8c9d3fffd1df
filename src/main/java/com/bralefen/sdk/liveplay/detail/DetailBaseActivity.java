/*
 * Base screen for a feed detail page: it shows the feed in a header view made by the subclass, a
 * paged reply list under it, and an edit bar for replying, praising and sharing. onCreate wires
 * the views, then requests the first reply page and the feed, and the results go to the listener
 * objects built with this activity. Reply pages are fetched using the rid of the last loaded reply
 * as the offset. Only one reply request is kept, because each new one cancels the one in
 * commentTask. Follow, forward and praise results arrive as UserBean events on the main thread and
 * update the header, top bar and praise button, and the time spent on the page is reported when it
 * is destroyed.
 */
package com.bralefen.sdk.liveplay.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.hjdata.bean.ReplyInfo;
import com.bralefen.sdk.hjdata.bean.ReplySendInfo;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.view.DetailGuideView;
import com.bralefen.sdk.liveplay.detail.view.DetailHeaderView;
import com.bralefen.sdk.liveplay.detail.view.DetailTopBar;
import com.bralefen.sdk.liveplay.detail.view.MorePopupMenu;
import com.bralefen.sdk.liveplay.detail.view.ReplyAdapter;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.TextViewWithFont;
import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DetailBaseActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = "DetailActivity";
  /**
   * onActivityResult reloads the feed only for this request code, and only with RESULT_OK.
   */
  private static final int REQUEST_CODE = 1000;
  public PinnedHeaderRefreshListView listView;
  protected String relateId;
  protected long startTime;
  RelativeLayout fragmentLayout;
  ReplySendInfo sendInfo;
  ReplyAdapter adapter;
  EditFragment editFragment;
  View errorLayout;
  View loadingLayout;
  String from;
  DetailTopBar topBar;
  FocusInfo focusInfo;
  protected DetailHeaderView headerView;
  CustomDialog dialog;
  LinearLayout retryLayout;
  private DetailGuideView guideView;
  private TextViewWithFont emptyErrorText;
  private TextView retryButton;
  /**
   * The reply request most recently sent, kept so that the next loadReplies can cancel it.
   */
  private HttpTask commentTask;
  /**
   * Message code posted to the handler 500 ms after the replies load, when the intent asked for a
   * scroll.
   */
  private final int scrollMessage = 0x9d;
  ReplyInfo replyInfo;
  boolean loading;
  boolean replyLoaded;
  private boolean shouldScroll;
  /**
   * 146 dp converted to pixels by DensityUtil.
   */
  int headerHeight;
  private MorePopupMenu.DeleteCallback deleteListener;
  boolean focusPending;
  boolean forwardPending;
  boolean praisePending;

  /**
   * Fields are set up here rather than in onCreate, so the handler and delete callback already
   * exist when onCreate passes them to the views. The application context is used because the
   * activity has no resources attached yet at construction time.
   */
  public DetailBaseActivity() {
    replyInfo = new ReplyInfo();
    loading = false;
    replyLoaded = false;
    shouldScroll = false;
    headerHeight = DensityUtil.dip2px(AppConfig.getAppContext(), 146f);
    deleteListener = new ReplyDeleteCallback(this);
    focusPending = false;
    forwardPending = false;
    praisePending = false;
    handler = new DetailHandler(this);
  }

  /**
   * Called once in onCreate with the shared handler; the view it returns is added as the list's
   * first header and receives the feed in onFeedLoaded.
   */
  protected abstract DetailHeaderView createHeaderView(Context context, Handler handler);

  protected abstract void requestFeed(String id, boolean syn);

  protected abstract String getTypeText();

  /**
   * Sent as the type of every new reply and reported with the stay-time event.
   */
  protected abstract String getReplyType();

  protected abstract String getSourceName();

  /**
   * The dialog is created lazily and kept for reuse. Its listener is set again on every call, so
   * OK deletes the bean from the latest call. Trigger clears the field, so the next call builds a
   * fresh dialog. Cancel does nothing.
   */
  void showDeleteDialog(final ReplyBean replyBean) {
    if (dialog == null) {
      dialog = new CustomDialog(this);
      dialog.setTitle("确定删除该评论？");
    }
    dialog.show();
    dialog.setOnClickListener(new CustomDialog.OnClickListener() {

      @Override
      public void onClickCancel() {

      }

      @Override
      public void onCLickOk() {
        deleteReply(replyBean);
      }

      @Override
      public void Trigger(Object obj) {
        dialog = null;
      }
    });
  }

  /**
   * GET request keyed by relateid. The syn flag is passed to the listener: onCreate passes false,
   * while reload and onActivityResult pass true.
   */
  final void loadFeed(String id, boolean syn) {
    DetailInfoRequestListener listener = new DetailInfoRequestListener(this, syn);
    ModelRequest<FocusInfo> request = new ModelRequest<FocusInfo>(HttpConstant.FEED.getFeed, listener);
    request.addGetParameter("relateid", id);
    HttpClient.addRequest(request);
  }

  /**
   * Hides the retry row and ends the footer refresh state before asking again for the first page.
   */
  public void retryLoadReplies() {
    retryLayout.setVisibility(View.GONE);
    listView.setFooterRefreshFinish();
    loadReplies(relateId, true);
  }

  /**
   * A refresh asks for the first page with offset 0 and direct 1. Paging asks for the replies
   * after the last loaded one with direct 0, so it must only be called when at least one reply is
   * in replyInfo.replies.
   */
  final void loadReplies(String id, boolean refresh) {
    ReplyListRequestListener listener = new ReplyListRequestListener(this, refresh);
    ModelRequest<ReplyInfo> request =
      new ModelRequest<ReplyInfo>(1, HttpConstant.REPLY.getReplies, listener);
    request.addPostParameter("pid", id);
    if (refresh) {
      request.addPostParameter("offset", String.valueOf(0));
      request.addPostParameter("direct", String.valueOf(1));
    } else {
      // For example, if the last loaded reply has rid "875", the next page is requested with
      // offset "875".
      request.addPostParameter("offset", replyInfo.replies.get(replyInfo.replies.size() - 1).rid);
      request.addPostParameter("direct", String.valueOf(0));
    }
    // Cancelling the earlier request stops a stale page from arriving after a newer one; loading
    // is reset because that request will not finish.
    if (commentTask != null) {
      commentTask.cancel();
      loading = false;
    }
    commentTask = HttpClient.addRequest(request);
  }

  /**
   * The header receives the info even when it is null. The praise button follows the favorited
   * flag of getRealFeed(), not of feed itself.
   */
  public void onFeedLoaded(FocusInfo info) {
    headerView.setData(info);
    if (info != null && info.feed != null && editFragment != null) {
      editFragment.mDetailPraise.setSelected(info.getRealFeed().favorited);
    }
  }

  /**
   * The DetailHandler created in the constructor; it is shared with the edit bar, adapter and
   * header, and carries the delayed scroll message.
   */
  Handler handler;

  /**
   * Reads feed and author fields directly, so both must be set; the user id is the signed-in SDK
   * user.
   */
  private Bundle buildShareBundle(final FocusInfo fi) {
    Bundle bundle = new Bundle();
    bundle.putString("liveID", fi.feed.relateid);
    bundle.putString("sn", fi.feed.sn);
    bundle.putInt("type", fi.type);
    bundle.putString("title", fi.feed.title);
    bundle.putString("cover", fi.feed.image);
    bundle.putString("authorUID", fi.author.uid);
    bundle.putString("authorNick", fi.author.nickname);
    bundle.putString("UID", HJSDK.User.getUserId());
    bundle.putString("videoUrl", fi.feed.m3u8);
    return bundle;
  }

  /**
   * POST with the reply's pid, qid and content, plus the subclass's reply type; the result goes to
   * SendReplyRequestListener.
   */
  void sendReply(ReplySendInfo info) {
    SendReplyRequestListener listener = new SendReplyRequestListener(this);
    ModelRequest request = new ModelRequest<>(1, HttpConstant.REPLY.sendReply, listener);
    request.addPostParameter("pid", info.pid);
    request.addPostParameter("qid", info.qid);
    request.addPostParameter("content", info.content);
    request.addPostParameter("type", getReplyType());
    HttpClient.addRequest(request);
  }

  /**
   * The reply is deleted from this page's relateId; the listener receives the bean so it can act
   * on that reply.
   */
  private void deleteReply(ReplyBean bean) {
    DeleteReplyRequestListener listener = new DeleteReplyRequestListener(this, bean);
    ModelRequest request = new ModelRequest<>(1, HttpConstant.REPLY.deleteReply, listener);
    request.addPostParameter("pid", relateId);
    request.addPostParameter("rid", bean.rid);
    HttpClient.addRequest(request);
  }

  public void setFocusState(boolean focus) {
    if (headerView != null) {
      headerView.updateFocusState(focus);
    }
  }

  public void updateForwardCount() {
    if (headerView != null) {
      headerView.increaseForwardCount();
    }
  }

  /**
   * A feed whose origin was deleted only shows a toast. Otherwise the favorite goes to the real
   * feed's relateid, and an empty id sends nothing.
   */
  public void addFavorite(FocusInfo info) {
    if (info != null && info.feed != null) {
      if(info.isOriginDeleted()){
        ToastUtils.showShort(this,R.string.hj_ui_liveplay_detail_delete_already);
        return;
      }
      String relateId = info.getRealFeed().relateid;

      if (!TextUtils.isEmpty(relateId))
        HJSDK.Favorite.addFavorite(this, relateId);
    }

  }


  /**
   * Marks focusInfo.feed as favorited and syncs the praise button, header and top bar; each step
   * is skipped when its object is null.
   */
  public void onPraised() {
    if (focusInfo != null && focusInfo.feed != null) {
      focusInfo.feed.favorited = true;
      if (editFragment != null) {
        editFragment.mDetailPraise.setSelected(focusInfo.feed.favorited);
      }
    }
    if (headerView != null) {
      headerView.markPraised();
    }
    if (topBar != null) {
      topBar.markFavorited();
    }
  }

  public void shareFeed(final FocusInfo info) {

    ShareActionCallback mShareActionCallback = SDKCore.getInstance().mShareActionCallback;
    // Share only works when the host app has registered a share callback and the feed has an
    // author. Otherwise the tap does nothing.
    if(mShareActionCallback != null && info.author != null){
      mShareActionCallback.onCustomShare(this, buildShareBundle(info), new ShareCallback(this));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        String id = relateId;
        loadFeed(id, true);
      }
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.replay_comment_btn_retry) {
      retryLoadReplies();
    }
  }

  /**
   * The event bus is registered first, and it is unregistered in onDestroy.
   */
  @Override
  protected void onCreate(Bundle arg0) {
    super.onCreate(arg0);
    setContentView(R.layout.hj_ui_detail_video_activity);
    EventBusManager.getEventBus().register(this);
    // Reads the relateid, the scroll flag (default false) and the source from the intent; any
    // exception is ignored and the fields keep their defaults.
    try {
      relateId = getIntent().getStringExtra("relateid");
      shouldScroll = getIntent().getBooleanExtra("scroll", false);
      from = getIntent().getStringExtra("from");
    } catch (Exception e) {

    }
    emptyErrorText = (TextViewWithFont) findViewById(R.id.home_empty_error_tv);
    emptyErrorText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hj_ui_hand, 0, 0);
    editFragment = (EditFragment) findViewById(R.id.frag_emojiedit);
    editFragment.setDetialMode();
    editFragment.setVisibility(View.GONE);
    errorLayout = findViewById(R.id.error_layout);
    errorLayout.setClickable(true);
    errorLayout.setVisibility(View.GONE);
    errorLayout.setOnClickListener(new RetryClickListener(this));
    loadingLayout = findViewById(R.id.replay_comment_loading);
    loadingLayout.setVisibility(View.VISIBLE);
    topBar = (DetailTopBar) findViewById(R.id.action_bar);
    topBar.setDeleteListener(deleteListener);
    topBar.commentButton.setOnClickListener(new ActionBarClickListener(this));
    // Built after relateId is read, so replies target this page's id.
    sendInfo = new ReplySendInfo(relateId);
    fragmentLayout = (RelativeLayout) findViewById(R.id.replay_fragment);
    if (editFragment != null) {
      // Replies are limited to 140 characters of input.
      editFragment.setInputLength(140);
      editFragment.setRLSibling(fragmentLayout);
      editFragment.setReplyParas(handler, null);
      editFragment.showEditBar(true);
      editFragment.mDetailPraise.setOnClickListener(new PraiseClickListener(this));
      editFragment.mDetailShare.setOnClickListener(new ShareClickListener(this));
      // The share button is shown only when the host sets UI_SHOW_SHARE_BUTTON.
      if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
        editFragment.mDetailShare.setVisibility(View.GONE);
      }
    }

    // The adapter is given replyInfo's reply list, and refreshReplyList redraws it from that list.
    adapter = new ReplyAdapter(this, handler, replyInfo.replies);
    listView = (PinnedHeaderRefreshListView) findViewById(R.id.replay_comment_list);
    listView.setHeaderRefreshEnable(true);
    listView.setFooterRefreshEnable(true);
    headerView = createHeaderView(this, handler);
    // The header is added before setAdapter, which older ListView versions require.
    listView.addHeaderView(headerView);
    listView.setHeaderIsTranslucent(false);
    listView.setFootTextViewText(getString(R.string.hj_ui_liveplay_comment_no_more));
    listView.setShowFooterIgnoreAnyCase(true);
    // The footer shows the no-more-replies text from the start.
    listView.setFooterRefreshNoMore(true);
    listView.setOnRefreshListener(new ListRefreshListener(this));
    listView.setAdapter(adapter);
    listView.setPinned(true);
    retryLayout = (LinearLayout) findViewById(R.id.replay_comment_retry);
    retryButton = (TextView) findViewById(R.id.replay_comment_btn_retry);
    retryButton.setOnClickListener(this);
    // The reply page is requested before the feed, and both run at the same time.
    loadReplies(relateId, true);
    fragmentLayout.getViewTreeObserver()
                  .addOnGlobalLayoutListener(new LayoutListener(this));
    listView.setExterOnScorllListener(new ScrollListener(this));
    guideView = (DetailGuideView) findViewById(R.id.detail_guide);
    // The guide stays visible until the show_new_detail_guide preference is true; nothing here
    // sets it.
    if (!PreferenceManager.getBoolean("show_new_detail_guide", false)) {
      guideView.setVisibility(View.VISIBLE);
    }
    loadFeed(relateId, false);
    startTime = System.currentTimeMillis();
  }

  /**
   * Stay time is measured in milliseconds from the end of onCreate. For example, a start at 10000
   * and a destroy at 25000 report "15000".
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    long stayTime = System.currentTimeMillis() - startTime;
    EventAgentWrapper.onEnterDetailEvent(DetailBaseActivity.this, getReplyType(), relateId,
                                         LoginHelper.getUserId(), String.valueOf(stayTime));
    EventBusManager.getEventBus().unregister(this);
  }

  /**
   * Handles user-action results: 3 follow, 4 unfollow, 11 forward, 12 praise. Events that arrive
   * while the activity is finishing are dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(UserBean userBean) {
    if (isFinishing()) {
      return;
    }
    switch (userBean.type) {
      // 加关注
      case 3:
        if (userBean.errno == 0) {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_focus_success);
          setFocusState(true);
        } else if (userBean.errno == 1136) {
          ToastUtils.showShort(DetailBaseActivity.this, userBean.errmsg);
        } else {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_operate_failed);
        }
        break;
      // 取消关注
      case 4:
        if (userBean.errno == 0) {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_focus_cancel_success);
          setFocusState(false);
        } else {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_operate_failed);
        }
        break;
      case 11:// 转发
        if (userBean.errno == 0) {
          updateForwardCount();
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_farword_success);
        } else if (userBean.errno == 1508) {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_farword_done);
        } else {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_forward_failed);
        }
        break;
      case 12:// 赞
        if (userBean.errno == 0) {
          onPraised();
        } else if (userBean.errno == -1) {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_operate_failed);
        } else {
          ToastUtils.showShort(DetailBaseActivity.this, R.string.hj_ui_praise_done);
        }
        break;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Runs at most once: the flag is cleared before the message is posted, so later calls do
   * nothing.
   */
  private void scheduleScrollToReply() {
    if (shouldScroll) {
      shouldScroll = false;
      handler.sendEmptyMessageDelayed(scrollMessage, 500L);
    }
  }

  /**
   * The adapter's count is the number of replies currently loaded; for example, 20 loaded replies
   * give a count of 20.
   */
  private void refreshReplyList() {
    adapter.setCommentCount(replyInfo.replies.size());
    adapter.notifyDataSetChanged();
  }

  /** The section title counts the replies now in the list. */
  void updateEmptyLayoutVisibility() {
    refreshReplyList();
  }

  /** The retry row stays drawn over the reply list it lies on. */
  void bringEmptyLayoutToFront() {
    retryLayout.bringToFront();
  }

  /**
   * Shows the loading view and hides the error view before fetching the feed again with syn set to
   * true.
   */
  final void reload() {
    loadingLayout.setVisibility(View.VISIBLE);
    errorLayout.setVisibility(View.GONE);
    loadFeed(relateId, true);
  }

}
