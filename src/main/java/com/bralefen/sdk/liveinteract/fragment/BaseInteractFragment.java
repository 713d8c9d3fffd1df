/*
 * Drives the interactive overlay of a live room: the chat list, gift animations, flying comments,
 * praise hearts, income, audience list and comment editor, while subclasses supply the layout and
 * some view ids. Chat pushes enter through onPush, which drops beans for other rooms and from
 * kicked users, and posts the rest to mMainHandler as what 1234. handleMessage then hands each
 * bean to handleChatBean, which runs the updaters in a fixed order. onCreateView wires the views
 * and ends with start(), which joins the room named by mRelateId, so setInfo must supply that id
 * first. reset() and onDestroy tear state down through cleanupRoom.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.ChatRoomJoiner;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.callback.PushCallback;
import com.bralefen.sdk.liveinteract.chat.ChatManager;
import com.bralefen.sdk.liveinteract.chat.GradualLayout;
import com.bralefen.sdk.liveinteract.factory.ChatMessages;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveinteract.fly.FlyCommentManager;
import com.bralefen.sdk.liveinteract.fly.FlyMessageQueue;
import com.bralefen.sdk.liveinteract.fly.FlyView;
import com.bralefen.sdk.liveinteract.gift.GiftAnimDispatcher;
import com.bralefen.sdk.liveinteract.gift.GiftLayoutUtils;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimItemClickListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.GrabPackageManager;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.RedPackageOpenListener;
import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;
import com.bralefen.sdk.liveinteract.gift.view.LeftGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.NoticeAnimView;
import com.bralefen.sdk.liveinteract.gift.view.TuhaoEnterView;
import com.bralefen.sdk.liveinteract.ranklist.HostRankListFragmentsActivity;
import com.bralefen.sdk.liveinteract.ui.HeartDrawables;
import com.bralefen.sdk.liveinteract.ui.IncomeView;
import com.bralefen.sdk.liveinteract.ui.VoteSurface;
import com.bralefen.sdk.liveinteract.user.DialogUserProfileManager;
import com.bralefen.sdk.liveinteract.user.KickUserListManager;
import com.bralefen.sdk.liveinteract.user.OnClickToSayListener;
import com.bralefen.sdk.liveinteract.user.ReportAuchorListener;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the push, gift-animation, red-package and profile-dialog callbacks itself, so the
 * collaborators built here get the fragment as their listener. Subclasses must provide the layout
 * id, the tuhao and notice view ids (-1 when the layout has none), the partner message callback,
 * followedChanged and initOtherViews.
 */
