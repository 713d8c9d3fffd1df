/*
 * Shows a slide-up panel of gift pages, the user's wallet balance and a send button, and sends the
 * selected gift to a receiver in a live room through a wallet HTTP request. init inflates the
 * layout, wires the click and pager callbacks, starts the gift-list load and the balance refresh,
 * and registers on the event bus. The pager reports choices through onGiftSelected,
 * onGiftDeselected and onReset, which fill the shared sendState. A click on the send or burst
 * button runs sendGift, which checks the feed id, the selection and the balance before building
 * the request. Gifts that support repeat sending share one repeatId across sends less than three
 * seconds apart and show a countdown burst button in place of the send button. release undoes the
 * registration and clears the context, and attach restores them.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.UserHttpManager2;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.PocketRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyAndroid;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyBean;
import com.bralefen.sdk.imchat.push.bean.GiftRelativeInfo;
import com.bralefen.sdk.liveinteract.gift.GiftLayoutUtils;
import com.bralefen.sdk.liveinteract.gift.GiftListLoader;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSendState;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialogLauncher;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.login.LoginChecker;
import com.bralefen.views.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 礼物赠送界面
 */
public class GiftView extends RelativeLayout implements View.OnClickListener, GiftPagerView.GiftCallback, GiftPagerView.ResetCallback {
    /**
     * Host context, set to null by release and restored by attach; whenever it is non-null,
     * isContextGone casts it to Activity.
     */
    Context context = null;
    /**
     * Set true by release and false by attach; it is one of the inputs to isContextGone.
     */
    private boolean detached = false;
    private RedPacketDialogLauncher redPacketHelper;
    /**
     * Defaults to 1. A value of 2 changes several branches: recharge asks for confirmation first,
     * red packets skip the anchor-only check, and generateRepeatId uses the current user's id as
     * the anchor part.
     */
    private int type = 1;
    /**
     * Outer list and inner page lists handed to pagerView. updatePages refills these same objects
     * instead of replacing them, so the pager keeps the references it was given.
     */
    private List<List<GiftBean>> giftPages = null;
    GiftPagerView pagerView = null;
    ViewPagerDotIndicator dotIndicator = null;
    TextView balanceText;
    /**
     * Balance shown in balanceText, read by sendGift for the affordability check and copied into
     * every ChatBean that buildChatBean creates.
     */
    AtomicLong balance = new AtomicLong(0);
    TextView sendButton;
    GiftBurstView burstView;
    private String anchorUid = "";
    private String feedId;
    private int watcherCount;
    AuthorBean receiver;
    private CustomDialog dialog = null;
    /**
     * getGiftList starts a load only while this is false and sets it true, so it has to be cleared
     * again before another load can begin.
     */
    boolean loadingGifts = false;
    boolean pendingRefresh = false;
    boolean hasRecharged = false;
    /**
     * Selected gift plus the repeat-send state (repeatId, repeatCount, lastSendTime), shared by
     * onGiftSelected, onReset, sendGiftRequest and buildChatBean.
     */
    GiftSendState sendState = new GiftSendState();
    /**
     * At most one timer is tracked here; startCountDown cancels the previous one before creating a
     * new one.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Host callbacks; it is package-visible and nothing in this class calls it directly.
     */
    GiftListener listener = null;
    private ScrollController scrollController = null;
    ObjectAnimator translateInAnimator = null;
    private ObjectAnimator translateOutAnimator = null;
    private Animation sendAnimation = null;
    private Animation burstAnimation = null;
    /**
     * Listener objects built once with this view and attached to the show/hide animators and to
     * the pager's indicator.
     */
    private Animator.AnimatorListener inListener = new GiftShowAnimatorListener(this);
    private Animator.AnimatorListener outListener = new GiftHideAnimatorListener(this);
    private GiftPagerView.IndicatorCallback indicatorCallback = new GiftIndicatorListener(this);

