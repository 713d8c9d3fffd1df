/*
 * Gate shown over a private live room that decides how the viewer may get in. setData takes a
 * FocusInfo, keeps its author and feed, and fills one panel chosen by the feed's privacy type: a
 * password entry with a request-password sub panel, a ticket purchase panel fed by the cached
 * wallet balance, or a level panel that checks access at once. Access is settled by network
 * requests whose replies go to WatchCheckListener, BuyTicketResponseListener and
 * WalletRefreshListener, and the requesting flag lets only one check or purchase start at a time.
 * EventBus delivers top-up results and outgoing private-message states, so release must be called
 * to unregister.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.UserHttpManager2;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.JsonRequest;
import com.bralefen.sdk.hjbase.network.Request.PocketRequest;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.bean.MessageBean;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;
import com.bralefen.sdk.user.login.LoginChecker;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view is its own click listener; every clickable child is routed to onClick, which tells them
 * apart by id.
 */
public class SecretLiveView extends RelativeLayout implements View.OnClickListener {

    /**
     * 本页面操作回调接口
     */
    public interface PrivacyLiveListener {
        /**
         * 进入失败
         */
        void onEnterFailed();

        /**
         * 请求失败
         *
         * @param httpError
         * @param errno
         * @param errmsg
         */
        void onRequestFailed(HttpError httpError, int errno, String errmsg);

        /**
         * @param type
         * @param raw
         * @param uid
         * @param extra
         */
        void onLoginSuccess(String type, String raw, String uid, String extra);

        /**
         * 进入直播
         */
        void onBackRequested();
    }

    /**
     * Receives the close, failure, login and back notices; it is set directly or through
     * setPrivacyLiveCallBack, and notifyClose skips the call while it is null.
     */
    public PrivacyLiveListener listener;

    /**
     * Set in init and cleared by release; isActivityAlive casts it to Activity, so the view
     * expects to be created with an Activity context.
     */
    Context context;

    /**
     * 当前主播信息
     */
    private AuthorBean author;

    /**
     * 关注信息
     */
    FocusInfo focusInfo;

    /**
     * feed信息
     */
    private FeedInfo feedInfo;

    /**
     * 私密信息
     */
    PrivacyInfo privacyInfo;

    /**
     * 是否已释放
     */
    private boolean destroyed = false;

    /**
     * 直播状态，默认为true
     */
    boolean liveState = true;

    /**
     * 请求进行中
     */
    boolean requesting;

    /**
     * 通用控件：关闭按钮
     */
    private Button closeButton;

    /**
     * 输入密码布局
     */
    private View passwordLayout;

    /**
     * 输入密码框
     */
    private EditText passwordEdit;

    /**
     * 密码错误
     */
    TextView passwordErrorText;

    /**
     * 没有密码提示
     */
    private TextView passwordNoPwdText;

    /**
     * 向主播求密码
     */
    private TextView passwordAskText;

    /**
     * 密码观看直播
     */
    Button passwordWatchButton;

    /**
     * 主播头像
     */
    private RoundedImageView passwordHeadImage;

    /**
     * 主播名称
     */
    private TextView passwordNameText;

    /**
     * 输入密码布局监听器
     */
    TextWatcher passwordWatcher = new PasswordWatcher(this);

    /**
     * 请求密码布局
     */
    private View requestPasswordLayout;

    /**
     * 主播名称
     */
    private TextView requestPasswordNameText;

    /**
     * 请求密码输入框
     */
    private EditText requestPasswordEdit;

    /**
     * 发送请求
     */
    Button requestPasswordSendButton;

    /**
     * 已输入字符数量
     */
    TextView requestPasswordNumText;

    /**
     * 去逛逛别的
     */
    private TextView requestPasswordBackText;
    /**
     * 发送请求密码Layout
     */
    private View beforeSendLayout;
    /**
     * 正在发送Layout
     */
    private View sendingLayout;
    /**
     * 发送成功Layout
     */
    private View sendSuccessLayout;
    /**
     * 发送失败Layout
     */
    private View sendFailureLayout;

