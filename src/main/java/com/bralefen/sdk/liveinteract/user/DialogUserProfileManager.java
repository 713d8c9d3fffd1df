/*
 * Shows a profile card for a tapped user in a live room, chat or replay. It uses an externally
 * supplied card if one is registered, a separate card when viewing oneself, and otherwise its own
 * dialog. For the own dialog, a showDialogFor* entry point records who is viewed and in which
 * role. showProfile then inflates the views once, resets them to placeholders, toggles the dialog
 * and requests the profile; the request's callback fills author and calls bindAuthor. Kick,
 * silence, report and blacklist actions go through sibling callback classes that read this
 * object's package-private fields. Follow results arrive as EventBus events.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.user.login.LoginChecker;
import com.bralefen.views.CustomDialog;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogUserProfileManager implements View.OnClickListener {
    public static final int REQUEST_CODE_FOR_PROFILE = 50005;
    private static final String TAG = DialogUserProfileManager.class.getSimpleName();

    /** 在聊天室 */
    public static final int FROM_CHAT = 1;
    /** 直播中 */
    public static final int FROM_LIVING = 2;
    /** 重播中 */
    public static final int FROM_REPLAY = 3;
    /**
     * Starts at 0, which matches none of the FROM_* constants, so the card behaves as in a live or
     * chat room until setFromWhere passes FROM_REPLAY.
     */
    private int fromWhere = 0;

    /**
     * Id and name of the viewed user. Every showDialogFor* call overwrites them, and callbacks and
     * confirm dialogs read them when an action runs, so actions target the most recently shown
     * user.
     */
    String userId;
    String userName;
    private String phoneModel; // 手机型号
    private Dialog dialog = null;
    private Activity activity = null;
    private String roomId = "";
    private AuthorBean guardAuthor; // 守护者信息
    private String hostLocation = ""; // 主播位置信息，只为聊天室观看直播的观众使用
    /**
     * Created on the first self view and then reused, so its host flag stays fixed to the lookType
     * of that first call.
     */
    private ProfileCardDialog selfProfileDialog = null;

    private ReportAuchorListener reportListener = null;
    private OnClickGiftListener giftListener = null;
    KickUserListener kickListener = null;
    OnClickToSayListener sayListener = null;

    private UserHttpManager userHttpManager;

    /**
     * Viewer and viewed role pair. It decides which action buttons, which location source and
     * whether the phone model row the card shows.
     */
    public enum ProfileLookType {
        USER_LOOK_AT_USER, USER_LOOK_AT_HOST, HOST_LOOK_AT_USER
    }

    /**
     * Null until a showDialogFor* method runs; each of them sets it before showProfile reads it.
     */
    private ProfileLookType lookType;

    /**
     * constructor
     *
     * @param activity
     */
    public DialogUserProfileManager(Activity activity) {
        this.activity = activity;
        userHttpManager = UserHttpManager.getInstance();
    }

    /**
     * 用户观看直播查看别的用户个人信息
     *
     * @param userId   被查看的用户id
     * @param userName 被查看的用户name
     */
    public void showDialogForUserLookAtUser(String userId, String userName) {
        lookType = ProfileLookType.USER_LOOK_AT_USER;
        this.userId = userId;
        this.userName = userName;
        showProfile();
    }

    /**
     * 用户观看直播查看主播个人信息
     *
     * @param userId         被查看的用户id
     * @param userName       被查看的用户name
     * @param phoneModel     主播手机型号
     * @param hostLocation   主播位置信息
     */
    public void showDialogForUserLookAtHost(String userId, String userName, String phoneModel, String hostLocation) {
        // phoneModel and hostLocation are set only by this entry point, and they are only
        // displayed while lookType is USER_LOOK_AT_HOST.
        lookType = ProfileLookType.USER_LOOK_AT_HOST;
        this.userId = userId;
        this.userName = userName;
        this.phoneModel = phoneModel;
        this.hostLocation = hostLocation;
        showProfile();
    }

    /**
     * 主播查看用户个人信息
     *
     * @param userId
     * @param userName
     * @param roomId
     */
    public void showDialogForHostLookAtUser(String userId, String userName, String roomId) {
        lookType = ProfileLookType.HOST_LOOK_AT_USER;
        // kickUser and silenceUser need roomId; when it is empty, neither sends a request.
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
        showProfile();
    }

    private void showProfile() {
        // This unbraced if covers the whole if/else below, so nothing happens for a missing or
        // finishing activity.
        if (!isActivityGone())
            if (SDKCore.getInstance().mProfileCardCallback != null) {
                // When an external profile card callback is registered, it handles every case,
                // including viewing oneself.
                ProfileCardDelegate delegate = new ProfileCardDelegate(userId, userName);
                delegate.show(activity);
            } else {
                // If the viewed id equals the signed-in user's id, the self card is shown instead
                // of the generic one.
                if (TextUtils.equals(UserUtils.getUserId(), userId)) {
                    // 弹出用户信息对话框-个人
                    if (selfProfileDialog == null) {
                        selfProfileDialog = new ProfileCardDialog(activity,
                                lookType == ProfileLookType.HOST_LOOK_AT_USER);
                    }
                    selfProfileDialog.show();
                } else {
                    // 弹出用户信息对话框-他人
                    if (dialogView == null) {
                        // Views are inflated only once per manager and reused later, so
                        // refreshProfileViews must reset every field a previous user may have
                        // filled.
                        initViews();
                    }
                    // Order matters: placeholders are set and the dialog toggled before
                    // loadProfile, whose asynchronous result later overwrites them through
                    // bindAuthor.
                    refreshProfileViews();
                    toggleDialog();
                    loadProfile();
                }
            }
    }

    /**
     * 设置粉丝数量
     */
    private void setFansCount(final int fansCount) {
        if (activity == null) {
            return;
        }
        // For a count of 12, the string resource is formatted with "12" and parsed as HTML, so
        // markup in the resource styles the number.
        fansNumTv.setText(Html.fromHtml(activity.getResources().getString(R.string.hj_ui_user_profile_fans_num, String.valueOf(fansCount))));
    }

    /**
     * 设置关注的数量
     */
    private void setFocusCount(final int focusCount) {
        if (focusNumTv == null || activity == null) {
            return;
        }
        focusNumTv.setText(Html.fromHtml(activity.getResources().getString(R.string.hj_ui_user_profile_focus_num, String.valueOf(focusCount))));
    }

    private void setSignature(String sign) {
        if (TextUtils.isEmpty(sign)) {
            // An empty or null signature falls back to a default text kept in preferences.
            signatureTv.setText(PreferenceManager.getMiniCardSignature());
        } else {
            signatureTv.setText(sign);
        }
    }

    /**
     * 设置user level
     */
    private void setUserLevel(int ulevel, boolean isAnchor) {
        // -1 is the reset value passed by resetViews; it skips the update and leaves the level
        // view as it was.
        if (ulevel != -1) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setLevel(ulevel, isAnchor);
        }
    }

    private TextView silenceTv, blackTv, kickTv;
    private TextView sayTv, locationTv;
    private RoundedImageView headImage, guardHeadImage;
    private TextView nameTv, signatureTv;
    private UserLevelView levelView;
    private TextView focusNumTv, fansNumTv, userIdTv;
    private TextView phoneModelTv;
    private ImageView sexImage;
    private View dialogView, guardLayout, locationLayout, phoneModelLayout, giftSayContainer;

    private void onFollowStateChanged(boolean followed) {

    }

    private void onUserHeadClicked(String userId) {

    }

    // 对话框
    private void toggleDialog() {
        if (dialog == null) {
            // Built on the first show and reused afterwards, with the single dialogView from
            // initViews as its content.
            dialog = new Dialog(activity, R.style.hj_ui_dialog_popup_style);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            // The dialog is as wide as the screen in pixels, e.g. 1080 on a display 1080 pixels
            // wide.
            int width = activity.getApplicationContext().getResources()
                    .getDisplayMetrics().widthPixels;
            params.width = width;
            window.setAttributes(params);
        }

        // Calling this while the card is already showing closes the card instead of reopening it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private void initViews() {
        // Inflated without a parent; toggleDialog later attaches it as the dialog content.
        dialogView = LayoutInflater.from(activity).inflate(
                R.layout.hj_ui_live_interact_dialog_header_list_profile_view, null);
        headImage = (RoundedImageView) dialogView.findViewById(R.id.user_head_iv);
        nameTv = (TextView) dialogView.findViewById(R.id.username_tv);
        signatureTv = (TextView) dialogView.findViewById(R.id.signature_tv);
        focusNumTv = (TextView) dialogView.findViewById(R.id.tv_focus_num);
        fansNumTv = (TextView) dialogView.findViewById(R.id.fans_num_tv);
        silenceTv = (TextView) dialogView.findViewById(R.id.silence_tv);
        locationTv = (TextView) dialogView.findViewById(R.id.host_location_tv);
        sayTv = (TextView) dialogView.findViewById(R.id.tv_say);
        levelView = (UserLevelView) dialogView.findViewById(R.id.user_level_view);
        locationLayout = dialogView.findViewById(R.id.layout_location);

        blackTv = (TextView) dialogView.findViewById(R.id.black_tv);
        kickTv = (TextView) dialogView.findViewById(R.id.kick_tv);

        guardLayout = dialogView.findViewById(R.id.layout_guard);
        guardHeadImage = (RoundedImageView) dialogView.findViewById(R.id.img_header_guard);
        userIdTv = (TextView) dialogView.findViewById(R.id.tv_user_id);
        phoneModelLayout = dialogView.findViewById(R.id.layout_phone_model);
        phoneModelTv = (TextView) dialogView.findViewById(R.id.tv_phone_model);
        sexImage = (ImageView) dialogView.findViewById(R.id.img_sex);

        // Every clickable view routes to onClick, which dispatches on the view id; a tap on the
        // root layout closes the card.
        dialogView.findViewById(R.id.root_layout).setOnClickListener(this);
        silenceTv.setOnClickListener(this);
        headImage.setOnClickListener(this);
        nameTv.setOnClickListener(this);
        userIdTv.setOnClickListener(this);
        sayTv.setOnClickListener(this);
        blackTv.setOnClickListener(this);
        kickTv.setOnClickListener(this);
        dialogView.findViewById(R.id.tv_report).setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        giftSayContainer = dialogView.findViewById(R.id.layout_gift_say_container);
    }

    /**
     * 设置主播所在城市
     */
    private void setLocation(String location) {
        locationTv.setText(location);
        // bindAuthor sets "未知" when no location is known, and that exact text hides the whole row.
        // Any other text, including the loading placeholder, keeps the row visible.
        if (TextUtils.equals(location, "未知")) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setOnClickGiftListener(OnClickGiftListener listener) {
        giftListener = listener;
    }

    public void setKickUserListener(KickUserListener listener) {
        kickListener = listener;
    }

    public void setReportAuchorListener(ReportAuchorListener l) {
        reportListener = l;
    }

    public void setOnClickToSayListener(OnClickToSayListener l) {
        sayListener = l;
    }

    /**
     * 设置直播间id
     */
    public void setLivedid(String livedid) {
        roomId = livedid;
    }

    /**
     * 踢人
     */
    private void kickUser() {
        // Checked before any request is built, so a tap while offline only shows a toast.
        if (!NetworkUtils.isNetworkConnected(AppConfig.getAppContext())) {
            ToastUtils.showShort(AppConfig.getAppContext(),
                    AppConfig.getAppContext().getString(R.string.hj_ui_network_disabled));
            return;
        }

        if (!TextUtils.isEmpty(roomId)) {
            // The id is copied so the callback records the user this request was for, even if
            // userId changes before the response.
            final String uid = userId;
            Map<String, String> params = new HashMap<String, String>();
            params.put("rid", roomId);
            params.put("uid", uid);
            String susurl = HttpUtils.formatUrlByMethod(HttpConstant.Login.kickUser, params);
            HttpClient.addRequest(new ModelRequest<>(0, susurl, new KickUserCallback(this, uid)));
        }
    }

    /**禁言用户*/
    final void silenceUser() {
        if (!NetworkUtils.isNetworkConnected(AppConfig.getAppContext())) {
            ToastUtils.showShort(AppConfig.getAppContext(),
                    AppConfig.getAppContext().getString(R.string.hj_ui_network_disabled));
            return;
        }

        // Nothing is sent when roomId is empty; roomId comes from showDialogForHostLookAtUser or
        // setLivedid.
        if (!TextUtils.isEmpty(roomId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("rid", roomId);
            params.put("uid", userId);
            String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.silenceUser, params);
            HttpClient.addRequest(new ModelRequest<>(0, url, new SilenceUserCallback(this) ));
        }
    }

    /**加载用户Profile*/
    private void loadProfile() {
        // ProfileLoadCallback receives the result; it stores it in author and calls bindAuthor
        // only while the activity is alive.
        userHttpManager.getUser(userId, new ProfileLoadCallback(this));
        onProfileLoaded();
    }

    CustomDialog blackConfirmDialog, silenceConfirmDialog;

    private void onProfileLoaded() {

    }

    /**设置守护者头像信息*/
    private void setGuardAuthor(AuthorBean guardAuthor) {
        // Null hides the guard row; otherwise the guard's avatar is loaded into the small guard
        // image.
        this.guardAuthor = guardAuthor;
        if (null == this.guardAuthor) {
            guardLayout.setVisibility(View.GONE);
        } else {
            guardLayout.setVisibility(View.VISIBLE);
            ImageHelper.displayImage(guardAuthor.avatar, guardHeadImage, BitmapUtils.getHeaderImageOptions());
        }
    }

    public void refreshDialogByOrientation() {
        if (lookType == ProfileLookType.HOST_LOOK_AT_USER) {
        } else if (lookType == ProfileLookType.USER_LOOK_AT_HOST) {
        }
    }

    /**
     * 渲染profile信息
     */
    private void refreshProfileViews() {
        // Views are cleared first so a previously viewed user's data never shows while the new
        // profile loads.
        if (isActivityGone()) return;
        resetViews();
        userIdTv.setText("花椒号：" + userId);

        if (fromWhere == FROM_REPLAY) {
            // 重播时，不给发言
            sayTv.setVisibility(View.GONE);
            giftSayContainer.setVisibility(View.GONE);
        } else {
            sayTv.setVisibility(View.VISIBLE);
        }

        // The blacklist label and icon come from BlackManager's local set, reflecting the state at
        // the moment the card is shown.
        if (BlackManager.getInstance().isUserBlackedByMeFromSet(userId)) {
            blackTv.setText("已拉黑");
            blackTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    activity.getResources().getDrawable(R.drawable.live_interact_ic_profile_has_blacked_selector),
                    null, null);
        } else {
            blackTv.setText("拉黑");
            blackTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    activity.getResources().getDrawable(R.drawable.live_interact_ic_profile_black_selector),
                    null, null);
        }

        // 当前用户为主播并且登录了才可以踢人或禁言
        if (lookType == ProfileLookType.HOST_LOOK_AT_USER && UserManager.isLogin()) {
            kickTv.setVisibility(View.VISIBLE);
            silenceTv.setVisibility(View.VISIBLE);
        } else {
            kickTv.setVisibility(View.GONE);
            silenceTv.setVisibility(View.GONE);
        }

        // The phone model row appears only for viewers of a host, and only when a model was passed
        // in.
        if (lookType == ProfileLookType.USER_LOOK_AT_HOST) {
            // 显示手机型号
            if (TextUtils.isEmpty(phoneModel)) {
                phoneModelLayout.setVisibility(View.GONE);
            } else {
                phoneModelLayout.setVisibility(View.VISIBLE);
                phoneModelTv.setText(phoneModel);
            }
        } else {
            phoneModelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns every field to its empty state. The location placeholder depends on the role,
     * because a host's location may already be known from the chat room list.
     */
    private void resetViews() {
        setGuardAuthor(null);
        sexImage.setVisibility(View.GONE);
        headImage.setImageBitmap(null);
        headImage.a(0, 0);

        if (!TextUtils.isEmpty(userName)) {
            nameTv.setText(userName);
        } else {
            nameTv.setText("");
        }
        if (lookType == ProfileLookType.USER_LOOK_AT_HOST) {
            // 主播那里需要从聊天室列表获取位置信息显示
            if (!TextUtils.isEmpty(hostLocation)) {
                setLocation(hostLocation);
            } else {
                setLocation("位置获取中");
            }
        } else {
            setLocation("位置获取中");
        }
        setSignature("");
        setFocusCount(0);
        setFansCount(0);
        onFollowStateChanged(false);
        setUserLevel(-1, false);
    }

    /**
     * 获取到的用户信息
     */
    AuthorBean author;

    /**
     * 根据获取到的用户信息填充UI
     */
    final void bindAuthor() {
        // A null author leaves the placeholders from resetViews in place.
        if (null != author) {
            // 显示性别
            if ("F".equalsIgnoreCase(author.gender)) {
                sexImage.setVisibility(View.VISIBLE);
                sexImage.setImageResource(R.drawable.hj_ui_ic_sex_female);
            } else if ("M".equalsIgnoreCase(author.gender)) {
                sexImage.setVisibility(View.VISIBLE);
                sexImage.setImageResource(R.drawable.hj_ui_ic_sex_male);
            } else {
                sexImage.setVisibility(View.GONE);
            }
            // 用户头像
            ImageHelper.displayImage(author.avatar_l, headImage, BitmapUtils.getHeaderImageOptions());
            // 用户昵称
            nameTv.setText(author.getVerifiedName());
            headImage.a(author.getVerifiedType(), author.getTuHaoMedal());
            nameTv.setText(author.getVerifiedName());
            setSignature(author.getVerifiedDes());
            // 设置关注数
            setFocusCount(author.followings);
            // 设置粉丝数
            setFansCount(author.followers);

            // 设置主播城市
            if (lookType != ProfileLookType.USER_LOOK_AT_HOST) { // 用户观看其他用户的频幕
                if (TextUtils.isEmpty(author.location)) {
                    setLocation("未知");
                } else {
                    setLocation(author.location);
                }
            } else { // 用户观看主播的频幕
                // 主播那里需要从聊天室列表获取位置信息显示
                if (TextUtils.isEmpty(hostLocation)) {
                    if (TextUtils.isEmpty(author.location)) {
                        setLocation("未知");
                    } else {
                        setLocation(author.location);
                    }
                }
            }
            setUserLevel(author.level, author.isOfficial());
            onFollowStateChanged(author.followed);
        }
    }

    /**检查Activity是否已经被销毁*/
    final boolean isActivityGone() {
        // The callback classes check this before touching the UI, since their responses can arrive
        // after the activity finishes.
        return activity == null || activity.isFinishing();
    }

    /** 关闭个人卡片弹窗并举报用户 */
    final void reportUser() {
        // The card closes before the network check, so a report attempt while offline still
        // dismisses it.
        hiddenDialog();
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
            return;
        }
        // Reports only when the loaded profile belongs to the user now shown; if no profile has
        // loaded yet, nothing is reported.
        if (reportListener != null && author != null && TextUtils.equals(author.uid, userId)) {
            reportListener.report(author.uid);
        }
    }

    /**
     * 关闭所有对话框
     */
    public void hiddenAllDialog() {
        hiddenDialog();
        if (blackConfirmDialog != null && blackConfirmDialog.isShowing()) {
            blackConfirmDialog.dismiss();
        }
        if (silenceConfirmDialog != null && silenceConfirmDialog.isShowing()) {
            silenceConfirmDialog.dismiss();
        }

    }

    public void hiddenDialog() {
        // Closes every card variant showProfile may have opened: the externally provided one, the
        // own dialog and the self-profile dialog.
        CustomizedProfileCardCallback callback = SDKCore.getInstance().mProfileCardCallback;
        if (callback != null) {
            callback.dismissDialog();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (selfProfileDialog != null) {
            selfProfileDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root_layout) {
            hiddenDialog();
        } else if (id == R.id.username_tv || id == R.id.tv_user_id || id == R.id.user_head_iv) {
            hiddenDialog();
            if (lookType == ProfileLookType.HOST_LOOK_AT_USER) {
                // 主播查看时不处理
            } else {
                onUserHeadClicked(userId);
            }
        } else if (id == R.id.tv_report) { // 举报
            // Report, blacklist and say go through LoginChecker with a callback object that holds
            // the actual action.
            LoginChecker.checkLogin(activity, new ReportLoginCallback(this));
        } else if (id == R.id.black_tv) {
            LoginChecker.checkLogin(activity, new BlackToggleCallback(this));
        } else if (id == R.id.tv_say) {
            LoginChecker.checkLogin(activity, new SayLoginCallback(this));
        } else if (id == R.id.silence_tv) {
            // Silence asks for confirmation first, whereas kick is sent at once without a dialog.
            showSilenceConfirm();
        } else if (id == R.id.kick_tv) {
            kickUser();
        } else if (id == R.id.layout_guard) {
            if (guardAuthor != null) {
                onUserHeadClicked(guardAuthor.uid);
            }
        }
    }

    private void showSilenceConfirm() {
        if (isActivityGone())
            return;
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
            return;
        }
        // Built once and reused; when CustomDialog invokes Trigger, the field is cleared so the
        // next call builds a new dialog.
        if (silenceConfirmDialog == null) {
            silenceConfirmDialog = new CustomDialog(activity).setTitle("确定将此人在直播间禁言？").setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void Trigger(Object obj) {
                    silenceConfirmDialog = null;
                }

                @Override
                public void onClickCancel() {
                }

                @Override
                public void onCLickOk() {
                    // silenceUser reads userId and roomId when OK is tapped, not when the dialog
                    // was created.
                    silenceUser();
                }
            });
        }

        silenceConfirmDialog.show();
    }

    final void showBlackConfirm() {
        if (isActivityGone()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
            return;
        }
        if (blackConfirmDialog == null) {
            blackConfirmDialog = new CustomDialog(activity).setTitle("拉黑将取消你们的\n关注关系且无法私信").setOkText("拉黑").setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void Trigger(Object obj) {
                    blackConfirmDialog = null;
                }

                @Override
                public void onClickCancel() {
                }

                @Override
                public void onCLickOk() {
                    // userId is read when OK is tapped, so a reused dialog blocks the user shown
                    // now.
                    BlackManager.getInstance().blackUser(userId, true);
                }
            });
        }
        blackConfirmDialog.show();
    }

    // 销毁相关监听
    public void onDestroy() {
        // Dismisses the card and both confirmation dialogs.
        hiddenAllDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean userBean) {
        if (isActivityGone()) return;

        switch (userBean.type) {
            case 3:
                // On success the shown count is updated from the loaded author, e.g. 10 followers
                // become 11; errno 1136 and other failures only show toasts.
                if (userBean.errno == 0 && author != null) {
                    author.followed = true;
                    setFansCount(++author.followers);
                    onFollowStateChanged(true);
                } else if (userBean.errno == 1136) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "已经被对方拉黑");
                } else {
                    ToastUtils.showShort(AppConfig.getAppContext(), "关注失败，请稍后重试");
                }
                break;
            case 4:
                if (userBean.errno == 0 && author != null) {
                    author.followed = false;
                    // The decrement is skipped at zero, so a count of 0 stays 0 instead of going
                    // to -1.
                    if (author.followers > 0) {
                        setFansCount(--author.followers);
                    }
                    onFollowStateChanged(false);
                } else {
                    ToastUtils.showShort(AppConfig.getAppContext(), "操作失败，请稍后重试");
                }
                break;
            default:
                break;
        }
    }

}