    public GiftView(Context context) {
        super(context);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds a chat message for a gift. The current user is both sender and anchorBean, the
     * receiver field is the receiver, and the balance is read at call time. relativeInfo is set on
     * the object returned by copyBean; it always gets the gift's property, and repeatId and
     * repeatNum are added only for gifts that support repeat sending.
     */
    final ChatBean buildChatBean(GiftBean gift, int repeatNum, int type) {
        ChatBean chat = new ChatBean();
        chat.type = type;
        chat.sender = AuthorBean.createFromUser();
        chat.anchorBean = chat.sender;
        chat.receiver = receiver;
        chat.giftInfo = gift.copyBean();
        chat.balance = balance.get();
        GiftBean eachGift = chat.giftInfo;
        eachGift.relativeInfo = new GiftRelativeInfo();
        eachGift.relativeInfo.property = eachGift.property;
        if (eachGift.isSupportRepeatSendGift()) {
            eachGift.relativeInfo.repeatId = sendState.repeatId;
            eachGift.relativeInfo.repeatNum = repeatNum;
        }
        return chat;
    }

    /**
     * Checks run in this order: feed id, then selection, then balance, and the first one that
     * fails ends the attempt. For example, balance 50 with price 100 opens the low-balance dialog,
     * while balance 100 with price 100 sends. A balance of 0 always opens the dialog, even when
     * the price is 0. The press animation plays on every failure but on success only for gifts
     * without repeat sending, and playSendAnimation ignores any view other than the send button.
     */
    private void sendGift(View sender) {
        if (TextUtils.isEmpty(feedId)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "直播间信息获取失败，请稍后重试");
            playSendAnimation(sender);
        } else if (TextUtils.isEmpty(sendState.giftId) || sendState.gift == null) {
            ToastUtils.showShort(AppConfig.getAppContext(), "请选中礼物");
            playSendAnimation(sender);
        } else {
            if (balance.get() == 0 || sendState.gift.getPrice() > balance.get()) {
                showNotEnoughBalanceDialog();
                playSendAnimation(sender);
            } else {
                if (!sendState.gift.isSupportRepeatSendGift()) {
                    playSendAnimation(sender);
                }
                sendGiftRequest(sendState.gift);
            }
        }
    }

    /**
     * 重置列表模式时，需把多余的清空
     *
     * @param gifts 礼物列表，每页 10 个
     */
    void updatePages(List<GiftBean> gifts) {
        // An empty list clears every existing page but keeps the page count, so the pager still
        // gets the same number of page objects.
        if (gifts.size() == 0) {
            for (int i = 0, n = giftPages.size(); i < n; ++i) {
                List<GiftBean> list = giftPages.get(i);
                if (list != null) {
                    list.clear();
                }
            }
            pagerView.setGifts(giftPages);
        } else {
            // Ceiling of size / 10. With 23 gifts, n = 2 + 1 = 3, and the pages hold indices 0–9,
            // 10–19 and 20–22.
            int n = gifts.size() / 10 + ((gifts.size() % 10 > 0) ? 1
                    : 0);
            // Pages are only ever added, never removed, so the pager keeps its page objects; pages
            // past n are emptied.
            if (n > giftPages.size()) {
                for (int i = giftPages.size(); i < n; ++i) {
                    giftPages.add(new ArrayList<>());
                }
            }
            for (int i = 0; i < n; ++i) {
                // Each page is assembled first and then copied into the existing list object, so
                // giftPages.get(i) stays the same object.
                List<GiftBean> page = new ArrayList<>(10);
                for (int j = 0; j < 10; ++j) {
                    if (i * 10 + j < gifts.size()) {
                        page.add(gifts.get(i * 10 + j));
                    }
                }
                giftPages.get(i).clear();
                giftPages.get(i).addAll(page);
            }
            for (int i = n; i < giftPages.size(); ++i) {
                giftPages.get(i).clear();
            }
            pagerView.setGifts(giftPages);
        }
    }


