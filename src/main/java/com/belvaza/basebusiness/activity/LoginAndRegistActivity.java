/*
 * Runs a phone sign-in screen that switches between password login and SMS or voice
 * verification-code login, and that sends third-party social sign-in into phone binding and
 * registration. onCreate builds the SendCaptchaBusiness first, then sets up views (which read the
 * business's login mode), then listeners. User actions call into the business, which reports back
 * through the SendCodeListener and LoginListener callbacks implemented here. onLoginResult
 * branches on a string code to show messages, force code-binding mode, offer a confirm dialog or
 * open school selection, whose result in onActivityResult finishes phone or third-party
 * registration. The shared fields loginMode, inputCount and codeSendType decide which input blocks
 * are visible.
 */
package com.belvaza.basebusiness.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.basebusiness.business.SendCaptchaBusiness;
import com.belvaza.basebusiness.dialog.VerifyPhoneDialog;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.basebusiness.widget.NumberKeyBoardWidget;
import com.belvaza.basebusiness.widget.SendValidationCodeWidget;
import com.belvaza.basebusiness.widget.VerificationCodeWidget;
import com.belvaza.net.NetManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.social.auth.SocialAuthClient;
import com.belvaza.social.auth.SocialAuthFactory;
import com.belvaza.social.auth.SocialUser;
import com.belvaza.social.auth.XiaomiAuthHelper;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.EventTracker;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.io.File;

/**
 * 登录，手机号注册，第三方登录
 */