    /**
     * 请求密码输入框监听器
     */
    TextWatcher requestPasswordWatcher = new InputCountWatcher(this);

    /**
     * 门票布局
     */
    private View ticketLayout;

    /**
     * 门票价钱
     */
    private TextView ticketPriceText;

    /**
     * 立即充值
     */
    private TextView ticketRechargeText;

    /**
     * 花椒豆余额
     */
    private TextView ticketBalanceText;

    /**
     * 付费观看
     */
    private Button ticketWatchButton;

    /**
     * 主播头像
     */
    private RoundedImageView ticketHeadImage;

    /**
     * 主播名称
     */
    private TextView ticketNameText;

    /**
     * 等级布局
     */
    private View levelLayout;

    /**
     * 主播头像
     */
    private RoundedImageView levelHeadImage;

    /**
     * 主播名称
     */
    private TextView levelNameText;

    /**
     * 等级要求
     */
    private TextView levelLimitText;

    /**
     * 用户等级
     */
    private TextView levelNumText;

    /**
     * 返回
     */
    private Button levelBackButton;

    /**
     * All three constructors end in init, so each instance registers on EventBus and inflates its
     * layout once.
     */
    public SecretLiveView(Context context) {
        super(context);
        init(context);
    }

    public SecretLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecretLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 发送请求密码文字状态
     *
     * @param status
     */
    private void updatePasswordState(int status) {
        // Status 1 disables the ask label while the message is being sent, 2 shows it as sent, and
        // 3 restores the ask prompt; other values change nothing. The tag keeps the last settled
        // status, 2 or 3, and status 1 leaves it as it was. Nothing happens until
        // showPasswordLayout has found the label.
        if (passwordAskText != null) {
            if (status == 1) {
                passwordAskText.setText("密码请求发送中...");
                passwordAskText.setEnabled(false);
            } else if (status == 2) {
                passwordAskText.setText("密码请求已发送,去私信查看");
                passwordAskText.setEnabled(true);
                passwordAskText.setTag(2);
            } else if (status == 3) {
                passwordAskText.setText("向主播求密码");
                passwordAskText.setEnabled(true);
                passwordAskText.setTag(3);
            }
        }
    }

    private void init(Context context) {
        // greenrobot EventBus throws when the same subscriber registers twice, so registration is
        // checked first.
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
        this.context = context;
        // The layout is inflated into this view, so every later findViewById searches only its
        // children.
        inflate(context, R.layout.hj_ui_live_interact_secret_live_view, this);
        destroyed = false;
    }