    /**
     * 初始化
     *
     */
    private void init(Context context) {
        // Layout inflation must come before the findViewById calls. In the layout editor, init
        // stops right after inflating, so no listeners, loading or event-bus registration happen
        // there.
        this.context = context;
        setBackgroundResource(android.R.color.transparent);
        inflate(context, R.layout.hj_ui_live_interact_layout_gift, this);
        if (isInEditMode()) {
            return;
        }
        View rechargeView = findViewById(R.id.layout_recharge);
        balanceText = (TextView) findViewById(R.id.tv_text_num);
        pagerView = (GiftPagerView) findViewById(R.id.gift_pager_view);
        dotIndicator = (ViewPagerDotIndicator) findViewById(R.id.indicator);

        // Unselected dots are half of getDotSize and the selected dot is double it; a dot size of
        // 8 gives 4 and 16.
        int normalSize = GiftLayoutUtils.getDotSize() / 2;
        int selectSize = GiftLayoutUtils.getDotSize() * 2;
        dotIndicator.setDotSizes(normalSize, selectSize);
        dotIndicator.setCurrentPage(0, 0);
        sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setEnabled(false);
        burstView = (GiftBurstView) findViewById(R.id.circle_burst_view);
        burstView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Starts with two empty pages so the pager has pages before the gift list arrives.
        giftPages = new ArrayList<>(2);
        giftPages.add(new ArrayList<GiftBean>());
        giftPages.add(new ArrayList<GiftBean>());
        pagerView.setGifts(giftPages);
        pagerView.setGiftCallBack(this);
        pagerView.setResetSelectGiftCallBack(this);
        pagerView.setIndicatorSelectedCallback(indicatorCallback);
        // Clicks on the panel itself fall through to onClick's last branch, which hides the panel.
        setOnClickListener(this);
        // Starts hidden; hideGiftView checks for INVISIBLE to decide whether to run the slide-out
        // animation.
        setVisibility(INVISIBLE);
        initAnimations();
        getGiftList();
        refreshBalance();
        // The check avoids a second registration, because attach also registers this view.
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Clearing the old animation lets repeated clicks restart the shared sendAnimation from the
     * beginning.
     */
    private void playSendAnimation(View view) {
        if (view != null && view.getId() == R.id.tv_send) {
            view.clearAnimation();
            view.startAnimation(sendAnimation);
        }
    }

    /**
     * Needs a feed id and a FragmentActivity context that is not gone. It sets receiver to the
     * given author and creates a new launcher on each call, replacing any earlier one. For any
     * type other than 2, the receiver must match anchorUid or only a toast is shown, and the click
     * event is logged in both cases.
     */
    private void sendRedPacket(AuthorBean author) {
        if (TextUtils.isEmpty(feedId)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "正在获取直播信息中，请稍后重试");
        } else if (!isContextGone() && context instanceof FragmentActivity) {
            receiver = author;
            redPacketHelper = new RedPacketDialogLauncher((FragmentActivity) context, feedId);
            redPacketHelper.setWatcherCount(watcherCount);
            redPacketHelper.setListener(new RedPacketCallback(this));
            if (type != 2) {
                // 观众只能给主播发红包
                if (!TextUtils.equals(anchorUid, receiver.uid)) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "亲，只能给主播送红包哦");
                } else {
                    redPacketHelper.show(receiver, type);
                }
                EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_redpacket_click");
            } else {
                redPacketHelper.show(receiver, type);
            }
        }
    }

    /**
     * Posts the gift send. The giftid and amount come from the gift argument, while the property
     * JSON is built from sendState.gift; the only caller passes sendState.gift, so both refer to
     * the same gift.
     */
    private void sendGiftRequest(GiftBean gift) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sender", UserUtils.getUserId());
        params.put("receiver", receiver.uid);
        params.put("feedid", feedId);
        params.put("giftid", gift.giftid);
        // Concatenates sender id, receiver id and the current milliseconds; sender "12" and
        // receiver "34" give "1234" followed by the time.
        params.put("dcsn", UserUtils.getUserId() + receiver.uid + System.currentTimeMillis());
        params.put("amount", String.valueOf(gift.amount));
        if (!TextUtils.isEmpty(UserUtils.getThirdPartyToken())) {
            params.put("pay_ticket", UserUtils.getThirdPartyToken());
        }
        // If building the JSON throws, the exception is only printed and the request still goes
        // out, without the giftjson parameter.
        try {
            JSONObject property = new JSONObject();
            property.put("repeatGift", sendState.gift.repeatGift());
            int effectGift = sendState.gift.effectGift();
            // The effect flags go into the JSON only when they equal 1; other values are left out.
            if (effectGift == 1) {
                property.put("effectGift", effectGift);
            }
            int effectPngGift = sendState.gift.effectPngGift();
            if (effectPngGift == 1) {
                property.put("effectPngGift", effectPngGift);
            }
            GiftPropertyBean propertyBean = sendState.gift.property;
            if (propertyBean != null) {
                GiftPropertyAndroid propertyAndroid = propertyBean.property_android;
                if (propertyAndroid != null) {
                    property.put("property_android", propertyAndroid.toJSON());
                }
                GiftPropertyAndroid propertyIos = propertyBean.property_ios;
                if (propertyIos != null) {
                    property.put("property_ios", propertyIos.toJSON());
                }
            }
            JSONObject giftJson = new JSONObject();
            // onGiftSelected and onReset set lastSendTime to 0, so the first send after a
            // selection always starts a new streak with count 1 and a fresh repeatId. Each send is
            // measured against the one before it: sends at 0 s, 2 s and 4.5 s give counts 1, 2 and
            // 3, and a gap of 3.5 s resets the count to 1.
            if (sendState.gift.isSupportRepeatSendGift()) {
                // 距上次发送超过 3 秒则开始新的连送
                if (System.currentTimeMillis() - sendState.lastSendTime > 3000L) {
                    sendState.repeatCount = 1;
                    sendState.repeatId = generateRepeatId();
                } else {
                    sendState.repeatCount++;
                }
                sendState.lastSendTime = System.currentTimeMillis();
                giftJson.put("repeatId", sendState.repeatId);
                giftJson.put("repeatNum", sendState.repeatCount);
                // Restarts the countdown on every repeat send, keeping the burst button visible
                // during the window.
                startCountDown();
            }
            giftJson.put("property", property);
            params.put("giftjson", giftJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read after the update above, so repeat gifts pass the new count. Other gifts pass
        // whatever repeatCount holds, which is 0 right after a selection.
        int repeatNum = sendState.repeatCount;
        Map<String, String> query = new HashMap<>();
        query.put("f", AppConstants.ES_FROM);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendGift, query);
        PocketRequest request = new PocketRequest(url,
                new GiftSendListener(this, gift, repeatNum));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Every collected parameter, including giftjson when present, is added as a security
            // post parameter.
            request.addSecurityPostParameter(entry.getKey(), entry.getValue());
        }
        HttpClient.addRequest(request);
    }

    /**
     * Does nothing when logged out; otherwise GiftWalletListener handles the wallet response.
     */
    private void getAccount() {
        if (UserManager.isLogin()) {
            UserHttpManager2.getInstance().getWallet(new GiftWalletListener(this));
        }
    }

    final void getGiftList() {
        if (!loadingGifts) {
            loadingGifts = true;
            GiftListLoader.getInstance().loadGiftList(new GiftViewListCallback(this));
        }
    }

    /**
     * True after release (detached set, context null) or while the hosting Activity is finishing.
     */
    final boolean isContextGone() {
        return detached || context == null || ((Activity) context).isFinishing();
    }

    /**
     * The panel slides in from its full height to 0 over 100 ms and slides out over 50 ms. The two
     * button scales use CycleInterpolator(1), so scale = 1 − 0.2·sin(2πt): the button shrinks to
     * 0.8, grows to 1.2 and ends at normal size within 260 ms.
     */
    private void initAnimations() {
        translateInAnimator = ObjectAnimator.ofFloat(this, "translationY", GiftLayoutUtils.getPanelHeight(), 0.0f);
        translateInAnimator.setDuration(100L);
        translateInAnimator.setInterpolator(new DecelerateInterpolator());
        translateInAnimator.addListener(inListener);
        translateOutAnimator = ObjectAnimator.ofFloat(this, "translationY", 0.0f, GiftLayoutUtils.getPanelHeight());
        translateOutAnimator.setDuration(50L);
        translateOutAnimator.addListener(outListener);
        sendAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sendAnimation.setInterpolator(new CycleInterpolator(1.0f));
        sendAnimation.setDuration(260L);
        burstAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        burstAnimation.setInterpolator(new CycleInterpolator(1.0f));
        burstAnimation.setDuration(260L);
    }

    /**
     * Type 1 opens the payment screen directly, type 2 asks for confirmation first, and any other
     * type does nothing.
     */
    final void onRechargeClick() {
        if (type == 1) {
            PayHelper.gotoPaymentActivity(context);
        } else if (type == 2) {
            showRechargeDialog();
        }
    }

    /**
     * 显示连送倒计时按钮
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new GiftCountDownTimer(this, 3000L, 100L);
        burstView.setVisibility(VISIBLE);
        burstView.setText("30");
        sendButton.setVisibility(GONE);
        countDownTimer.start();
    }

    /**
     * Shows the cached balance at once, then fetches the current one through getAccount. A
     * negative cached value is stored in balance but not displayed.
     */
    final void refreshBalance() {
        balance.set(WalletBalanceStore.getCachedBalance(UserUtils.getUserId()));
        if (balance.get() >= 0 && balanceText != null) {
            balanceText.setText(String.valueOf(balance.get()));
        }
        getAccount();
    }

    @Override
    public void onGiftDeselected() {
        // Only disables sending; sendState keeps the last selection.
        sendButton.setEnabled(false);
    }

    /**
     * 把dettach掉
     */
    public void attach(Context context) {
        // Reverses the context and detached changes made by release, but not the cleared feedId,
        // so setFeedId must be called again before gifts or red packets can be sent.
        this.context = context;
        detached = false;
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * 选中收主播
     */

    public void selectReceiver(AuthorBean receiver) {
        // Ignores a null receiver, an empty uid or a gone context; otherwise LoginListener
        // receives the receiver once the login check completes.
        if (receiver == null || TextUtils.isEmpty(receiver.uid) || isContextGone()) {
            return;
        }
        LoginChecker.checkLogin(context, new LoginListener(this, receiver));
    }

    /**
     * 选中礼物
     */
    @Override
    public void onGiftSelected(GiftBean gift) {
        // Red packets go to the current receiver. Ordinary gifts enable sending once the context
        // and feed id checks pass. The world-gift notice is shown for the first three selections
        // only, using a counter kept in preferences.
        if (gift == null) {
            return;
        }
        if (gift.isRedPacket()) {
            //发红包
            sendRedPacket(receiver);
        } else if (gift.isGift()) {
            if (isContextGone()) {
                ToastUtils.showShort(AppConfig.getAppContext(), "直播已结束，无法送礼物");
                hideGiftView();
            } else if (TextUtils.isEmpty(feedId)) {
                ToastUtils.showShort(AppConfig.getAppContext(), "直播间信息获取失败，请稍后重试");
            } else {
                if (gift.isWorldGift()) {
                    int count = PreferenceManager.getInt("w_g_t_t_t", 0);
                    if (count < 3) {
                        count++;
                        PreferenceManager.setInt("w_g_t_t_t", count);
                        ToastUtils.showCustomToast(AppConfig.getAppContext(), "此礼物为世界礼物(折损50%)，赠送所有直播间广播", false);
                    }
                }
                sendButton.setEnabled(true);
                // Selecting the same gift again keeps the current streak; switching to another
                // gift ends the countdown and resets every repeat field.
                if (!TextUtils.equals(sendState.giftId, gift.giftid)) {
                    //切换了礼物，重置连送状态
                    if (countDownTimer != null) {
                        // onFinish is called directly so the timer's end handling runs
                        // immediately, and cancel then stops any further ticks.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    sendState.giftId = gift.giftid;
                    sendState.gift = gift;
                    sendState.repeatId = generateRepeatId();
                    sendState.repeatCount = 0;
                    sendState.lastSendTime = 0;
                }
            }
        } else {
            ToastUtils.showShort(AppConfig.getAppContext(), "暂不支持的礼物类型，请升级到最新版！");
        }
    }

    @Override
    public void onReset() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        sendState.gift = null;
        sendState.lastSendTime = 0;
        sendState.giftId = "";
        sendState.repeatCount = 0;
        sendState.repeatId = "";
        sendButton.setEnabled(false);
    }

    /**
     * 隐藏礼物界面
     */
    public void hideGiftView() {
        // The slide-out runs only when the panel isn't already INVISIBLE, but the red packet
        // dialog is dismissed either way.
        if (getVisibility() != View.INVISIBLE) {
            translateOutAnimator.start();
        }
        if (redPacketHelper != null) {
            redPacketHelper.dismiss();
        }
    }

    /**
     * 显示
     *
     * @return 是否正在显示
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollController.setCanScroll(false);
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.setCanScroll(true);
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public String generateRepeatId() {
        String anchor = type == 2 ? UserUtils.getUserId() : anchorUid;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int j = (int) (Math.random() * 10);
            sb.append(j);
        }
        return "@" + UserUtils.getUserId() + anchor + feedId + System.currentTimeMillis() + sb.toString();
    }

    /**
     * The dialog is created once and reused, so the analytics event is logged only when it is
     * first built; later calls only show it again if it is not already showing.
     */
    public void showNotEnoughBalanceDialog() {
        if (dialog == null) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_show_no_enough_dialog");
            dialog = new CustomDialog(getContext()).setTitle("余额不足").setContent("当前余额不足，充值才可以继续送礼物，是否去充值？").setOkText("充值").setCancelText("取消").setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onCLickOk() {
                    onRechargeClick();
                }

                @Override
                public void onClickCancel() {
                }
            });
            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Builds a new confirmation dialog on every call, unlike showNotEnoughBalanceDialog.
     */
    public void showRechargeDialog() {
        new CustomDialog(context).setTitle("充值会暂停当前直播，\n是否继续充值？").setOnClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onCLickOk() {
                PayHelper.gotoPaymentActivity(context);
            }

            @Override
            public void onClickCancel() {
            }
        }).show();
    }

    /**
     * After this call, isContextGone returns true and the empty feedId blocks sending until attach
     * and setFeedId are called.
     */
    public void release() {
        hideGiftView();
        if (redPacketHelper != null) {
            redPacketHelper = null;
        }
        if (EventBusManager.isRegistered(this)) {
            EventBusManager.unregister(this);
        }
        feedId = "";
        detached = true;
        context = null;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.layout_recharge) {
            //去充值
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "payment_btn_click");
            onRechargeClick();
        } else if (viewId == R.id.circle_burst_view) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_burst_click");
            sendGift(v);
            v.clearAnimation();
            v.startAnimation(burstAnimation);
        } else if (viewId == R.id.tv_send) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_click");
            sendGift(v);
        } else {
            hideGiftView();
        }
    }

    /**
     * Fetches the wallet again after every charge result posted on the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargeResult chargeResult) {
        getAccount();
    }

    /**
     * 不让穿透listView导致listView滚动
     *
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    /**
     * Forwards the count to an existing red packet launcher; a launcher created later receives the
     * stored value in sendRedPacket.
     */
    public void setCurrentWatcherCount(int watcherCount) {
        this.watcherCount = watcherCount;
        if (redPacketHelper != null) {
            redPacketHelper.setWatcherCount(watcherCount);
        }
    }

    /**
     * An empty or null feed id blocks gift sending and red packets with a toast.
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setOnGiftCallBack(GiftListener listener) {
        this.listener = listener;
    }

    public void setScrollController(ScrollController scrollController) {
        this.scrollController = scrollController;
    }

    /**
     * Controls the type-dependent branches in recharge, red packets and generateRepeatId; 1 is the
     * default.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Host callbacks registered through setOnGiftCallBack and stored in the listener field.
     */
    public interface GiftListener {
        void onChatReceived(ChatBean bean);

        void onChatSent(ChatBean bean);

        void onGiftSent(GiftBean gift, int repeatNum, String sender, ChatBean chat);

        void onGiftReset();

        void onSendDisabled();
    }
}