public abstract class BaseInteractFragment extends Fragment implements IHandler,
        PushCallback, GiftAnimPauseListener, GiftAnimItemClickListener,
        RedPackageOpenListener, OnClickToSayListener,
        ReportAuchorListener {
    /**
     * Values of fragmentType. Only TYPE_LIVE shows the close button, audience list, comments and
     * gifts unconditionally; every other type needs the matching SDKCore UI flag, and only
     * TYPE_REPLAY makes onEventAsync act on bus events.
     */
    protected static final int TYPE_LIVE = 0;
    protected static final int TYPE_LIVEPLAY = 1;
    protected static final int TYPE_NONE = -1;
    protected static final int TYPE_REPLAY = 2;
    GrabPackageManager redPackageManager;
    protected final View.OnClickListener clickListener;
    /**
     * Created with the fragment as its IHandler; the what codes posted to it here (1234 from
     * onPush, 1236 from handleMessage) are among those that handleMessage switches on.
     */
    protected final WeakHandler mMainHandler;
    /**
     * Equal to the literal 1234 and 1235 that onPush and handleMessage use, so both sides must
     * change together.
     */
    private final int MSG_PUSH_CHAT;
    private final int MSG_PRAISE_TICK;
    /**
     * The adapter is given this same list object in initUserList, so it is edited in place and
     * each edit is followed by notifyDataSetChanged; checkUserListSize trims it against
     * MAX_USER_COUNT.
     */
    public final List<AuthorBean> mUserList;
    private final AuthorRankComparator userJoinComparator;
    /**
     * A synchronized set; notifyInvokeClose iterates a copy so a listener may call removeListener
     * from inside its own callback.
     */
    private final Set<LiveInteractListener> listeners;
    protected final int MAX_USER_COUNT;
    /**
     * One entry per heart still to draw, holding the uid that picks the heart drawable;
     * updatePraise appends entries and each 1235 message in handleMessage removes one from the
     * front.
     */
    final CopyOnWriteArrayList<String> praiseQueue;
    /**
     * Each 1236 message posts another after SHARE_REMEND_DELAY, so once started the share reminder
     * repeats at that interval.
     */
    protected final int MSG_SHARE_REMEND;
    protected final long SHARE_REMEND_DELAY;
    /**
     * Highest praise total seen in pushes; updateOnlinePeople never lowers it.
     */
    protected int praiseNum;
    /**
     * Highest of the watches and memberCount values seen in pushes for this room; cleanupRoom sets
     * it back to 0.
     */
    protected int watches;
    protected Button mBtnClose;
    protected com.bralefen.sdk.liveinteract.ui.UserListAdapter mListAdapterUserListRecycleView;
    protected HorizontalListView mUserLayout;
    /**
     * Only grows through updateIncome and returns to 0 in cleanupRoom.
     */
    protected long mTotalIncome;
    protected AuthorBean mAuthorBean;
    protected String mSN;
    public String mRelateId;
    protected String livingContent;
    protected String mBackgroud;
    FeedInfo feedInfo;
    protected GiftView mGiftView;
    protected EditFragment mEmojiedit;
    protected DialogUserProfileManager mDialogUserProfileManager;
    protected boolean isPrivacy;
    protected TuhaoEnterView mTuhaoEnterView;
    protected NoticeAnimView mNoticeAnimView;
    protected PartnerMsgChannel mPartnerMsgChannel;
    protected PartnerCustomMessageCallback messageCallback;
    protected RelativeLayout mPartnerLayoutRoot;
    protected View mPartnerLayout;
    /**
     * One of the TYPE_ constants, set by setFragmentType; TYPE_NONE until then.
     */
    int fragmentType;
    private ViewPropertyAnimator commentAnimator;
    /**
     * Becomes true in setInfo only when an earlier call left a non-empty mSN; reset() returns at
     * once while it is false.
     */
    private boolean hasLiveInfo;
    private Animation bottomPushUpInAnim;
    private Animation bottomPushUpOutAnim;
    private ImageView landscapeOutButton;
    private ImageView landscapeInButton;
    /**
     * Created by startPraiseTimer and both cancelled and nulled by cleanupRoom, because a
     * cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice.
     */
    private Timer praiseTimer;
    private TimerTask praiseTask;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout rootLayout;
    /**
     * Created on the first joinRoom and reused afterwards; quitRoom leaves the room through it.
     */
    private ChatRoomJoiner roomChannel;
    /**
     * Built lazily by ensureVoteSurface and added to rootLayout, so it stays null until rootLayout
     * exists.
     */
    private VoteSurface voteSurface;
    private EffectGiftView effectGiftView;
    private LeftGiftAnimView leftGiftView1;
    private LeftGiftAnimView leftGiftView2;
    private BigGiftAnimView bigGiftView;
    private GradualLayout commentListView;
    public ViewGroup mRootView;
    public ChatManager mChatManager;
    public boolean isShowComment;
    IncomeView incomeView;
    FlyMessageQueue flyViewManager;
    GiftAnimDispatcher giftManager;

    {
        // Instance initializer: runs before the constructor body, so the handler, lists, listener
        // set and empty-string defaults exist before any method can run.
        MSG_PUSH_CHAT = 1234;
        MSG_PRAISE_TICK = 1235;
        userJoinComparator = new AuthorRankComparator();
        listeners = Collections.synchronizedSet(new HashSet<LiveInteractListener>());
        MAX_USER_COUNT = 50;
        praiseQueue = new CopyOnWriteArrayList<String>();
        MSG_SHARE_REMEND = 1236;
        // 5 * 60 * 1000 = 300000 ms between share reminders.
        SHARE_REMEND_DELAY = 5 * 60 * 1000L;
        fragmentType = TYPE_NONE;
        mMainHandler = new WeakHandler(this);
        mUserList = new ArrayList<AuthorBean>();
        mAuthorBean = new AuthorBean();
        mSN = "";
        mRelateId = "";
        livingContent = "";
        mBackgroud = "";
        hasLiveInfo = false;
        clickListener = new InteractFragmentClickListener(this);
    }

    /**
     * Passed to DialogUserProfileManager only when initDialogProfileManager first builds it, so
     * setUserProfileFrom must run before the first profile dialog to take effect.
     */
    private int profileFrom = 2;

    /**
     * The praise counters start cleared, and praiseTask stays null until startPraiseTimer creates
     * it.
     */
    public BaseInteractFragment() {
        praiseTask = null;
        isShowComment = true;
        praiseClickCount = 0;
        praiseRequested = false;
        praiseTimerStarted = false;
    }

    /**
     * Linear scan comparing each item's uid with equals; returns the index of the first match, or
     * -1 when the uid is absent or the list is empty.
     */
    private int findUserIndex(String userId, List<AuthorBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uid.equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only a type 9 bean with an anchorBean becomes a message: code 2001 with a JSON object of
     * chat type, sender name, sender id and content. Every other bean, and null, yields null. A
     * JSONException is only printed, and the message is still built with the keys put so far.
     */
    private PartnerMessage chatToPartnerMessage(ChatBean chatBean) {
        LogUtils.d("LiveInteractFragment", "chatToPartnerMsg, chatBean:" + chatBean);
        PartnerMessage partnerMessage = null;
        if (chatBean != null) {
            switch (chatBean.type) {
                case 9:
                    if (chatBean.anchorBean != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("chat_type", "chat");
                            jsonObject.put("chat_sender_name", chatBean.anchorBean.nickname);
                            jsonObject.put("chat_sender_id", chatBean.anchorBean.uid);
                            jsonObject.put("chat_content", chatBean.text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        partnerMessage = new PartnerMessage(2001, jsonObject);
                    }
                    break;
                default:
                    break;
            }
        }
        return partnerMessage;
    }

    /**
     * A tuhao view id of -1 means the subclass layout has none; the view is looked up and given
     * its click listener only while mTuhaoEnterView is still null.
     */
    private void initTuhaoEnterView() {
        if (getTuhaoEnterId() != -1 && mTuhaoEnterView == null) {
            mTuhaoEnterView = (TuhaoEnterView) rootLayout.findViewById(getTuhaoEnterId());
            mTuhaoEnterView.setTuhaoClickListener(new TuhaoClickListener(this));
        }
    }

    /**
     * Sends nothing when no room id is set or the count is zero or negative; otherwise one GET to
     * the praise endpoint carries the room id and the whole batched count, and
     * BaseBeanRequestListener gets the reply.
     */
    void sendPraiseRequest(int praiseCount) {
        if (!TextUtils.isEmpty(mRelateId)) {
            if (praiseCount > 0) {
                Map<String, String> paras = new HashMap<String, String>();
                paras.put("liveid", mRelateId);
                paras.put("num", String.valueOf(praiseCount));
                String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.praiseFeed, paras);
                ModelRequest request = new ModelRequest<>(url, new BaseBeanRequestListener(this));
                HttpClient.addRequest(request);
            }
        }
    }

    /**
     * Keeps the largest income seen, so a smaller or stale value never lowers the display: with
     * 500 shown, an income of 300 leaves 500 on the view. animation only makes the view visible,
     * and setIncomeVisible still hides it while the pocket-view UI flag is off.
     */
    void updateIncome(long income, boolean animation) {
        if (mTotalIncome < income) {
            mTotalIncome = income;
        }
        incomeView.setIncome(mTotalIncome);
        if (animation) {
            setIncomeVisible(true);
        }
    }

    /**
     * The adapter receives mUserList itself, not a copy, which is why the list is always edited in
     * place.
     */
    private void initUserList(Context context, List<AuthorBean> userList) {
        mListAdapterUserListRecycleView = new com.bralefen.sdk.liveinteract.ui.UserListAdapter(context, userList);
        if (mUserLayout != null) {
            mUserLayout.setAdapter(mListAdapterUserListRecycleView);
            mUserLayout.setOnItemClickListener(new MemberItemClickListener(this));
            mUserLayout.setOnItemLongClickListener(new MemberItemLongClickListener(this));
        }
    }

    /**
     * Builds the gift dispatcher from the two side-lane views and the big-gift view, and registers
     * the fragment for their pause and item-click callbacks; ensureGiftViews repeats this setup
     * when giftManager is null.
     */
    private void initGiftViews(View view) {
        final Context context = getActivity();

        leftGiftView1 = (LeftGiftAnimView) view.findViewById(R.id.left_anim_view_1);
        leftGiftView1.setOnAnimItemClickListener(this);
        leftGiftView2 = (LeftGiftAnimView) view.findViewById(R.id.left_anim_view_2);
        leftGiftView2.setOnAnimItemClickListener(this);
        bigGiftView = (BigGiftAnimView) view.findViewById(R.id.big_gift_anim_view);
        effectGiftView = (EffectGiftView) view.findViewById(R.id.effectView);
        bigGiftView.setEffectGiftView(effectGiftView);
        giftManager = new GiftAnimDispatcher(leftGiftView1, leftGiftView2, bigGiftView);

        final Resources res = context.getResources();
        final int leftMargin = res.getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_margin_left);
        // The bottom margin is the shared gift offset plus 5 dp; the keyboard margin is the
        // alternative that onShowCommentEdit switches to while the editor is open.
        final int landscapeBotttomMargin = GiftLayoutUtils.getGiftBottomOffset() + DensityUtil.dip2px(context, 5.0F);
        final int portraitMarginBottom = res.getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_keyboard_margin_bottom);
        giftManager.setMargins(leftMargin, landscapeBotttomMargin, portraitMarginBottom);
        giftManager.setPauseListener(this);

        // Only the first side lane gets its margins set directly here; the dispatcher keeps the
        // values for its own layout changes.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftGiftView1.getLayoutParams();
        params.setMargins(leftMargin, 0, 0, landscapeBotttomMargin);
        leftGiftView1.setLayoutParams(params);
    }

    /**
     * A uid that is empty or 20 or more characters long, or a bean flagged isYouke, only shows the
     * guest toast; a 24-character uid, for example, never opens a dialog. A null bean does
     * nothing.
     */
    void showUserProfile(AuthorBean ab) {
        if (ab != null) {
            if (TextUtils.isEmpty(ab.uid) || ab.uid.length() >= 20) {
                ToastUtils.showShort(getActivity(), "这是游客");
            } else if (!ab.isYouke) {
                showUserProfileDialog(ab.uid, ab.getVerifiedName());
            } else {
                ToastUtils.showShort(getActivity(), "这是游客");
            }
        }
    }

    /**
     * Looks the editor up only while mEmojiedit is null; reset() nulls it so the next start binds
     * it again. The editor receives mMainHandler for its replies, and handleMessage treats 101 as
     * a send and 104 and 105 as hiding and showing the editor.
     */
    private void initEmojiEdit(String uid) {
        if (mEmojiedit == null) {
            mEmojiedit = (EditFragment) rootLayout
                    .findViewById(R.id.frag_emojiedit);

            if (mEmojiedit != null) {
                mEmojiedit.setReplyParas(mMainHandler, null);
                if (mAuthorBean != null) {
                    mEmojiedit.setInfo(mRelateId, uid, UserUtils.getUserId());
                }
            }

            // Prepared together with the editor, so the fly amount and id can be ready for
            // onClickCommentButton and a giftId 250 send.
            FlyCommentManager.getInstance().prepare();
        }
    }

    /**
     * Adds heartNumber hearts, each drawable chosen by GlobalFunctions.getHeartType from the
     * sender uid and this room; nothing is drawn when the vote surface could not be created.
     */
    private void showHeartAnimation(String uid, int heartNumber) {
        ensureVoteSurface();

        if (voteSurface != null) {
            for (int i = 0; i < heartNumber; i++) {
                voteSurface.addHeart(HeartDrawables.getHeartDrawable(GlobalFunctions.getHeartType(uid, mRelateId)));
            }
        }
    }

    /**
     * Needs a host uid. If the host uid ends with the logged-in user's id, the viewer is the host
     * and gets a dialog with the kick listener. If it ends with the tapped uid, the host's profile
     * opens, reading feedInfo, so the live info must already have arrived. Any other uid gets the
     * user-to-user dialog.
     */
    void showUserProfileDialog(String uid, String nickname) {
        if (mAuthorBean != null && !TextUtils.isEmpty(mAuthorBean.uid)) {
            String savedUid;
            initDialogProfileManager();

            savedUid = UserUtils.getUserId();
            if (!TextUtils.isEmpty(savedUid) && mAuthorBean.uid.endsWith(savedUid)) {
                mDialogUserProfileManager.setKickUserListener(new InteractKickListener(this));
                mDialogUserProfileManager.showDialogForHostLookAtUser(uid, nickname, mRelateId);
            } else if (mAuthorBean.uid.endsWith(uid)) {
                mDialogUserProfileManager.showDialogForUserLookAtHost(mAuthorBean.uid,
                        mAuthorBean.getVerifiedName(), feedInfo.device, feedInfo.location);
            } else {
                mDialogUserProfileManager.showDialogForUserLookAtUser(uid, nickname);
            }
        }
    }

    /**
     * While the editor is shown, the top bar slides up by its full height over 100 ms, and it
     * returns to 0 when the editor hides; commentAnimator comes from onCreateView, so this must
     * not run earlier.
     */
    private void animateTopLayout(boolean isShow) {
        if (isShow) {
            commentAnimator.translationY(-topLayout.getHeight());
            commentAnimator.setDuration(100);
            commentAnimator.start();
        } else {
            commentAnimator.translationY(0);
            commentAnimator.setDuration(100);
            commentAnimator.start();
        }
    }

    private void initNoticeAnimView() {
        if (getAnimNoticeId() != -1 && mNoticeAnimView == null) {
            mNoticeAnimView = (NoticeAnimView) rootLayout
                    .findViewById(getAnimNoticeId());
        }
    }

    /**
     * Built once, from the two fly views; handleGiftFly later feeds the queue type 9 and 36 beans.
     */
    private void initFlyViews(View root) {
        if (flyViewManager == null && root != null) {
            FlyView first = (FlyView) root.findViewById(R.id.fly_view_1);
            FlyView second = (FlyView) root.findViewById(R.id.fly_view_2);
            List<FlyView> views = new ArrayList<FlyView>();
            views.add(first);
            views.add(second);

            // fly effect
            flyViewManager = new FlyMessageQueue(views);
        }
    }

    /**
     * Adds a local type 103 line to the chat without any request; nothing happens before the chat
     * manager exists.
     */
    private void addJoinComment(AuthorBean authorBean) {
        if (mChatManager != null) {
            ChatBean chatBean = new ChatBean();
            chatBean.liveid = mRelateId;
            chatBean.type = 103;
            chatBean.anchorBean = authorBean;

            mChatManager.addCommentData(chatBean);
        }
    }

    /**
     * Skips beans that arrive after the fragment is detached. The hooks wrap the shared updates so
     * a subclass sees the bean before and after them. Each step filters by type itself, so one
     * bean can touch the chat, fly queue, counters, income, user list, hearts and gift lanes in
     * one pass.
     */
    private void handleChatBean(ChatBean obj) {
        final ChatBean chatBean = obj;
        if (chatBean != null && isAdded()) {
            beforeHandlePushEvent(chatBean);
            addCommentToChat(chatBean);
            handleGiftFly(chatBean);
            updateOnlinePeople(chatBean);
            updateIncomeFromGift(chatBean);
            updateUserList(chatBean);
            updatePraise(chatBean);

            updateGiftView(chatBean);

            // refresh view
            afterHandlePushEvent(chatBean);
        }
    }


    /**
     * Opens the rank list for the current host, passing the host uid as the uid extra; needs an
     * attached activity.
     */
    void startRankList() {
        Intent intent = new Intent(getActivity(), HostRankListFragmentsActivity.class);
        intent.putExtra("uid", mAuthorBean.uid);
        getActivity().startActivity(intent);
    }

    /**
     * Routes gift-bearing pushes into the dispatcher. Types 9, 17, 18 and 41 queue a gift only
     * when their redBean has type 3, and they skip ensureGiftViews, relying on the dispatcher
     * built in onCreateView; type 35 does the same after ensureGiftViews.
     */
    private void updateGiftView(ChatBean chatBean) {
        switch (chatBean.type) {
            case 9:
            case 17:
            case 18:
            case 41:
                LogUtils.d("LiveInteractFragment", "updateGift 1 chatBean = " + chatBean.toString());
                if (chatBean.redBean != null && chatBean.redBean.type == 3) {
                    LogUtils.d("LiveInteractFragment", "updateGift 1");
                    giftManager.addGift(chatBean);
                }
                break;

            case 29:
                LogUtils.d("LiveInteractFragment", "updateGift 2 chatBean = " + chatBean.toString());
                // A share_heart bean becomes a share gift from its sender to the current user.
                if (TextUtils.equals(chatBean.subAction, "share_heart")) {
                    if (chatBean.sender != null) {
                        ensureGiftViews();

                        if (giftManager != null) {
                            LogUtils.d("LiveInteractFragment", "updateGift 2");
                            giftManager.addGift(GiftAnimDispatcher.buildShareGift(chatBean.sender, AuthorBean.createFromUser()));
                        }
                    }
                }
                break;

            case 30:
                LogUtils.d("LiveInteractFragment", "updateGift 3 chatBean = " + chatBean.toString());
                // Needs sender, receiver and gift info. When the receiver is this room's host,
                // income is updated unless the current user sent the gift, and the gift is queued
                // unless the dispatcher reports it as the user's own.
                if (chatBean.sender != null && chatBean.receiver != null && chatBean.giftInfo != null) {
                    if (mAuthorBean != null
                            && TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid)) {
                        LogUtils.d("LiveInteractFragment", "updateGift 3");
                        if (incomeView != null
                                && !UserUtils.getUserId().equals(chatBean.sender.uid)) {
                            // updateIncomeFromGift passes the same value for the same bean; since
                            // updateIncome keeps the maximum, the second call changes nothing.
                            updateIncome(chatBean.receiver_income_p, false);

                        }
                        ensureGiftViews();

                        if (giftManager != null && !giftManager.isSelfGift(chatBean)) {
                            giftManager.addGift(chatBean);
                        }
                    }
                    // When the current user receives a gift, the wallet balance is refreshed from
                    // the push. The gift is added as well, unless it was already added above
                    // because the receiver is also this room's author.
                    if (TextUtils.equals(UserUtils.getUserId(), chatBean.receiver.uid)) {
                        WalletManager.setBalance(UserUtils.getUserId(), chatBean.receiverBalance);
                        ensureGiftViews();

                        if (giftManager != null && !giftManager.isSelfGift(chatBean)
                                && (mAuthorBean == null || !TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid))) {
                            giftManager.addGift(chatBean);
                        }
                    }
                }
                break;
            case 35:
                LogUtils.d("LiveInteractFragment", "updateGift 4 chatBean = " + chatBean.toString());
                if (chatBean.redBean != null) {
                    LogUtils.d("LiveInteractFragment", "updateGift 4");
                    ensureGiftViews();

                    if (chatBean.redBean.type == 3 && giftManager != null) {
                        giftManager.addGift(chatBean);
                    }
                }
                break;

            default:
                break;
        }
    }

    /** The live's host, read from the live info: comments and gifts go to that user. */
    void setAnchorUid(String uid) {
        // The editor and the gift panel are each updated only if they already exist; a missing one
        // is skipped, not created.
        if (mEmojiedit != null) {
            mEmojiedit.setInfo(mRelateId, uid, UserUtils.getUserId());
        }
        if (mGiftView != null) {
            mGiftView.setAnchorUid(uid);
        }
    }

    /** The live info arrived: the overlay that reset() hid shows again, with the gift panel and watchers. */
    void showLiveDetail(String feedId, String uid) {
        // setupGiftView also rebinds giftCallback; watches holds the highest count seen in pushes
        // so far.
        setupGiftView(feedId, uid);
        if (mGiftView != null) {
            mGiftView.setCurrentWatcherCount(watches);
        }
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /** A sent comment changed the chat list: the room lays its views out again. */
    void refreshRootLayout(ViewGroup root) {
        if (root != null) {
            root.requestLayout();
        }
    }

    /**
     * Removes only the first entry with that uid, and refreshes the adapter only when something
     * was removed.
     */
    void removeUser(String uid) {
        int position = findUserIndex(uid, mUserList);
        if (position != -1) {
            mUserList.remove(position);
            if (mListAdapterUserListRecycleView != null) {
                mListAdapterUserListRecycleView.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds the panel to the room, the receiving host and giftCallback; start, initByRelateID and
     * onClickCommentButton call it again, overwriting the same three values.
     */
    private void setupGiftView(String feedId, String uid) {
        if (mGiftView != null) {
            mGiftView.setFeedId(feedId);
            mGiftView.setAnchorUid(uid);
            mGiftView.setOnGiftCallBack(giftCallback);
        }
    }

    /**
     * clearAnimation cancels a slide that is still running before the next one starts; visibility
     * is set at once, and the animation only draws the movement. Does nothing before bottomLayout
     * exists.
     */
    private void animateBottomLayout(boolean isShow) {
        if (bottomLayout == null) {
            return;
        }
        if (isShow) {
            bottomLayout.clearAnimation();
            bottomLayout.startAnimation(bottomPushUpInAnim);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.clearAnimation();
            bottomLayout.startAnimation(bottomPushUpOutAnim);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false when the user is logged out or the text is empty, and handleMessage then
     * re-enables the send button. Emptiness is checked twice: before trimming, and again after
     * trimming and removeReturnChar, so three spaces pass the first check and fail the second.
     */
    private boolean sendComment(String comment, int giftId) {
        if (!UserUtils.isLogin()) {
            return false;
        }

        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShort(getActivity(), "评论不能为空");
            return false;
        }
        comment = comment.trim();
        String commentModel = comment;
        commentModel = GlobalFunctions.removeReturnChar(commentModel);
        if (TextUtils.isEmpty(commentModel)) {
            ToastUtils.showShort(getActivity(), "评论不能为空");
            return false;
        }

        return sendCommentRequest(commentModel, giftId);
    }

    /**
     * Compares with TextUtils.equals, so a null roomId counts as another room whenever mRelateId
     * is not null.
     */
    private boolean isOtherRoom(String roomId) {
        return !TextUtils.equals(roomId, mRelateId);
    }

    /**
     * giftId 250 selects the paid flying comment, which is refused while the fly info is not
     * ready, when the wallet balance is below the fly amount, or when the text is longer than 20
     * characters (20 passes, 21 fails). A true result only means the POST was queued;
     * SendDanmuListener gets the bean and giftId to handle the reply.
     */
    private boolean sendCommentRequest(String comment, int giftId) {
        if (!TextUtils.isEmpty(comment)) {
            if (giftId == 250) {
                if (!FlyCommentManager.getInstance().isFlyReady()) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "正在获取弹幕信息中，请稍后重试!");
                    return false;
                }
                if (WalletManager.getBalance(UserUtils.getUserId()) < FlyCommentManager.getInstance().getAmount()) {
                    mGiftView.showNotEnoughBalanceDialog();
                    return false;
                }
                if (!TextUtils.isEmpty(comment) && comment.length() > 20) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "超出字数限制啦～");
                    return false;
                }
            }
            ChatBean chatBean = ChatMessages.createChatBean(mRelateId, comment);
            // Method 1 with post parameters; the fly id is added only for the flying comment.
            ModelRequest request = new ModelRequest<>(1, HttpConstant.FEED.commentFeed,
                    new SendDanmuListener(this, chatBean, giftId));
            request.addPostParameter("liveid", mRelateId);
            request.addPostParameter("content", comment);
            request.addPostParameter("token", UserUtils.getUserToken());

            if (giftId == 250) {
                request.addPostParameter("gift", FlyCommentManager.getInstance().getFlyId());
            }

            HttpClient.addRequest(request);
            return true;
        }
        return false;
    }

    void invokeClose() {
        notifyInvokeClose();
    }

    /**
     * Only the listed types reach the chat. A type 29 bean shows its audience_describe in place of
     * its text and is skipped when that is empty. A type 30 bean is skipped when its sender uid is
     * empty or equals the current user, ignoring case. Any other type is ignored.
     */
    private void addCommentToChat(ChatBean chatBean) {
        if (chatBean == null || mChatManager == null) {
            return;
        }

        switch (chatBean.type) {
            case 9:
            case 10:
            case 17:
            case 18:
            case 29:
            case 30:
            case 35:
            case 36:
            case 41:
            case 42:
                if (chatBean.type == 29) {
                    if (!TextUtils.isEmpty(chatBean.audience_describe)) {
                        chatBean.text = chatBean.audience_describe;
                        mChatManager.addCommentData(chatBean);
                    }
                    break;
                }

                if (chatBean.type == 30) {
                    if (TextUtils.isEmpty(chatBean.sender.uid)
                            || chatBean.sender.uid.equalsIgnoreCase(UserUtils.getUserId())) {
                        break;
                    }
                }
                mChatManager.addCommentData(chatBean);
                break;
        }
    }

    /**
     * Sends no request for an empty id; the reply goes to LiveInfoRequestListener with the id that
     * was asked for, and a subclass can change the URL through getLiveInfoUrl.
     */
    private void requestLiveInfo(String relateId) {
        if (!TextUtils.isEmpty(relateId)) {
            String url = getLiveInfoUrl(relateId);
            ModelRequest request = new ModelRequest<>(url, new LiveInfoRequestListener(this,
                    relateId));
            HttpClient.addRequest(request);
        }
    }

    /**
     * The UI_SHOW_POCKET_VIEW flag overrides the argument: while it is unset, the income view
     * stays gone even when isShow is true.
     */
    private void setIncomeVisible(boolean isShow) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_POCKET_VIEW)) {
            incomeView.setVisibility(View.GONE);
        } else {
            incomeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public boolean removeListener(LiveInteractListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Reads feedInfo and mAuthorBean directly, so callers must make sure the live info has
     * arrived; onClickShare checks feedInfo first. type comes from getLiveTypeValue, which is -1
     * unless a subclass overrides it.
     */
    private Bundle buildShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("liveID", mRelateId);
        bundle.putString("sn", mSN);
        bundle.putInt("type", getLiveTypeValue());
        bundle.putString("title", feedInfo.title);
        bundle.putString("cover", feedInfo.image);
        bundle.putString("authorUID", mAuthorBean.uid);
        bundle.putString("authorNick", mAuthorBean.nickname);
        bundle.putString("UID", UserUtils.getUserId());
        return bundle;
    }

    /**
     * Only types 9 and 36 with a positive giftComment go to the fly queue, and not when the queue
     * marks the bean as the user's own message.
     */
    private void handleGiftFly(ChatBean chatBean) {
        final boolean needShow = flyViewManager != null
                && chatBean != null
                && (chatBean.type == 9
                || chatBean.type == 36)
                && chatBean.giftComment > 0;

        if (needShow && !flyViewManager.isSelfMessage(chatBean)) {
            flyViewManager.dispatch(chatBean);
        }
    }

    /**
     * Asks the wallet endpoint for the pocket of the given uid, with token and source in the URL
     * and the uid as a security post parameter; IncomeRequestListener handles the reply.
     */
    void loadAnchorInfo(String uid) {
        // 拉income和钱包收益
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("token", UserUtils.getUserToken());
        paras.put("f", AppConstants.ES_FROM);
        String pocketUrl = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getUserPocket, paras);
        com.bralefen.sdk.hjbase.network.Request.PocketRequest request = new com.bralefen.sdk.hjbase.network.Request.PocketRequest(
                pocketUrl, new IncomeRequestListener(this));
        request.addSecurityPostParameter("userid", uid);
        HttpClient.addRequest(request);
    }

    void setTuhaoVisible(boolean isShow) {
        if (mTuhaoEnterView != null) {
            mTuhaoEnterView.setEnabledState(isShow);
        }
    }

    void setFlyVisible(boolean isShow) {
        if (flyViewManager != null) {
            flyViewManager.setVisible(isShow);
        }
    }

    /**
     * Created once, after rootLayout exists: a 140 x 200 dp surface pinned to the bottom right, 52
     * dp above the bottom, whose -16 dp right margin pushes it past the right edge.
     */
    private void ensureVoteSurface() {
        if (rootLayout != null && voteSurface == null) {
            voteSurface = new VoteSurface(getActivity());
            RelativeLayout.LayoutParams voteSurfaceParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 140.0F), DensityUtil.dip2px(getActivity(), 200.0F));
            voteSurfaceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            voteSurfaceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            voteSurfaceParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), -16.0F), DensityUtil.dip2px(getActivity(), 52.0F));
            voteSurface.setLayoutParams(voteSurfaceParams);
            rootLayout.addView(voteSurface);
            voteSurface.setVisibility(View.VISIBLE);
        }
    }

    /**
     * update the user list in the top
     */
    private void updateUserList(ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }
        switch (chatBean.type) {
            // A join whose uid is already listed is ignored. A guest is appended at the end
            // without sorting; any other user is appended, the list is re-sorted with the
            // comparator and then trimmed. With 50 listed, a registered user joining makes 51, the
            // sort runs and the last entry is removed.
            case 10:
                for (AuthorBean item : mUserList) {
                    if (TextUtils.equals(item.uid, chatBean.anchorBean.uid)) {
                        return;
                    }
                }
                if (chatBean.anchorBean == null || chatBean.anchorBean.isYouke) {
                    mUserList.add(chatBean.anchorBean);
                } else {
                    mUserList.add(chatBean.anchorBean);
                    Collections.sort(mUserList, userJoinComparator);
                }
                checkUserListSize();
                break;

            // Replaces the whole list with the pushed audiences; checkUserListSize then removes
            // one trailing entry at most.
            case 14:
                mUserList.clear();
                mUserList.addAll(chatBean.audiences);
                checkUserListSize();
                break;
            // Removes the first entry whose uid matches, and breaks right after the removal,
            // because continuing a for-each over a list changed inside it throws
            // ConcurrentModificationException. Returns without refreshing the adapter if a null
            // entry, an empty uid or a bean without anchorBean is met first, and removes nothing
            // while mUserLayout is null.
            case 16:// logout
                for (AuthorBean bean : mUserList) {
                    if (bean == null || TextUtils.isEmpty(bean.uid) || chatBean.anchorBean == null) {
                        return;
                    }
                    if (bean.uid.equals(chatBean.anchorBean.uid)) {
                        if (mUserLayout != null) {
                            mUserList.remove(bean);
                            break;
                        }
                    }
                }
                break;
            // Other types leave the list untouched and skip the adapter refresh.
            default:
                return;
        }

        if (mListAdapterUserListRecycleView != null) {
            mListAdapterUserListRecycleView.notifyDataSetChanged();
        }
    }

    void setNoticeVisible(final boolean isShow) {
        LogUtils.d("LiveInteractFragment", "showAdvancedGiftView:show:", isShow);
        if (mNoticeAnimView != null) {
            mNoticeAnimView.setNoticeEnabled(isShow);
        }
    }

    /**
     * Shared teardown for reset() and onDestroy. The push callback is unregistered first; then the
     * chat is cleared, the room left, the fly queue reset, counters and income zeroed, the user
     * list and praise queue emptied and the keyboard hidden. Last, the praise task and timer are
     * cancelled and nulled so that startPraiseTimer can build fresh ones.
     */
    private void cleanupRoom() {
        // 取消注册PUSH
        PushManager.getInstance().unRegisterCallback(1, this);
        if (mChatManager != null) {
            mChatManager.clear();
        }
        quitRoom();

        if (flyViewManager != null) {
            flyViewManager.reset();
        }

        watches = 0;
        setIncomeVisible(false);
        mTotalIncome = 0;
        mUserList.clear();

        if (mEmojiedit != null) {
            mEmojiedit.showSystemInputMethod(false);
        }
        praiseQueue.clear();

        if (praiseTask != null) {
            praiseTask.cancel();
            praiseTask = null;
        }
        if (praiseTimer != null) {
            praiseTimer.cancel();
            praiseTimer = null;
        }
    }

    /**
     * A type 30 gift whose receiver is this room's host raises the income, whoever sent it.
     */
    private void updateIncomeFromGift(ChatBean chatBean) {
        if (chatBean != null) {
            if (chatBean.type == 30 && chatBean.receiver != null && mAuthorBean != null
                    && TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid)) {
                updateIncome(chatBean.receiver_income_p, false);
            }
        }
    }

    /**
     * Adds a local type 102 line; no request is made.
     */
    private void sendShareReminder() {
        ChatBean chatBean = new ChatBean();
        chatBean.type = 102;
        chatBean.text = "主播小助手  分享给好友，为主播加油助威吧～";
        if (mChatManager != null) {
            mChatManager.addCommentData(chatBean);
        }
    }

    protected abstract int getLayoutId();

    protected abstract PartnerCustomMessageCallback getPartnerMessageCallback();

    /**
     * A type 8 bean for this room adds its sender uid num times, so num 3 queues three hearts,
     * drawn one per 1235 message. Calling startPraiseTimer again is harmless because it only
     * builds what is missing.
     */
    protected void updatePraise(final ChatBean chatBean){
        if(chatBean.type == 8 ){
            if(!isOtherRoom(chatBean.roomId)) {
                for(int i = 0 ; i < chatBean.num; i++){
                    praiseQueue.add(chatBean.anchorBean.uid);
                }

                startPraiseTimer();
            }
        }
    }

    /**
     * Lazy counterpart of initGiftViews, called before gifts are queued. It builds nothing while
     * giftManager exists or before mRootView is inflated, and unlike initGiftViews it registers no
     * pause listener.
     */
    final void ensureGiftViews() {
        if (giftManager == null && mRootView != null) {
            leftGiftView1 = (LeftGiftAnimView) mRootView.findViewById(R.id.left_anim_view_1);
            leftGiftView1.setOnAnimItemClickListener(this);
            leftGiftView2 = (LeftGiftAnimView) mRootView.findViewById(R.id.left_anim_view_2);
            leftGiftView2.setOnAnimItemClickListener(this);
            bigGiftView = (BigGiftAnimView) mRootView.findViewById(R.id.big_gift_anim_view);
            effectGiftView = (EffectGiftView) mRootView.findViewById(R.id.effectView);
            bigGiftView.setEffectGiftView(effectGiftView);
            giftManager = new GiftAnimDispatcher(leftGiftView1, leftGiftView2, bigGiftView);

            final Resources res = getResources();
            final int leftMargin = res.getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_margin_left);
            final int landscapeBotttomMargin = GiftLayoutUtils.getGiftBottomOffset() + DensityUtil.dip2px(getActivity(), 5.0F);
            final int portraitMarginBottom = res.getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_keyboard_margin_bottom);
            giftManager.setMargins(leftMargin, landscapeBotttomMargin, portraitMarginBottom);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftGiftView1.getLayoutParams();
            params.setMargins(leftMargin, 0, 0, landscapeBotttomMargin);
            leftGiftView1.setLayoutParams(params);
        }
    }

    /**
     * Needs mChatManager, which onCreateView creates.
     */
    protected void addComment(ChatBean chatBean) {
        mChatManager.addCommentData(chatBean);
    }

    /**
     * Refuses null and a listener that is already present; returns true only when the listener was
     * added.
     */
    public boolean addListener(LiveInteractListener listener) {
        return listener != null && !listeners.contains(listener)
                && listeners.add(listener);
    }

    /**
     * Runs last in handleChatBean; by default a type 3 bean turns the notice view off, and an
     * override that skips super loses that.
     */
    protected void afterHandlePushEvent(ChatBean chatBean) {
        switch (chatBean.type) {
            case 3:
                LogUtils.d("LiveInteractFragment", "afterHandlePushEvent");
                if (mNoticeAnimView != null) {
                    mNoticeAnimView.setNoticeEnabled(false);
                }
                break;
        }
    }

    /**
     * Runs first in handleChatBean, before any shared state changes; empty here.
     */
    protected void beforeHandlePushEvent(ChatBean chatBean) {

    }

    // 校验土豪
    protected void checkTuhaoEnter(ChatBean chatBean) {
        // Initialises the tuhao view if needed, then queues an entrance only for users whose tuhao
        // medal is above 1 and who are not official.
        if (chatBean != null) {
            initTuhaoEnterView();
            if (chatBean != null && chatBean.anchorBean != null) {
                if (chatBean.anchorBean.getTuHaoMedal() > 1 && !chatBean.anchorBean.isOfficial() && mTuhaoEnterView != null) {
                    LogUtils.d("LiveInteractFragment", "土豪进场了");
                    mTuhaoEnterView.enqueue(chatBean);
                }
            }
        }
    }

    /**
     * Removes the last element once when the list is over MAX_USER_COUNT, so 51 entries become 50.
     */
    public void checkUserListSize() {
        if (mUserList.size() > MAX_USER_COUNT) {
            mUserList.remove(mUserList.size() - 1);
        }
    }

    // 关注状态改变
    public abstract void followedChanged(boolean isFollowed);

    protected abstract int getAnimNoticeId();

    /**
     * Appends the id to the feed URL as a relateid query parameter, e.g. the getFeed URL followed
     * by &relateid=123.
     */
    protected String getLiveInfoUrl(String relateId) {
        String url = String.format("%s&relateid=%s", HttpConstant.FEED.getFeed, relateId);
        LogUtils.d("LiveInteractFragment", "getLiveInfoUrl:liveInfoUrl:", url);
        return url;
    }

    /**
     * Value used for the share bundle's type; subclasses return their own.
     */
    protected int getLiveTypeValue() {
        return -1;
    }

    protected abstract int getTuhaoEnterId();

    /**
     * 105 and 104 show and hide the editor, 101 sends msg.obj as the comment text with msg.arg1 as
     * the giftId, 1234 handles a pushed bean, 1235 draws one queued heart, and 1236 adds the share
     * reminder and schedules the next one.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 105:
                onShowCommentEdit(true);
                break;
            case 101:
                if (!sendComment((String) msg.obj, msg.arg1)) {
                    // 评论失败时让按钮可以再点击
                    mEmojiedit.controlSendEnable(true);
                }
                break;
            case 104:
                onShowCommentEdit(false);
                break;


            case 1234:
                handleChatBean((ChatBean) msg.obj);
                break;
            case 1235:
                // One heart per message; an empty queue turns the tick into a no-op.
                if(praiseQueue.size() > 0){
                    showHeartAnimation(praiseQueue.get(0),1);
                    praiseQueue.remove(0);
                }
                break;

            case 1236:
                sendShareReminder();
                mMainHandler.sendEmptyMessageDelayed(MSG_SHARE_REMEND, SHARE_REMEND_DELAY);
                break;

        }
    }

    /**
     * Without a room id, only non-live types get the failure toast. Otherwise the room is joined,
     * the editor is looked up with the current user id, the live info is requested, and with a
     * host object present the gift panel and subclass views are set up.
     */
    protected void initByRelateID() {
        if (TextUtils.isEmpty(mRelateId)) {
            if (fragmentType != TYPE_LIVE) {
                ToastUtils.showShort(getActivity(), R.string.hj_ui_common_get_data_failed);
            }
        } else {
            joinRoom();
            String uid = UserUtils.getUserId();
            initEmojiEdit(uid);

            // 直播间
            requestLiveInfo(mRelateId);
            if (mAuthorBean != null) {
                setupGiftView(mRelateId, mAuthorBean.uid);
                initOtherViews(mRelateId, mAuthorBean.uid);
            }
        }
    }

    /**
     * Built once, while an activity is attached; the fragment becomes its say and report listener.
     */
    protected void initDialogProfileManager() {
        if (mDialogUserProfileManager == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                mDialogUserProfileManager = new DialogUserProfileManager(
                        activity);
                mDialogUserProfileManager.setFromWhere(profileFrom);
                mDialogUserProfileManager.setOnClickToSayListener(this);
                mDialogUserProfileManager.setReportAuchorListener(this);
            }
        }
    }

    public abstract void initOtherViews(String relateId, String uid);

    /**
     * True for any non-live type unless UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY is set; showComment and
     * onPush use it to keep comments, gifts and tuhao entrances hidden.
     */
    protected boolean isKeepHidingCommentAndGift() {
        return fragmentType != TYPE_LIVE && !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY);
    }

    /**
     * Reuses one joiner and points it at the current room each time, so rejoins from onPush and
     * onEventMainThread go through updateRoom on the same object.
     */
    protected void joinRoom() {
        if (!TextUtils.isEmpty(mRelateId)) {
            if (roomChannel == null) {
                roomChannel = new ChatRoomJoiner(mRelateId);
            }
            roomChannel.updateRoom(mRelateId);
        }
    }

    /**
     * Iterates a copy, so a listener may remove itself inside onInvokeClose.
     */
    public void notifyInvokeClose() {
        for (LiveInteractListener listener : new HashSet<LiveInteractListener>(listeners)) {
            if (listener != null) {
                listener.onInvokeClose();
            }
        }
    }

    @Override
    public void onAvatarViewClick(View view, AuthorBean authorBean) {

    }

    /**
     * Closes the gift panel first, otherwise the emoji panels; returns true when it closed
     * something, so the caller can skip its own back handling.
     */
    public boolean onBackPressed() {
        boolean processed = false;
        if (mGiftView != null && mGiftView.isShowing()) {
            mGiftView.hideGiftView();
            processed = true;
        } else if (mEmojiedit != null && mEmojiedit.isShowFacePanel()) {
            mEmojiedit.hideAllPanel();
            processed = true;
        }
        return processed;
    }

    @Override
    public void onBigGiftPause() {
    }

    /**
     * Before showing the bar, rebinds the gift panel and subclass views to the host, and sets the
     * fly price only once the fly info is ready.
     */
    public void onClickCommentButton() {
        if (mEmojiedit != null) {
            if (mAuthorBean != null) {
                setupGiftView(mRelateId, mAuthorBean.uid);
                initOtherViews(mRelateId, mAuthorBean.uid);
            }
            if (FlyCommentManager.getInstance().isFlyReady()) {
                mEmojiedit.setFlyButtonByAmount(FlyCommentManager.getInstance().getAmount());
            }
            mEmojiedit.showEditBar(true);
        }
    }

    /**
     * Same as onClickCommentButton, then opens the keyboard at once.
     */
    public void onClickCommentButtonWithShow() {
        if (mEmojiedit != null) {
            onClickCommentButton();
            mEmojiedit.showSystemInputMethodImmediately();
        }
    }

    public void onClickHideComment() {
        showComment(!isShowComment);
    }

    /**
     * Needs both the live info and a host; the dialog shows the device and location from the live
     * info.
     */
    public void onClickHostView() {
        if (feedInfo == null || mAuthorBean == null) {
            return;
        }

        String device = feedInfo.device;

        initDialogProfileManager();
        mDialogUserProfileManager.showDialogForUserLookAtHost(mAuthorBean.uid,
                mAuthorBean.getVerifiedName(), device, feedInfo.location);
        mDialogUserProfileManager.setLivedid(mRelateId);
    }

    /**
     * Clicks since the last batch; praiseRunnable sends the count and clears it.
     */
    int praiseClickCount;
    /**
     * Set on the first click and cleared only by the constructor, so the join line is tried once
     * per fragment instance, and not at all if that first click came while the user was logged
     * out.
     */
    private boolean praiseRequested;
    /**
     * True while a 2000 ms window is pending, so further clicks do not post another runnable.
     */
    boolean praiseTimerStarted;
    // sends the praise clicks collected since the timer was started
    private final Runnable praiseRunnable = new Runnable() {

        @Override
        public void run() {
            if (praiseClickCount > 0) {
                sendPraiseRequest(praiseClickCount);
            }
            // Cleared even when nothing was sent, so the next click opens a new window.
            praiseClickCount = 0;
            praiseTimerStarted = false;
        }
    };

    /**
     * Each click draws one heart with the user's own heart type and adds to the count; clicks are
     * batched rather than sent one by one. The count still grows while logged out, but no window
     * starts then.
     */
    protected void onClickPraise() {
        ensureVoteSurface();

        if (voteSurface != null) {
            voteSurface.addHeart(HeartDrawables.getHeartDrawable(GlobalFunctions.getHeartType(UserUtils.getUserId(), mRelateId)));

            ++praiseClickCount;

            if (!praiseRequested) {
                praiseRequested = true;
                if (UserUtils.isLogin()) {
                    addJoinComment(AuthorBean.createFromUser());
                }
            }
        }

        // 当用户登录情况下
        if (UserUtils.isLogin() && !praiseTimerStarted) {
            // Only one runnable is posted per window: ten clicks within 2000 ms post it once.
            praiseTimerStarted = true;
            mMainHandler.postDelayed(new ResetCounterRunnable(this), 2000);
        }
    }

    /**
     * Opens the gift panel with the host preselected; returns silently until the live info, room
     * id, host uid and panel all exist.
     */
    public void onClickPresentGift() {
        if (feedInfo == null ||
                TextUtils.isEmpty(mRelateId)
                || mAuthorBean == null
                || TextUtils.isEmpty(mAuthorBean.uid)
                || mGiftView == null) {
            return;
        }
        mGiftView.selectReceiver(mAuthorBean);
    }

    /**
     * Without live info, only a failure toast shows; otherwise the default bundle is built.
     */
    public void onClickShare(Activity activity) {
        if (feedInfo == null) {
            ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_ui_share_failed);
            return;
        }

        onClickShare(activity, buildShareBundle());
    }

    /**
     * A null bundle is replaced with the default one. The share goes only to the SDK's
     * ShareActionCallback; with none set, nothing happens.
     */
    public void onClickShare(Activity activity, Bundle bundle) {
        if (bundle == null) {
            bundle = buildShareBundle();
        }

        ShareActionCallback callback = SDKCore.getInstance().mShareActionCallback;
        if (callback != null) {
            callback.onCustomShare(activity, bundle, new ShareCallback(this));
        }
    }

    /**
     * Registers with the event bus only once, so a repeated onCreate does not register the
     * fragment twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Inflates the subclass layout without a parent, then wires views in order: chat manager,
     * close button, income, user list, fly views, then rootLayout before the vote surface and
     * notice view found inside it, the top and bottom bars with animations, the gift lanes and
     * panel, and the full screen buttons.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        messageCallback = getPartnerMessageCallback();
        mRootView = (ViewGroup) inflater.inflate(getLayoutId(), null);

        commentListView = (GradualLayout) mRootView.findViewById(R.id.play_comment_listview);
        mChatManager = new ChatManager(getActivity(), commentListView);
        mChatManager.setItemClickListener(chatItemListener);
        mBtnClose = (Button) mRootView.findViewById(R.id.layout_close);
        mBtnClose.setOnClickListener(clickListener);
        // 创建送出的礼物收益view
        incomeView = (IncomeView) mRootView.findViewById(R.id.layout_income);
        incomeView.setOnClickListener(clickListener);
        // Shown only if the pocket-view flag allows it.
        setIncomeVisible(true);

        mUserLayout = (HorizontalListView) mRootView
                .findViewById(R.id.user_horizonl_list_layout);
        if (mUserLayout != null) {
            // user list
            initUserList(getActivity(), mUserList);
        }

        initFlyViews(mRootView);

        rootLayout = (RelativeLayout) mRootView.findViewById(R.id.root_view);
        ensureVoteSurface();
        rootLayout.setOnClickListener(new RootClickListener(this));
        topLayout = (RelativeLayout) mRootView
                .findViewById(R.id.watches_top_layout);
        bottomLayout = (RelativeLayout) mRootView
                .findViewById(R.id.play_bottom_layout);

        bottomPushUpInAnim = AnimationUtils.loadAnimation(getActivity()
                        .getApplicationContext(), R.anim.live_interact_bottom_push_up_in
        );
        bottomPushUpOutAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.live_interact_bottom_push_up_out);
        topLayout = (RelativeLayout) mRootView
                .findViewById(R.id.watches_top_layout);
        // The animator that animateTopLayout drives, taken once from the top bar.
        commentAnimator = topLayout.animate();

        initGiftViews(mRootView);
        mGiftView = (GiftView) mRootView.findViewById(R.id.gift_view);
        mGiftView.attach(getActivity());

        // full screen button
        landscapeOutButton = (ImageView) mRootView.findViewById(R.id.landspace_btn_out);
        if (landscapeOutButton != null) {
            landscapeOutButton.setOnClickListener(clickListener);
        }

        landscapeInButton = (ImageView) mRootView.findViewById(R.id.landspace_btn_in);
        if (landscapeInButton != null) {
            landscapeInButton.setOnClickListener(clickListener);
        }

        initNoticeAnimView();

        mPartnerLayoutRoot = (RelativeLayout) rootLayout.findViewById(R.id.partner_layout_root);
        // start() runs last, after mChatManager exists, which onPush checks before handling any
        // push.
        start(getActivity());
        return mRootView;
    }

    /**
     * Unregisters from the bus, tears the room down, then releases the gift panel and nulls it so
     * null checks elsewhere skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.isRegistered(this)) {
            EventBusManager.unregister(this);
        }
        cleanupRoom();
        if (mGiftView != null) {
            mGiftView.release();
            mGiftView = null;
        }
    }

    /**
     * Clears queued tuhao entrances and notices; the rest of the room state is left to onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mTuhaoEnterView != null) {
            mTuhaoEnterView.clear();
        }
        if (mNoticeAnimView != null) {
            mNoticeAnimView.clearAll();
        }
    }

    /** Delivered on the main thread, which alone reads and changes the user list and its adapter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventAsync(ChatBean obj) {
        LogUtils.d("LiveInteractFragment", "onEventAsync:chatBean:", obj);
        // For replay fragments, beans of the current room become a message for handler with the
        // bean type as what; beans of other rooms, and all beans in other fragment types, send
        // nothing.
        if (fragmentType == TYPE_REPLAY) {
            Message msg = handler.obtainMessage();
            msg.what = obj.type;

            LogUtils.d("LiveInteractFragment", "onEventAsync:chatBean:", obj, "roomId:",
                    obj.roomId, "mRelateId:", mRelateId);

            if (TextUtils.equals(obj.roomId, mRelateId)) {
                switch (obj.type) {
                    case 9:
                    case 17:
                    case 18:
                    case 41:
                        msg.obj = obj;
                        break;
                    // A join that is already listed returns before any message is sent. A new user
                    // goes to the front, unlike the sorted insert in updateUserList, and arg1 = 1
                    // marks that the list changed.
                    case 10:
                        msg.obj = obj;
                        for (AuthorBean item : mUserList) {
                            if (TextUtils.equals(item.uid, obj.anchorBean.uid)) {
                                return;
                            }
                        }
                        msg.arg1 = 1;
                        mUserList.add(0, obj.anchorBean);
                        checkUserListSize();
                        msg.obj = obj;
                        break;
                    // Adds the audiences to the current list without clearing it, then trims one
                    // entry at most.
                    case 14:
                        mUserList.addAll(obj.audiences);
                        checkUserListSize();
                        break;
                    // Removes the first match and sets arg1 = 1 only while mUserLayout exists; the
                    // break right after the removal keeps the for-each from throwing
                    // ConcurrentModificationException.
                    case 16:// logout
                        for (AuthorBean bean : mUserList) {
                            if (bean.uid.equals(obj.anchorBean.uid)) {
                                if (mUserLayout != null) {
                                    msg.arg1 = 1;
                                    mUserList.remove(bean);
                                    break;
                                }
                            }
                        }
                        break;
                }
                // Types 14 and 16, and any type not listed, are sent with no bean in msg.obj.
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * UserBean types 1, 2 and 13 leave and rejoin the room; types 3 and 4 report a follow change,
     * but only when errno is 0. Ignored while the fragment is not added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean userBean) {
        if (!isAdded()) {
            return;
        }
        switch (userBean.type) {
            case 1:
            case 2:
            case 13:
                quitRoom();
                joinRoom();
                break;
            case 3:
                if (userBean.errno == 0) {
                    followedChanged(true);
                }
                break;
            case 4:
                if (userBean.errno == 0) {
                    followedChanged(false);
                }
                break;
            default:
                break;
        }
    }

    protected void onGetLiveInfo(FocusInfo focusInfo) {

    }

    protected void onGetLiveInfoFailure(HttpError error, int errno, String str) {

    }

    /**
     * Shows the income with the amount left in the package; updateIncome ignores it when it is
     * below the current total.
     */
    @Override
    public void onOpenRedPackage(long packageLeftAmount, long reportAmount) {
        if (!isAdded()) {
            return;
        }
        // 更新总收益
        updateIncome(packageLeftAmount, true);

    }

    /**
     * Only action 1 ChatBean pushes are handled, and only after onCreateView has created
     * mChatManager. A bean whose own action is 1 rejoins the room before the room filter runs,
     * even when it belongs to another room. Each return below drops the bean entirely, so it is
     * never posted as 1234.
     */
    @Override
    public void onPush(int action, Object data) {
        if (1 == action && data != null
                && data instanceof ChatBean && mChatManager != null) {
            ChatBean chatBean = (ChatBean) data;
            switch (chatBean.action) {
                case 1:
                    joinRoom();
                    break;
            }

            if (isOtherRoom(chatBean.roomId)) {
                return;
            }
            // A type 68 gift notice is shown unless the host is the receiver and the current user
            // is the sender; that case returns, which also skips the chat path.
            if (chatBean.type == 68) {
                LogUtils.d("LiveInteractFragment", "receive, chatBean:" + chatBean);
                if (chatBean != null && chatBean.sender != null && chatBean.receiver != null && chatBean.giftInfo != null) {
                    if (mNoticeAnimView != null) {
                        if (mAuthorBean != null && TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid)) {
                            if (UserUtils.getUserId().equals(chatBean.sender.uid)) {
                                return;
                            }
                        }
                        mNoticeAnimView.addNotice(chatBean, false);
                    }
                }
            }

            // The user's own join and joins of kicked users are dropped; tuhao entrances are
            // checked only while comments and gifts may be shown.
            if (chatBean.type == 10) {
                if (TextUtils.equals(chatBean.anchorBean.uid, UserUtils.getUserId())) {
                    return;
                }
                if (KickUserListManager.getInstance().contains(chatBean.anchorBean.uid)) {
                    return;
                }

                if (!isKeepHidingCommentAndGift()) {
                    // 土豪进场
                    checkTuhaoEnter(chatBean);
                }
            } else if (chatBean.type == 9) {
                // Chat lines from kicked users are dropped; the rest are also forwarded to the
                // partner callback when both it and the channel are set.
                if (KickUserListManager.getInstance().contains(chatBean.anchorBean.uid)) {
                    return;
                }

                // call partner sdk callback
                if (messageCallback  != null && mPartnerMsgChannel != null) {
                    PartnerMessage partnerMessage = chatToPartnerMessage(chatBean);
                    if (partnerMessage != null) {
                       messageCallback.onGetSDKMessage(partnerMessage);
                    }
                }
            }
            // Outside live rooms, type 35 beans are dropped unless UI_SHOW_RED_PACK_COMMENT is
            // set.
            if (chatBean.type == 35) {
                if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_RED_PACK_COMMENT)
                        && fragmentType != TYPE_LIVE) {
                    return;
                }
            }
            // Handled later from handleMessage rather than here, in the order the beans were
            // posted.
            Message msg = mMainHandler.obtainMessage();
            msg.what = 1234;
            msg.obj = chatBean;
            mMainHandler.sendMessage(msg);
        }
    }

    /**
     * Shifts the top bar and moves the gift lanes to the keyboard margin while the editor is open,
     * and back when it closes; the dispatcher is ensured only when opening, after the margin
     * switch.
     */
    protected void onShowCommentEdit(boolean isShow) {
        animateTopLayout(isShow);

        if (giftManager != null) {
            if (isShow) {
                giftManager.applyAltBottomMargin();
            } else {
                giftManager.applyBottomMargin();
            }
        }

        if (isShow) {
            ensureGiftViews();
        }
        if (mEmojiedit != null) {
            mEmojiedit.showEditBar(isShow);
        }
    }

    protected void onViewClick(View v) {

    }

    /**
     * Leaves only if a joiner was created; joinRoom can later rejoin with the same object.
     */
    protected void quitRoom() {
        if (roomChannel != null) {
            roomChannel.leaveRoom();
        }
    }

    /**
     * Does nothing until setInfo has been called again after an earlier non-empty sn. Hides the
     * overlay until showLiveDetail shows it again, clears queued animations and full screen
     * buttons, tears the room down, closes the partner view with a new session id from the current
     * time, then starts over for the current mRelateId with comments shown.
     */
    public void reset() {
        if (!hasLiveInfo) {
            return;
        }

        // Nulled so that initEmojiEdit, reached through start, looks the editor up again and binds
        // it to the new room.
        mEmojiedit = null;
        if (mRootView != null) {
            mRootView.setVisibility(View.INVISIBLE);
        }

        if (mTuhaoEnterView != null) {
            mTuhaoEnterView.clear();
        }
        if (mNoticeAnimView != null) {
            mNoticeAnimView.clearAll();
        }

        // 隐藏全屏按钮
        if (landscapeOutButton != null) {
            landscapeOutButton.setVisibility(View.GONE);
        }
        if (landscapeInButton != null) {
            landscapeInButton.setVisibility(View.GONE);
        }

        // 清除所有状态,此代码后原数据会被重置为默认值
        cleanupRoom();


        // clean partner sdk
        if (messageCallback != null && mPartnerMsgChannel != null) {
            if (mPartnerLayout != null) {
                if (mPartnerLayoutRoot != null) {
                    // 关闭partner view
                    mPartnerLayoutRoot.removeView(mPartnerLayout);
                }
                mPartnerLayout = null;
            }
            messageCallback.onDestroyChannel();
            mPartnerMsgChannel.setSessionID(System.currentTimeMillis());

        }

        // re-init interact fragment
        start(getActivity());
        showComment(true);
    }

    protected void resetFullScreenBtn() {
        if (landscapeOutButton != null) {
            landscapeOutButton.setVisibility(View.GONE);
        }
        if (landscapeInButton != null) {
            landscapeInButton.setVisibility(View.GONE);
        }
    }

    public void setFragmentType(int type) {
        fragmentType = type;
    }

    /**
     * hasLiveInfo is decided from the old mSN before it is overwritten: a first call with sn "a"
     * leaves it false, and a second call makes it true. Reads sn, liveId, content, is_privacy
     * (false if absent) and background; a missing string key gives null.
     */
    public void setInfo(Bundle bundle) {
        if (!TextUtils.isEmpty(mSN)) {
            hasLiveInfo = true;
        }
        mSN = bundle.getString("sn");
        mRelateId = bundle.getString("liveId");
        livingContent = bundle.getString("content");
        isPrivacy = bundle.getBoolean("is_privacy", false);
        mBackgroud = bundle.getString("background");
    }

    public void setUserProfileFrom(int from) {
        this.profileFrom = from;
    }

    /**
     * Non-live types keep the close button hidden unless UI_SHOW_CLOSE_BTN is set; otherwise open
     * decides.
     */
    public void showCloseButton(boolean open) {
        if (mBtnClose != null) {
            if (fragmentType != TYPE_LIVE && !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_CLOSE_BTN)) {
                mBtnClose.setVisibility(View.INVISIBLE);
            } else {
                mBtnClose.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Applies one visibility to every overlay part. When hidden, or while
     * isKeepHidingCommentAndGift holds, the chat list, keyboard, editor, income, hearts and gift
     * panel are hidden. Queued gift animations are cleared on every call, and the partner gets
     * 2003 with true when comments are hidden. Needs commentListView, so it must run after
     * onCreateView.
     */
    public void showComment(boolean open) {
        isShowComment = open;
        showCommentViews(isShowComment);
        showUserLayout(isShowComment);
        showCloseButton(isShowComment);

        if (!isShowComment || isKeepHidingCommentAndGift()) {
            commentListView.setVisibility(View.INVISIBLE);
            if (mEmojiedit != null) {
                mEmojiedit.showSystemInputMethod(false);
                mEmojiedit.showEditBar(false);
            }

            setIncomeVisible(false);
            if (voteSurface != null) {
                voteSurface.setVisibility(View.INVISIBLE);
            }
            if (mGiftView != null) {
                mGiftView.hideGiftView();
            }
        } else {
            commentListView.setVisibility(View.VISIBLE);
            setIncomeVisible(true);
            if (voteSurface != null) {
                voteSurface.setVisibility(View.VISIBLE);
            }
            if (giftManager != null) {
                giftManager.setEnabled(true);
            }
        }

        if (flyViewManager != null) {
            flyViewManager.setVisible(isShowComment && !isKeepHidingCommentAndGift());
        }

        setTuhaoVisible(isShowComment);
        setNoticeVisible(isShowComment);
        ensureGiftViews();
        if (giftManager != null) {
            giftManager.clearAll();
            giftManager.setEnabled(isShowComment && !isKeepHidingCommentAndGift());
        }

        if (messageCallback != null) {
            PartnerMessage partnerMessage = new PartnerMessage(2003, !isShowComment);
            messageCallback.onGetSDKMessage(partnerMessage);
        }

    }

    protected void showCommentViews(boolean isShow) {

    }

    /**
     * Non-live types hide the list unless UI_SHOW_AUDIENCE_LIST_VIEW is set.
     */
    protected void showUserLayout(boolean open) {
        if (mUserLayout != null) {
            if (fragmentType != TYPE_LIVE && !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_AUDIENCE_LIST_VIEW)) {
                mUserLayout.setVisibility(View.GONE);
            } else {
                mUserLayout.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Registers for pushes (cleanupRoom undoes this), starts the chat manager, then sets the room
     * up from mRelateId; the gift panel setup repeats what initByRelateID did and only rewrites
     * the same values.
     */
    public void start(Context context) {
        // 注册PUSH监听
        PushManager.getInstance().registerCallback(1, this);
        if (mChatManager != null) {
            mChatManager.startGuibing();
        }

        // 当前playFragment信息相关处理
        initByRelateID();

        // 礼物相关
        if (mAuthorBean != null) {
            setupGiftView(mRelateId, mAuthorBean.uid);
            initOtherViews(mRelateId, mAuthorBean.uid);
        }


        // 显示用户
        if (mUserLayout != null) {
            showUserLayout(true);
        }
    }

    /**
     * Builds the task and timer only if missing; the task runs after 100 ms and then every 100 ms
     * until cleanupRoom cancels it, so calling again while it runs changes nothing.
     */
    protected void startPraiseTimer() {
        if (praiseTask == null) {
            praiseTask = new PraiseTimerTask(this);
        }

        if (praiseTimer == null) {
            praiseTimer = new Timer();
            praiseTimer.schedule(praiseTask, 100, 100);
        }

    }

    /**
     * Tells the partner callback the full screen state with code 2002.
     */
    public void switchFullScreen(boolean isFullScreen) {
        if (messageCallback != null) {
            PartnerMessage partnerMessage = new PartnerMessage(2002, isFullScreen);
            messageCallback.onGetSDKMessage(partnerMessage);
        }
    }

    /**
     * Shows the exit button in full screen and the enter button otherwise; unlike
     * resetFullScreenBtn, it needs both buttons to be in the layout.
     */
    protected void updateFullScreenBtnStatus(boolean isFullScreen) {
        if (isFullScreen) {
            landscapeInButton.setVisibility(View.VISIBLE);
            landscapeOutButton.setVisibility(View.GONE);
        } else {
            landscapeOutButton.setVisibility(View.VISIBLE);
            landscapeInButton.setVisibility(View.GONE);
        }
    }

    // 更新在线人数
    public void updateOnlinePeople(ChatBean chatBean) {
        // Keeps the maximum of the current count, the bean's watches and its memberCount: with 120
        // shown, watches 100 and memberCount 130 give 130. praiseNum keeps the largest total the
        // same way; other types are ignored.
        if (chatBean == null) {
            return;
        }
        switch (chatBean.type) {
            case 8:
            case 9:
            case 10:
            case 14:
            case 16:
            case 17:
            case 18:
            case 41:
            case 42:
                if (watches < chatBean.watches) {
                    watches = chatBean.watches;
                }
                if (watches < chatBean.memberCount) {
                    watches = chatBean.memberCount;
                }
                if (chatBean.total > praiseNum) {
                    praiseNum = chatBean.total;
                }

                if (mGiftView != null) {
                    mGiftView.setCurrentWatcherCount(watches);
                }

                break;
        }
    }

    protected void updateViewVisible() {

    }

    /**
     * Given to the chat manager in onCreateView for taps on chat lines.
     */
    private final ChatManager.OnItemClickListener chatItemListener = new ChatMessageListener(BaseInteractFragment.this);

    /**
     * Handed to the gift panel by setupGiftView.
     */
    private final GiftView.GiftListener giftCallback = new GiftEventListener(this);

    int pendingCount = 0;

    /**
     * Receives the messages that onEventAsync builds for replay rooms.
     */
    private Handler handler = new HandlerCallback(BaseInteractFragment.this);

}