    private void hideKeyboard(View view) {
        // The keyboard is closed for the window of the given view, which must be attached to have
        // a token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void applyFocusInfo(FocusInfo info) {
        // Works only after setData has stored a FocusInfo. Author and feed are replaced only by
        // non-null values from the new info, so a later call that lacks them keeps the earlier
        // ones.
        if (this.focusInfo == null) {
            return;
        }
        if (info != null && info.author != null) {
            author = info.author;
        }
        if (info != null && info.feed != null) {
            feedInfo = info.feed;
        }
        // The gate becomes visible before the completeness checks, so a reply without author, feed
        // or privacy info leaves it shown with no panel filled in.
        setVisibility(VISIBLE);
        if (author == null || feedInfo == null) {
            return;
        }
        privacyInfo = feedInfo.privacy_info;
        if (privacyInfo == null) {
            return;
        }

        // Exactly one panel is filled per privacy type; any other type fills none but still wires
        // the close button below.
        if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.PASSWORD) {
            showPasswordLayout();
        } else if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.TICKET) {
            showTicketLayout();
        } else if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.LEVEL) {
            showLevelLayout();
        }

        closeButton = (Button) findViewById(R.id.layout_close);
        closeButton.setOnClickListener(this);
    }

    private void showPasswordLayout() {
        // Views are found on the first call only and kept in fields for later calls.
        if (passwordLayout == null) {
            passwordLayout = findViewById(R.id.password_layout);
            passwordEdit = (EditText) findViewById(R.id.password_et);
            passwordErrorText = (TextView) findViewById(R.id.password_error_tv);
            passwordNoPwdText = (TextView) findViewById(R.id.password_no_pwd_tv);
            passwordAskText = (TextView) findViewById(R.id.password_ask_for_tv);
            passwordWatchButton = (Button) findViewById(R.id.password_watch_live_btn);
            passwordHeadImage = (RoundedImageView) findViewById(R.id.password_head_iv);
            passwordNameText = (TextView) findViewById(R.id.password_name_tv);
        }
        passwordAskText.setOnClickListener(this);
        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordWatchButton.setOnClickListener(this);
        passwordHeadImage.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

        // Type 1 restores the ask label from a preference whose key joins user id and relateid, so
        // user "7" and feed "88" read "REQUEST_PASSWORD_788", the flag onEventMainThread sets once
        // a request is sent. Type 2 hides the ask controls entirely.
        if (focusInfo.type == 1) {
            boolean isRequest = PreferenceManager.getBoolean("REQUEST_PASSWORD_" + UserUtils.getUserId() + feedInfo.relateid, false);
            if (isRequest) {
                updatePasswordState(2);
            } else {
                updatePasswordState(3);
            }
        } else if (focusInfo.type == 2) {
            passwordAskText.setVisibility(View.INVISIBLE);
            passwordNoPwdText.setVisibility(View.INVISIBLE);
            passwordAskText.setEnabled(false);
        }

        passwordNameText.setText(author.getVerifiedName());
        ImageHelper.displayImage(author.avatar, passwordHeadImage, BitmapUtils.getHeaderImageOptions());
        passwordLayout.setVisibility(VISIBLE);

        // The request-password panel is bound together with the password panel but starts hidden;
        // updateRequestPasswordState switches between the two.
        if (requestPasswordLayout == null) {
            requestPasswordLayout = findViewById(R.id.request_password_layout);
            requestPasswordNameText = (TextView) findViewById(R.id.request_password_name_tv);
            requestPasswordEdit = (EditText) findViewById(R.id.request_password_et);
            requestPasswordSendButton = (Button) findViewById(R.id.request_password_send_btn);
            requestPasswordNumText = (TextView) findViewById(R.id.request_password_et_num_tv);
            requestPasswordBackText = (TextView) findViewById(R.id.request_password_back_tv);
            beforeSendLayout = findViewById(R.id.request_password_before_send_layout);
            sendingLayout = findViewById(R.id.request_password_sending_layout);
            sendSuccessLayout = findViewById(R.id.request_password_send_success_layout);
            sendFailureLayout = findViewById(R.id.request_password_send_failure_layout);
        }
        //主播姓名
        requestPasswordNameText.setText(String.format(context.getString(R.string.hj_ui_secret_setting), author.getVerifiedName()));
        // The watcher is added before the prefilled message is set, so requestPasswordWatcher also
        // sees that initial text.
        requestPasswordEdit.addTextChangedListener(requestPasswordWatcher);
        requestPasswordEdit.setText(String.format(context.getString(R.string.hj_ui_secret_pwd_content), author.getVerifiedName()));
        //发送请求
        requestPasswordSendButton.setOnClickListener(this);
        requestPasswordBackText.setOnClickListener(this);
        requestPasswordLayout.setOnClickListener(this);
        requestPasswordLayout.setVisibility(GONE);
    }

    /**
     * 发送请求密码状态
     *
     * @param state
     */
    private void updateRequestPasswordState(int state) {
        // States: 1 goes back to the password panel, 2 is the compose step, 3 is sending with the
        // send button disabled, 4 is sent with the button turned into a go-to-messages action, and
        // 5 is failed with a resend button. The views are null-checked because only
        // showPasswordLayout looks them up. onClick later reads which step is visible from these
        // same visibilities.
        if (state == 1) {
            if (passwordLayout != null) passwordLayout.setVisibility(VISIBLE);
            if (requestPasswordLayout != null) requestPasswordLayout.setVisibility(GONE);
        } else if (state == 2) {
            if (passwordLayout != null) passwordLayout.setVisibility(GONE);
            if (requestPasswordLayout != null) requestPasswordLayout.setVisibility(VISIBLE);
            if (beforeSendLayout != null) beforeSendLayout.setVisibility(VISIBLE);
            if (sendingLayout != null) sendingLayout.setVisibility(GONE);
            if (requestPasswordBackText != null) requestPasswordBackText.setVisibility(VISIBLE);
            if (sendSuccessLayout != null) sendSuccessLayout.setVisibility(GONE);
            if (sendFailureLayout != null) sendFailureLayout.setVisibility(GONE);
        } else if (state == 3) {
            if (passwordLayout != null) passwordLayout.setVisibility(GONE);
            if (requestPasswordLayout != null) requestPasswordLayout.setVisibility(VISIBLE);
            if (beforeSendLayout != null) beforeSendLayout.setVisibility(GONE);
            if (sendingLayout != null) sendingLayout.setVisibility(VISIBLE);
            if (requestPasswordBackText != null) requestPasswordBackText.setVisibility(GONE);
            if (requestPasswordSendButton != null) {
                requestPasswordSendButton.setEnabled(false);
                requestPasswordSendButton.setText("发送请求");
            }
            if (sendSuccessLayout != null) sendSuccessLayout.setVisibility(GONE);
            if (sendFailureLayout != null) sendFailureLayout.setVisibility(GONE);
        } else if (state == 4) {
            if (passwordLayout != null) passwordLayout.setVisibility(GONE);
            if (requestPasswordLayout != null) requestPasswordLayout.setVisibility(VISIBLE);
            if (beforeSendLayout != null) beforeSendLayout.setVisibility(GONE);
            if (sendingLayout != null) sendingLayout.setVisibility(GONE);
            if (requestPasswordBackText != null) {
                requestPasswordBackText.setVisibility(VISIBLE);
                requestPasswordBackText.setText("去逛逛别的");
                requestPasswordBackText.setTextColor(Color.parseColor("#ffd600"));
            }
            if (requestPasswordSendButton != null) {
                requestPasswordSendButton.setEnabled(true);
                requestPasswordSendButton.setText("前往私信");
            }
            if (sendSuccessLayout != null) sendSuccessLayout.setVisibility(VISIBLE);
            if (sendFailureLayout != null) sendFailureLayout.setVisibility(GONE);
        } else if (state == 5) {
            if (passwordLayout != null) passwordLayout.setVisibility(GONE);
            if (requestPasswordLayout != null) requestPasswordLayout.setVisibility(VISIBLE);
            if (beforeSendLayout != null) beforeSendLayout.setVisibility(GONE);
            if (sendingLayout != null) sendingLayout.setVisibility(GONE);
            if (requestPasswordBackText != null) {
                requestPasswordBackText.setVisibility(VISIBLE);
                requestPasswordBackText.setText("去逛逛别的");
                requestPasswordBackText.setTextColor(Color.parseColor("#ffd600"));
            }
            if (requestPasswordSendButton != null) {
                requestPasswordSendButton.setEnabled(true);
                requestPasswordSendButton.setText("重新发送");
            }
            if (sendSuccessLayout != null) sendSuccessLayout.setVisibility(GONE);
            if (sendFailureLayout != null) sendFailureLayout.setVisibility(VISIBLE);

        }
    }

    private void showTicketLayout() {
        // Like the password panel, ticket views are looked up on the first call and cached.
        if (ticketLayout == null) {
            ticketLayout = findViewById(R.id.ticket_layout);
            ticketPriceText = (TextView) findViewById(R.id.ticket_price_tv);
            ticketRechargeText = (TextView) findViewById(R.id.ticket_recharge_tv);
            ticketBalanceText = (TextView) findViewById(R.id.ticket_hjd_balance_tv);
            ticketWatchButton = (Button) findViewById(R.id.ticket_watch_live_btn);
            ticketHeadImage = (RoundedImageView) findViewById(R.id.ticket_head_iv);
            ticketNameText = (TextView) findViewById(R.id.ticket_name_tv);
        }
        ticketRechargeText.setOnClickListener(this);
        ticketWatchButton.setOnClickListener(this);
        ticketHeadImage.setOnClickListener(this);
        // The price is shown as the raw number from privacyInfo, the same value the balance checks
        // compare against.
        ticketPriceText.setText(String.valueOf(privacyInfo.price));
        ticketNameText.setText(author.getVerifiedName());
        ImageHelper.displayImage(author.avatar, ticketHeadImage, BitmapUtils.getHeaderImageOptions());

        // The cached balance is shown at once and a wallet refresh is requested before the panel
        // is made visible.
        refreshAccount();
        ticketLayout.setVisibility(VISIBLE);
    }

    /**
     * refreshBalance uses the balance already stored for the current user; getAccount then asks
     * the server, and WalletRefreshListener handles the reply.
     */
    private void refreshAccount() {
        refreshBalance();
        getAccount();
    }

    /**
     * Returns true when the view has been released, when context is null, or when the Activity is
     * finishing; it returns false only while an unfinished Activity is attached.
     */
    final boolean isActivityAlive() {
        if (destroyed) {
            return true;
        }
        return context != null ? ((Activity) context).isFinishing() : true;
    }

    private void showLevelLayout() {
        // The whole gate is hidden here, overriding the VISIBLE set by applyFocusInfo, and the
        // access check is sent right away without a user tap.
        setVisibility(View.GONE);
        if (levelLayout == null) {
            levelLayout = findViewById(R.id.level_layout);
            levelLimitText = (TextView) findViewById(R.id.level_limit_tv);
            levelNumText = (TextView) findViewById(R.id.level_num_tv);
            levelBackButton = (Button) findViewById(R.id.level_back_btn);
            levelHeadImage = (RoundedImageView) findViewById(R.id.level_head_iv);
            levelNameText = (TextView) findViewById(R.id.level_name_tv);
        }
        levelHeadImage.setOnClickListener(this);
        levelBackButton.setOnClickListener(this);
        levelNameText.setText(author.getVerifiedName());
        levelLimitText.setText(String.valueOf(privacyInfo.level));
        // The user's own level is formatted into a resource string next to the required level from
        // privacyInfo.
        levelNumText.setText(String.format(context.getString(R.string.hj_ui_secret_level), UserUtils.getUserLevel()));
        ImageHelper.displayImage(author.avatar, levelHeadImage, BitmapUtils.getHeaderImageOptions());

        levelLayout.setVisibility(VISIBLE);
        checkPrivacyAndWatch();
    }

    /**
     * Both steps compare the cached balance of the current user with the ticket price.
     */
    private void refreshWalletViews() {
        updateBalanceColor();
        updateWatchEnabled();
    }

    private void getAccount() {
        // The wallet request is only started here; WalletRefreshListener is given this view to
        // apply the reply.
        UserHttpManager2.getInstance().getWallet(new WalletRefreshListener(this));
    }

    private void updateBalanceColor() {
        if (ticketBalanceText != null) {
            // Only a balance strictly below the price counts as short, so a balance of 10 against
            // a price of 10 keeps the second color while 9 switches to the first.
            if (WalletBalanceStore.getBalance(UserUtils.getUserId()) < privacyInfo.price) {
                ticketBalanceText.setTextColor(Color.parseColor("#ff6969"));
            } else {
                ticketBalanceText.setTextColor(Color.parseColor("#7fffffff"));
            }
        }
    }

    private void updateWatchEnabled() {
        if (ticketWatchButton != null) {
            // Same boundary as the color: the watch button is disabled only when the balance is
            // below the price.
            if (WalletBalanceStore.getBalance(UserUtils.getUserId()) < privacyInfo.price) {
                ticketWatchButton.setEnabled(false);
            } else {
                ticketWatchButton.setEnabled(true);
            }
        }
    }

    private void gotoPayment() {
        PayHelper.gotoPaymentActivity(context);
    }

    final void refreshBalance() {
        if (ticketBalanceText != null) {
            // The balance text is formatted through ThemeManager with this view's own context, and
            // then the color and button state follow.
            ticketBalanceText.setText(ThemeManager.getInstance().getString(getContext(), R.string.hj_ui_secret_hjd_balance, WalletBalanceStore.getBalance(UserUtils.getUserId())));
        }

        refreshWalletViews();
    }

    private void buyTicket() {
        // A missing connection is reported by toast and returns before requesting is set, so the
        // user can simply tap again.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(context, R.string.hj_ui_network_disabled);
            return;
        }
        // A purchase or privacy check already in flight blocks a second one, since both methods
        // share this flag.
        if (requesting) {
            return;
        }
        requesting = true;
        final BuyTicketResponseListener listener = new BuyTicketResponseListener(this);
        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);
        final String url = HttpUtils.formatUrlByMethod("http://api.live.example/api/?sdk_module=payment&sdk_method=ticket.buy", params);
        LogUtils.d("SecretLiveView", "refreshTicketPage:url:", url);
        PocketRequest request = new PocketRequest(url, listener);
        // relateid and author uid are sent as integers, so both must be numeric strings;
        // Integer.parseInt throws NumberFormatException otherwise.
        request.addSecurityPostParameter("create_time", feedInfo.publishtime);
        request.addSecurityPostParameter("feedid", Integer.parseInt(feedInfo.relateid));
        request.addSecurityPostParameter("receiver", Integer.parseInt(author.uid));
        request.addSecurityPostParameter("giftid", 1194);
        // Built by joining user id, author uid and the current milliseconds, so "12", "34" and
        // 5000 give "12345000", and repeated attempts differ by time.
        request.addSecurityPostParameter("dcsn", UserUtils.getUserId() + author.uid + System.currentTimeMillis());
        // Comes from setLiveState and is true unless the host changed it.
        request.addSecurityPostParameter("live", liveState);
        HttpClient.addRequest(request);
    }

    /**
     * Used by both the password watch button and the level panel. Only relateid is sent for level
     * rooms; for password rooms the typed text goes along as ticket.
     */
    final void checkPrivacyAndWatch() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(context, R.string.hj_ui_network_disabled);
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        final WatchCheckListener listener = new WatchCheckListener(this);
        final Map<String, String> params = new HashMap<>();
        params.put("relateid", feedInfo.relateid);
        if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.PASSWORD) {
            // For PASSWORD rooms applyFocusInfo has already run showPasswordLayout, which found
            // passwordEdit.
            params.put("ticket", passwordEdit.getText().toString());
        }
        String url = HttpUtils.formatUrlByMethod("http://api.live.example/api/?sdk_module=live&sdk_method=privacy.check", params);
        JsonRequest request = new JsonRequest(0, url, listener);
        HttpClient.addRequest(request);
        //地址中带有密码，只记录relateid
        LogUtils.d("SecretLiveView", "gotoWatchLiveByCheck:relateid:", feedInfo.relateid);
    }

    /**
     * Only valid after the password panel has been set up, since passwordErrorText is found there.
     */
    final void showPasswordError() {
        passwordErrorText.setVisibility(VISIBLE);
    }

    /**
     * The login check result goes to LoginResultListener, which is built around this view.
     */
    private void openLogin() {
        LoginChecker.checkLogin(context, new LoginResultListener(this));
    }

    /**
     * Closing is reported as onEnterFailed, the same callback used when entry fails.
     */
    private void notifyClose() {
        if (listener != null) listener.onEnterFailed();
    }

    /**
     * Must be called when the host is done with the view: it stops EventBus delivery, drops the
     * context and marks the view destroyed, so isActivityAlive returns true.
     */
    public void release() {
        if (EventBusManager.isRegistered(this)) {
            EventBusManager.unregister(this);
        }
        context = null;
        destroyed = true;
    }

    public void setData(FocusInfo focusInfo) {
        // The info is stored before it is applied, since applyFocusInfo does nothing while
        // focusInfo is null.
        this.focusInfo = focusInfo;
        applyFocusInfo(this.focusInfo);
    }

    /**
     * Call before a ticket purchase; buyTicket sends this value as the live parameter.
     */
    public void setLiveState(boolean liveState) {
        this.liveState = liveState;
    }

    public void setPrivacyLiveCallBack(PrivacyLiveListener privacyLiveListener) {
        this.listener = privacyLiveListener;
    }

    @Override
    public void onClick(View v) {
        // The request panel's send and back controls read the current step from which sub layouts
        // are shown, using isShown, which also needs every ancestor visible, rather than from a
        // stored state. The send button reaches openLogin only in the sent step; in the compose
        // and failed steps its click does nothing here.
        int id = v.getId();
        if (id == R.id.layout_close) {
            // The close button and the level back button both report through notifyClose.
            notifyClose();
        } else if (id == R.id.password_ask_for_tv) {
            //不做处理
        } else if (id == R.id.password_watch_live_btn) {
            checkPrivacyAndWatch();
        } else if (id == R.id.ticket_watch_live_btn) {
            buyTicket();
        } else if (id == R.id.ticket_recharge_tv) {
            gotoPayment();
        } else if (id == R.id.password_head_iv
                || id == R.id.ticket_head_iv
                || id == R.id.level_head_iv) {
            //不做处理
        } else if (id == R.id.password_layout) {
            // Tapping a panel's background hides the keyboard for that panel's input field.
            hideKeyboard(passwordEdit);
        } else if (id == R.id.request_password_layout) {
            hideKeyboard(requestPasswordEdit);
        } else if (id == R.id.request_password_send_btn) {
            //获取发送状态
            if (!beforeSendLayout.isShown()
                    && !sendFailureLayout.isShown()
                    && sendSuccessLayout.isShown()) {
                //可以判断去私信
                openLogin();
            }
        } else if (id == R.id.request_password_back_tv) {
            // In the compose step the back text returns to the password panel; after a success or
            // failure it closes the gate, and during sending it is hidden.
            if (beforeSendLayout.isShown()) {
                updateRequestPasswordState(1);
            } else if (sendSuccessLayout.isShown()
                    || sendFailureLayout.isShown()) {
                notifyClose();
            }
        } else if (id == R.id.level_back_btn) {
            notifyClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargeResult result) {
        // A finished top-up refreshes the shown balance and asks the server again; before the
        // ticket panel exists each view update is skipped, but the wallet request is still made.
        refreshAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageBean bean) {//收到IM私信消息
        // Only outgoing messages whose uid equals the current author's drive the ask label.
        if (bean != null && author != null && bean.getUid().equals(author.uid)) {
            LogUtils.d("qrs_chat", "消息广播--收到自己消息状态-- msgBean---" + bean);
            if (bean.isOutgoing()) {
                // The status values follow the log text: 0 sending, 1 sent, 2 failed and 3
                // recalled, which is only logged.
                switch (bean.getStatus()) {
                    case 0:
                        LogUtils.d("chat", "消息广播--收到自己消息状态--发送中---" + bean.getId());
                        updatePasswordState(1);
                        break;
                    case 1:
                        LogUtils.d("chat", "消息广播--收到自己消息状态--发送成功---" + bean.getId());
                        updatePasswordState(2);
                        // Persisting the sent flag lets showPasswordLayout show the sent label
                        // again the next time this user opens this room.
                        PreferenceManager.setBoolean("REQUEST_PASSWORD_" + UserUtils.getUserId() + feedInfo.relateid, true);
                        break;
                    case 2:
                        LogUtils.d("chat", "消息广播--收到自己消息状态--发送失败---getId==" + bean.getId());
                        LogUtils.d("chat", "消息广播--收到自己消息状态--发送失败---errorcode==" + bean.getErrorcode());
                        updatePasswordState(3);
                        // Error code 1615 gets its own toast about being blocked; every other
                        // failure asks the user to retry.
                        if (bean.getErrorcode() == 1615) {
                            ToastUtils.showShort(context, "您已被主播拉黑");
                        } else {
                            ToastUtils.showShort(context, "密码请求发送失败，请重试");
                        }
                        break;
                    case 3:
                        LogUtils.d("chat", "消息广播--收到自己消息状态--已撤回msgid=" + bean.getId());
                        break;
                }
            }
        }
    }
}