public class LoginAndRegistActivity extends BaseActivity implements View.OnClickListener,
        SendCaptchaBusiness.SendCodeListener, SendCaptchaBusiness.LoginListener,
        SendValidationCodeWidget.SendClickListener {
    /**
     * Read by initViews with a default of -1. SHOW_CLOSE_MODE shows the title bar's close view, an
     * absent extra hides it, and any other value leaves the layout's own visibility.
     */
    public static final String OPEN_MODE_KEY = "open_mode";
    public static final int SHOW_CLOSE_MODE = 1;
    public static final String JUMP_TO_FAST_REGIST_TAG = "jump_to_fast_regist";
    private static String LOGIN_BY_PASSWORD_TEXT = "使用帐号密码登录";
    private static String LOGIN_BY_CODE_TEXT = "使用手机验证码登录";

    /**
     * Created in initBusiness, which onCreate calls before initViews because initViews asks this
     * object for the login mode.
     */
    SendCaptchaBusiness captchaBusiness; // 登录处理类

    /**
     * 登录页
     */
    TitleView titleView; // 标题栏
    MarkImageView avatarImage;
    LinearLayout codeLayout; // 验证码输入块
    VerificationCodeWidget verificationCodeWidget;
    EditPhoneWidget phoneWidget;
    LinearLayout pwdLoginLayout; //密码登录
    LinearLayout pwdLayout; // 密码输入块
    EditText pwdInput; // 密码输入框
    LinearLayout sendCodeLayout; // 发送验证码按钮块
    SendValidationCodeWidget sendCodeWidget;
    LinearLayout voiceCodeLayout; // 语音验证码按钮块
    private TextView voiceCodeText;
    TextView loginButton;
    String extraData;
    /**
     * Loaded from preferences in onCreate. When true, the voice-code block is shown together with
     * the code blocks on a code send, a mode switch or a forced code-binding result.
     */
    boolean voiceCodeEnabled;

    /**
     * Current screen mode: 1 shows the password block and 2 shows the code blocks. initViews turns
     * the business's mode 3 into 2, so toggles only alternate between 1 and 2.
     */
    int loginMode;
    ScrollView scrollView;
    LinearLayout scrollContent; // 滑动虚层
    private LinearLayout loginLayout; // 登录根视图
    private TextView usernameText;
    private LinearLayout thirdLoginLayout;
    /**
     * Chooses the school-selection request code for result code "3": 1 uses 920 (phone
     * registration) and 2 uses 950 (third-party registration), both handled in onActivityResult.
     */
    int registerMode = 1; // 注册模式
    /**
     * Count of successful code sends of either kind. Once at least one has been sent, mode
     * switches show and focus the code input. From the second send on, the voice-code block
     * appears.
     */
    int inputCount = 0;
    /**
     * Set to 1 by an SMS send in onCodeSent. When switching back to code mode, 1 keeps the send
     * button disabled and 2 enables it.
     */
    int codeSendType = 0;
    /**
     * Receives the reasonFormPending value that comes with result code "6".
     */
    public int errorCode = 0; // 登录时的错误码标志

    /**
     * Social account used to greet the user on result code "1" and to build the third-party
     * registration after request 950. That path reads it without a null check.
     */
    SocialUser thirdPartyUser;
    String thirdPartyType;
    ConfirmDialog confirmDialog;
    /**
     * Filled from the "schoolInfo" extra in onActivityResult. Its id is sent as the schoolId
     * string.
     */
    SchoolResult selectedSchool = null;

    int flag = 0;
    int pendingFlag;
    /**
     * Points to this activity and is assigned in onCreate. It serves as the Context for dialogs,
     * intents and network checks, so it is null until then.
     */
    LoginAndRegistActivity loginActivity;

    private ImageView thirdLoginQqIcon; // 第三方登录:QQ
    private ImageView thirdLoginSinaIcon; // 第三方登录:新浪
    private ImageView thirdLoginWxIcon; // 第三方登录:微信
    private ImageView thirdLoginXmIcon; // 第三方登录:小米
    NumberKeyBoardWidget keyboard; // 键盘
    private TextView xieyiText; // 用户协议

    /**
     * 验证码视图的监听器
     */
    private VerificationCodeWidget.CodeListener verificationListener = new LoginCodeListener(this);

    Handler handler = new LoginHandler(this);

    private EditPhoneWidget.PhoneInputListener phoneListener = new LoginPhoneListener(this);

    /**
     * Created lazily by showProgress and reused on later calls.
     */
    public ProgressDialog progressDialog;

    @Override
    public void finish() {
        super.finish();
        NetManager.release();
    }

    /**
     * 显示确认对话框
     *
     * @param style   确认对话框风格
     * @param message 显示信息
     * @param ename   提交按钮名称
     */
    private void showConfirmDialog(final int style, String message, String ename) {
        // The one ConfirmDialog is shared with showNetworkError, so each call overwrites its
        // message and both buttons before showing it.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setContentVisible(true);
        confirmDialog.setMessage(message);
        confirmDialog.setButtonsVisible(true);
        // Style 1 is the "account exists" prompt for code "2" and paints the message red. Style 2
        // is the "not registered" prompt for code "4". The style is passed to ConfirmOkListener so
        // the positive button can tell the two apart.
        if (style == 1) {
            confirmDialog.setMessageColor(getResources().getColor(com.minerex.extlib.R.color.red));
        }
        confirmDialog.setNegativeButton("取消", new ConfirmCancelListener(this));
        confirmDialog.setPositiveButton(ename, new ConfirmOkListener(this, style));
        confirmDialog.show();
    }

    public static void scrollToView(View scroll, View inner) {
        // The scroll is posted 200 ms later on a Handler bound to the caller's looper. This gives
        // views made visible just before time to lay out.
        new Handler().postDelayed(new ScrollToViewRunnable(scroll, inner), 200);
    }

    /**
     * 从第三方登录的入口
     */
    private void loginWithThirdParty(SocialAuthClient socialClient, String type) {
        // Progress is shown before authorization starts. The provider type goes to the callback
        // together with the client's result.
        showProgress();
        socialClient.authorize(new ThirdPartyAuthCallback(this, type));
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * the active network's isAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (null != info) return info.isAvailable();
        }
        return false;
    }

    /**
     * Accepts only the 13-character spaced form because length is checked before spaces are
     * stripped. For example, "138 1234 5678" becomes "13812345678", which has 11 digits and starts
     * with 1, so the result is true. A bare "13812345678" has 11 characters and gives false.
     */
    final boolean isValidPhone(String phone) {
        boolean flag = false;
        if (13 == phone.length()) {
            phone = phone.replace(" ", "");
            if (11 == phone.length() && phone.startsWith("1")) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Strips every space, then returns the 11-digit number if it starts with 1, else "". It has no
     * length check before stripping, so "13812345678" also passes unchanged.
     */
    final String formatPhone(String phone) {
        phone = phone.replace(" ", "");
        if (phone.length() == 11 && phone.startsWith("1")) {
            return phone;
        } else {
            return "";
        }
    }

    /**
     * Same rule as isValidPhone, but returns the stripped digits instead of a boolean. It gives ""
     * for null or empty input, for any length other than 13 before stripping, and for a bad result
     * after stripping.
     */
    final String normalizePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (13 == phone.length()) {
                phone = phone.replace(" ", "");
                if (11 == phone.length() && phone.startsWith("1")) {
                    return phone;
                } else {
                    return "";
                }
            }
        }
        return "";
    }

    private void showVerifyDialog(String phone) {
        // The soft keyboard is hidden before the dialog opens. VerifyDialogListener receives the
        // dialog instance along with this activity.
        hideKeyboard();
        VerifyPhoneDialog verifyDialog = new VerifyPhoneDialog(loginActivity, phone);
        verifyDialog.setOnConfirmListener(new VerifyDialogListener(this, verifyDialog));
        verifyDialog.show();
    }

    private void initViews() {
        loginLayout = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.loginlayout);

        titleView = (TitleView) findView(com.quanotra.MobileCampus.zzu.R.id.tv_titleView);
        titleView.getTitleLayout().setBackgroundColor(getResources().getColor(com.minerex.extlib.R.color.white));
        titleView.getLeftView().setVisibility(View.GONE);
        titleView.getTitleText().setVisibility(View.VISIBLE);
        titleView.getRightImage().setVisibility(View.GONE);
        titleView.getRightText().setVisibility(View.VISIBLE);

        int openMode = getIntent().getIntExtra(OPEN_MODE_KEY, -1);
        if (openMode == SHOW_CLOSE_MODE) {
            titleView.getCloseView().setVisibility(View.VISIBLE);
        } else if (openMode == -1) {
            titleView.getCloseView().setVisibility(View.GONE);
        }

        avatarImage = (MarkImageView) findView(com.quanotra.MobileCampus.zzu.R.id.my_pic);

        scrollView = (ScrollView) findView(com.quanotra.MobileCampus.zzu.R.id.scrollview);
        scrollContent = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.layout_logion_scrool);
        pwdLayout = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.ll_pwd_layout);
        pwdLoginLayout = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.ll_pwd_login);
        pwdInput = (EditText) findView(com.quanotra.MobileCampus.zzu.R.id.etPwd);
        phoneWidget = (EditPhoneWidget) findView(com.quanotra.MobileCampus.zzu.R.id.edit_phoneview);
        phoneWidget.setListener(phoneListener);
        codeLayout = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.layout_verificationcodeview);
        verificationCodeWidget = (VerificationCodeWidget) findView(com.quanotra.MobileCampus.zzu.R.id.verificationcodeview);
        verificationCodeWidget.setCodeListener(verificationListener);
        sendCodeLayout = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.layout_send_validationcode);
        sendCodeWidget = (SendValidationCodeWidget) findView(com.quanotra.MobileCampus.zzu.R.id.send_validationcode);

        voiceCodeText = (TextView) findView(com.quanotra.MobileCampus.zzu.R.id.tv_voicecode2);
        voiceCodeLayout = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.ll_voicecode);
        loginButton = (TextView) findView(com.quanotra.MobileCampus.zzu.R.id.bt_login);
        usernameText = (TextView) findView(com.bralefen.live.R.id.tv_username);
        thirdLoginLayout = (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin);
        thirdLoginQqIcon = (ImageView) findView(com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_QQ);
        thirdLoginSinaIcon = (ImageView) findView(com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_Sina);
        thirdLoginWxIcon = (ImageView) findView(com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_WX);
        thirdLoginXmIcon = (ImageView) findView(com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_XM);

        xieyiText = (TextView) findView(com.quanotra.MobileCampus.zzu.R.id.tv_xieyi);

        xieyiText.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        sendCodeWidget.setSendListener(this);
        voiceCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        thirdLoginQqIcon.setOnClickListener(this);
        thirdLoginSinaIcon.setOnClickListener(this);
        thirdLoginWxIcon.setOnClickListener(this);
        thirdLoginXmIcon.setOnClickListener(this);

        // Field initializers run in the constructor whatever their position in the source, so
        // keyboardListener, declared at the end of the class, is already set here.
        keyboard = (NumberKeyBoardWidget) findView(net.drarara.pay.R.id.number_keyboard);
        keyboard.setKeyboardListener(keyboardListener);

        // The Xiaomi entry is removed when XiaomiAuthHelper reports it is unavailable. The other
        // three providers always stay visible.
        if (!XiaomiAuthHelper.isAvailable()) {
            thirdLoginXmIcon.setVisibility(View.GONE);
        }

        // Mode 2 hides the password block for code login. Mode 1 hides all code blocks, shows the
        // password block and prefills the last login name. Mode 3 offers both: it starts in code
        // mode, enables sending for a saved phone and then stores 2.
        loginMode = captchaBusiness.getLoginMode();
        if (loginMode == 2) {
            pwdLoginLayout.setVisibility(View.GONE);
            titleView.getRightText().setText("帐号密码登录");
        } else if (loginMode == 1) {
            titleView.getRightText().setText("验证码登录");
            pwdLoginLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            sendCodeLayout.setVisibility(View.GONE);
            voiceCodeLayout.setVisibility(View.GONE);
            String lastPhone = getAppPreference().getLoginName();
            if (!"".equals(lastPhone)) {
                phoneWidget.setPhone(lastPhone);
                phoneWidget.setLineFocused(true);
                // Focus moves 200 ms later, after the prefilled phone has been applied to the
                // widget.
                new Handler().postDelayed(new LoginFocusRunnable(this), 200);
            }
        } else if (loginMode == 3) { // 两种都有
            titleView.getRightText().setText("帐号密码登录");
            pwdLoginLayout.setVisibility(View.GONE);
            String lastPhone = getAppPreference().getLoginName();
            if (!"".equals(lastPhone)) {
                phoneWidget.setPhone(lastPhone);
                phoneWidget.setLineFocused(true);
                sendCodeWidget.setSendEnabled(true);
                new Handler().postDelayed(new PhoneFocusRunnable(this, lastPhone), 200);
            }
            // Mode 3 is stored as 2 so that toggleLoginMode, which only handles 1 and 2, keeps
            // working.
            loginMode = 2;
        }
    }

    private void initBusiness() {
        // The business reports send results and login results back to this activity through the
        // two listener interfaces.
        captchaBusiness = new SendCaptchaBusiness();
        captchaBusiness.setSendCodeListener((SendCaptchaBusiness.SendCodeListener) this);
        captchaBusiness.setLoginListener((SendCaptchaBusiness.LoginListener) this);
    }

    private void initListeners() {

        titleView.getCloseView().setOnClickListener(new CloseClickListener(this));

        // The right-hand title text switches between password and code login through
        // ToggleModeClickListener.
        titleView.getRightText().setOnClickListener(new ToggleModeClickListener(this));

        pwdInput.setOnFocusChangeListener(new PwdFocusChangeListener(this));
        pwdInput.addTextChangedListener(new PwdTextWatcher(this));
        pwdInput.setOnClickListener(new PwdClickListener(this));

        phoneWidget.getPhoneInput().setOnClickListener(new PhoneInputClickListener(this));

        scrollContent.setOnClickListener(new LoginCloseClickListener(this));
    }

    /**
     * Checks run in order: blank phone, then phone format (the 13-character spaced form), then
     * blank trimmed password, each with its own toast. Only when all pass is progress shown and
     * the 11-digit number sent for password login. The outcome comes back through onLoginSuccess
     * or onLoginResult.
     */
    private void doLogin() {
        String password = pwdInput.getText().toString().trim();
        String phone = phoneWidget.getPhone();
        if (StringUtils.isBlank(phone)) {
            showToast("请输入登录帐号");
        } else if (!isValidPhone(phone)) {
            showToast("请输入正确的手机号");
        } else if (StringUtils.isBlank(password)) {
            showToast("请输入登录密码");
        } else {
            showProgress();
            captchaBusiness.loginByPassword(formatPhone(phone), password);
        }
    }

    /**
     * 翻转登录类型，密码登录和验证码登录之间的切换
     */
    final void toggleLoginMode() {
        if (loginMode == 2) { // 跳转到密码登录的界面
            loginMode = 1;
            pwdLoginLayout.setVisibility(View.VISIBLE);
            // The login button is enabled only when both the phone and the trimmed password are
            // non-empty. The phone's format is checked later, in doLogin.
            if (!TextUtils.isEmpty(phoneWidget.getPhone()) && !TextUtils.isEmpty(pwdInput.getText().toString().trim())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }

            codeLayout.setVisibility(View.GONE);
            sendCodeLayout.setVisibility(View.GONE);
            voiceCodeLayout.setVisibility(View.GONE);
        } else if (loginMode == 1) { // 跳转到验证码登录的界面
            // A valid phone enables the send button, but this branch never disables it. The
            // codeSendType check below can still override it.
            if (isValidPhone(phoneWidget.getPhone())) {
                sendCodeWidget.setSendEnabled(true);
            }
            loginMode = 2;
            pwdLoginLayout.setVisibility(View.GONE);
            // The code input is shown and focused only after a code has been sent. Otherwise the
            // phone field gets focus and the code block is INVISIBLE, which keeps its space in the
            // layout, unlike GONE.
            if (inputCount >= 1) {
                codeLayout.setVisibility(View.VISIBLE);
                if (!verificationCodeWidget.isInputFocused()) {
                    verificationCodeWidget.focusInput();
                }
                if (this.voiceCodeEnabled) {
                    voiceCodeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                phoneWidget.getPhoneInput().requestFocus();
                codeLayout.setVisibility(View.INVISIBLE);
                voiceCodeLayout.setVisibility(View.GONE);
            }
            sendCodeLayout.setVisibility(View.VISIBLE);
            // While an SMS countdown is running (type 1), the send button stays disabled even if
            // the phone check above enabled it. Type 2 enables it.
            if (codeSendType == 1) {
                sendCodeWidget.setSendEnabled(false);
            } else if (codeSendType == 2) {
                sendCodeWidget.setSendEnabled(true);
            }
        }
    }

    /**
     * 切换软键盘
     */
    final void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the soft keyboard between shown and hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void showNetworkError() {
        // Shares confirmDialog with showConfirmDialog. Its positive button goes to
        // NetworkSettingsListener.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setContentVisible(true);
        confirmDialog.setMessage("网络未连接，请先连接网络");
        confirmDialog.setButtonsVisible(true);
        confirmDialog.setNegativeButton("取消", new NetworkDialogCancelListener(this));
        confirmDialog.setPositiveButton("设置", new NetworkSettingsListener(this));
        confirmDialog.show();
    }

    public void dismissProgress() {
        // Does nothing when no progress dialog has been created yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 发送验证码接口回调
     */
    @Override
    public void onCodeSent(int command) {
        // Counts SMS and voice sends alike. The first send makes it 1. The second makes it 2,
        // which shows the voice block and stores setVoiceShow(true).
        inputCount++;
        if (inputCount > 1) {
            voiceCodeLayout.setVisibility(View.VISIBLE);
            getAppPreference().setVoiceShow(true);
        }
        if (voiceCodeEnabled) {
            voiceCodeLayout.setVisibility(View.VISIBLE);
        }
        verificationCodeWidget.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        if (!verificationCodeWidget.isInputFocused()) {
            verificationCodeWidget.focusInput();
        }
        // Command 1 is SMS, sent from onSendClick, and command 2 is voice, sent from the
        // voice-code text. Only SMS disables the send button and starts the countdown, whose end
        // is handled by CountdownListener.
        if (command == 1) {
            codeSendType = 1;
            showToast("发送短信验证码成功");
            sendCodeWidget.setSendEnabled(false);
            sendCodeWidget.startCountdown(new CountdownListener(this));
        } else {
            showToast("发送语音验证码成功");
        }
        // Scrolls once the code block has been made visible, so the code input moves into view.
        scrollToView(scrollView, scrollContent);
    }

    /**
     * 登录接口回调
     */
    @Override
    public void onLoginSuccess(int command, LoginUserResult resultData) {
        // Login type, token, user info and status are saved before IndexActivity starts. finish
        // then releases NetManager.
        captchaBusiness.saveLoginType(command);
        getAppPreference().setToken(resultData.getToken());
        getAppPreference().setUserInfo(resultData);
        getAppPreference().setLoginStatus(true);
        dismissProgress();
        startActivity(new Intent(loginActivity, IndexActivity.class));
        finish();
    }

    @Override
    public void onMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onLoginResult(String code, int reasonFormPending, String extraData) {
        // Progress is dismissed first, so result codes that match no branch only close the dialog.
        dismissProgress();
        if ("0".equals(code)) {
            showToast(extraData);
        } else if ("1".equals(code)) {
            // Code "1" means a phone must be bound by verification code. The mode toggle and the
            // third-party row are hidden, password mode is forced into code mode, and a
            // third-party user gets a greeting with their avatar.
            if (inputCount >= 1) {
                codeLayout.setVisibility(View.VISIBLE);
                sendCodeLayout.setVisibility(View.VISIBLE);
            } else {
                codeLayout.setVisibility(View.INVISIBLE);
                if (isValidPhone(phoneWidget.getPhone())) {
                    sendCodeWidget.setSendEnabled(true);
                } else {
                    sendCodeWidget.setSendEnabled(false);
                }
            }
            titleView.getRightText().setVisibility(View.GONE);
            thirdLoginLayout.setVisibility(View.GONE);
            if (loginMode == 1) {
                loginMode = 2;
                pwdLoginLayout.setVisibility(View.GONE);
                if (inputCount >= 1) {
                    codeLayout.setVisibility(View.VISIBLE);
                } else {
                    verificationCodeWidget.setVisibility(View.INVISIBLE);
                    codeLayout.setVisibility(View.INVISIBLE);
                }
                sendCodeLayout.setVisibility(View.VISIBLE);
                if (isValidPhone(phoneWidget.getPhone())) {
                    sendCodeWidget.setSendEnabled(true);
                } else {
                    sendCodeWidget.setSendEnabled(false);
                }
                if (this.voiceCodeEnabled) {
                    voiceCodeLayout.setVisibility(View.VISIBLE);
                }
            }
            if (thirdPartyUser != null) {
                usernameText.setText("Hi，" + thirdPartyUser.getNickname() + "，欢迎来到乐学空间，请关联手机号");
                usernameText.setVisibility(View.VISIBLE);
                // No image load is started for an activity that is already finishing.
                if (!isFinishing()) {
                    ImageLoader.load(loginActivity, thirdPartyUser.getAvatarUrl())
                            .setRound(true).setPlaceholder(com.quanotra.MobileCampus.zzu.R.drawable.icon_default_mypicture)
                            .into(avatarImage);
                }
            }
        } else if ("2".equals(code)) {
            // 账号存在，注销并关联
            showConfirmDialog(1, extraData, "注销并关联");
        } else if ("3".equals(code)) {
            // Kept so that onActivityResult can pass it to registration once a school has been
            // chosen.
            this.extraData = extraData;
            if (registerMode == 1) {
                Register_SelectSchool1Activity.startForResult(this, 920);
            } else if (registerMode == 2) {
                Register_SelectSchool1Activity.startForResult(this, 950);
            }
        } else if ("6".equals(code)) {
            showToast("手机号或验证码不正确");
            // Stores the reason, then reopens the code input with the custom number keyboard and
            // scrolls it into view.
            loginActivity.errorCode = reasonFormPending;
            verificationCodeWidget.focusInput();
            keyboard.setVisibility(View.VISIBLE);
            scrollToView(scrollView, scrollContent);
        } else if ("4".equals(code)) {
            // 账户不存在，立即注册
            showConfirmDialog(2, "该手机号还没注册乐学空间，是否立即注册？", "注册");
        } else if ("5".equals(code)) {
            showToast("用户名或密码错误");
        }
    }

    /**
     * Rejects the input unless the phone has 13 characters, starts with 1 and extraData is
     * non-empty, and dismisses progress on rejection. On acceptance, formatPhone turns "138 1234
     * 5678" into "13812345678". If the result is "", no request is sent.
     */
    public void registerByPhone(String phone, String extraData, String schoolId) {
        if (TextUtils.isEmpty(phone) || "".equals(phone)
                || phone.length() != 13 || !phone.startsWith("1")
                || TextUtils.isEmpty(extraData)) {
            dismissProgress();
            showToast("请输入正确手机号");
        } else {
            String number = formatPhone(phone);
            if (!"".equals(number)) {
                captchaBusiness.registerByPhone(number, extraData, schoolId);
            }
        }
    }


    @Override
    public void onNetworkError() {
        showToast("网络连接异常请重试");
    }

    /**
     * Returns whether the path exists. Any exception while checking yields false.
     */
    public boolean isFileExists(String path) {
        boolean flag = false;
        try {
            String filePath = path;
            File f = new File(filePath);
            if (!f.exists()) {
                flag = false;
            } else {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    public void onServerError() {
        showToast("服务器异常请重试");
    }

    /**
     * 点击发送验证码
     */
    @Override
    public void onSendClick() {
        // The network is checked first, then normalizePhone requires the spaced 13-character form.
        // The send uses command 1 (SMS), and success arrives in onCodeSent.
        if (!isNetworkAvailable(loginActivity)) {
            showNetworkError();
        } else {
            final String phone = normalizePhone(phoneWidget.getPhone());
            if (!"".equals(phone)) {
                captchaBusiness.sendCode(phone, 1, null);
            } else {
                showToast("请输入正确的手机号");
            }
        }
    }


    @Override
    public void onRequestNetworkError() {
        showToast("网络连接异常请重试");
        // Like the other request callbacks, this ends in dismissAndRefresh.
        dismissAndRefresh();
    }

    @Override
    public void onRequestFinished() {
        dismissAndRefresh();
    }


    @Override
    public void onRequestServerError() {
        showToast("服务器异常请重试");
        dismissAndRefresh();
    }

    public void dismissAndRefresh() {
        // DismissRunnable is posted with runOnUiThread, so its UI work runs on the main thread
        // whichever thread delivered the callback.
        this.runOnUiThread(new DismissRunnable(this));
    }

    public void showProgress() {
        // The first call creates the dialog. Later calls re-show the same one, which back can
        // cancel but an outside touch cannot.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "正在登录...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the password field's window token. All fields share one window, so this hides the
        // keyboard whichever field has focus.
        imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED. For any request code it posts ResultCanceledRunnable
        // after 100 ms, and it runs before the request-specific checks below.
        if (resultCode == 0) {
            new Handler().postDelayed(new ResultCanceledRunnable(this), 100);
        }
        // Both requests need a "schoolInfo" extra. 920 registers by phone through registerByPhone.
        // 950 registers the third-party account with the normalized phone, and sends nothing if
        // normalization yields "".
        if (requestCode == 920 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("schoolInfo")) {
                showProgress();
                selectedSchool = (SchoolResult) data.getExtras().get("schoolInfo");
                registerByPhone(phoneWidget.getPhone(), extraData, String.valueOf(selectedSchool.getId()));
            }
        } else if (requestCode == 950 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("schoolInfo")) {
                showProgress();
                selectedSchool = (SchoolResult) data.getExtras().get("schoolInfo");
                final String number = normalizePhone(phoneWidget.getPhone());
                if (!"".equals(number)) {
                    captchaBusiness.registerByThirdParty(thirdPartyUser.getOpenId(), thirdPartyUser.getNickname(),
                            thirdPartyUser.getAvatarUrl(), thirdPartyType, String.valueOf(selectedSchool.getId()),
                            number, extraData);
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom number keyboard is visible, any key press, not only back, closes it and
        // is consumed.
        if (keyboard.getVisibility() == View.VISIBLE) {
            keyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case com.quanotra.MobileCampus.zzu.R.id.loginlayout:
                hideKeyboard();
                keyboard.setVisibility(View.GONE);
                break;
            case com.quanotra.MobileCampus.zzu.R.id.bt_login: // 登录
                // Without a network only the settings dialog appears, and no login is attempted.
                if (!isNetworkAvailable(loginActivity)) {
                    showNetworkError();
                    break;
                }
                hideKeyboard();
                keyboard.setVisibility(View.GONE);
                doLogin();
                break;
            case com.quanotra.MobileCampus.zzu.R.id.tv_xieyi: // 注册协议和隐私条款
                EventTracker.trackAgreement(this, "注册协议和隐私条款");
                // Logs the tap, then opens the user agreement in the in-app web view.
                WXWebViewActivity.launch(loginActivity, "乐学空间用户协议", "http://m.lexue.example/h5/html/agreement.html");
                break;
            case com.quanotra.MobileCampus.zzu.R.id.tv_voicecode2:
                // The same phone rules as the SMS path apply, but the code is sent with command 2
                // (voice).
                if (!"".equals(phoneWidget.getPhone())) {
                    final String phone = normalizePhone(phoneWidget.getPhone());
                    if (!"".equals(phone)) {
                        captchaBusiness.sendCode(phone, 2, null);
                    } else {
                        showToast("请输入正确手机号");
                    }
                } else {
                    showToast("请输入正确手机号");
                }
                break;
            case com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_QQ:
                // The provider's type code is stored before authorizing, so a later request 950
                // registration sends the matching type.
                thirdPartyType = "7";
                loginWithThirdParty(SocialAuthFactory.qq(this), thirdPartyType);
                EventTracker.trackThirdLogin(this, "QQ");
                break;
            case com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_Sina:
                thirdPartyType = "6";
                loginWithThirdParty(SocialAuthFactory.sina(this), thirdPartyType);
                EventTracker.trackThirdLogin(this, "SINA");
                break;
            case com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_WX:
                thirdPartyType = "5";
                loginWithThirdParty(SocialAuthFactory.weixin(this), thirdPartyType);
                EventTracker.trackThirdLogin(this, "WEIXIN");
                break;
            case com.quanotra.MobileCampus.zzu.R.id.landPage_thirdLogin_XM:
                thirdPartyType = "13";
                loginWithThirdParty(SocialAuthFactory.xiaomi(this), thirdPartyType);
                EventTracker.trackThirdLogin(this, "XIOAMI");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.quanotra.MobileCampus.zzu.R.layout.basebusiness_activity_login_and_regist);
        setSwipeBackEnable(false);
        loginActivity = this;
        voiceCodeEnabled = getAppPreference().isShowVoice();
        // initBusiness must come before initViews, which reads the login mode from
        // captchaBusiness. initListeners comes last because it uses views found in initViews.
        initBusiness();
        // 初始化视图
        initViews();
        // 初始化事件
        initListeners();

    }

    // =========== 所有的事件监听器 ==================

    /**
     * 自定义的密码输入框的数字键盘
     */
    public NumberKeyBoardWidget.KeyboardListener keyboardListener = new PwdKeyboardListener(this);

}
