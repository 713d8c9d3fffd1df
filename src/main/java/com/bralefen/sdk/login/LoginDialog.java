/*
 * Full-screen dialog that logs the user in with a partner account and reports the outcome to a
 * LoginListener as a code: 0 for success, 2001 for a missing partner ID or token, 2003 for cancel
 * by back, 2005 for a failed request. login() sends an activation request when no user is logged
 * in and a fast login otherwise. A listener object answers each request by calling back into
 * onLoginSuccess, showLoginFailed and dismissSafely. silentLogin sends the same requests without
 * any dialog or toast. On success the dialog runs follow-up setup and closes, after 1500 ms for
 * login style 1 unless the delay is disabled.
 */
package com.bralefen.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dialog.CommonDialog;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.blacklist.BlackManager;

public class LoginDialog extends CommonDialog {

    /**
     * Chosen from the login style in the constructor; shown while a request is pending and hidden
     * on dismiss or cancel.
     */
    private CommonLoginView loginView;
    /**
     * Bound to the main looper, so the dismissal posted in onLoginSuccess runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean dismissDelayEnabled = true;

    /**
     * The only way to build a dialog, since the constructor is private.
     */
    public static LoginDialog newInstance(final Activity context, final LoginListener listener) {
        return new LoginDialog(context, listener);
    }


    private LoginDialog(Activity context, LoginListener listener) {
        super(context);
        // The owner activity is needed for the toasts and for the finishing check in
        // dismissSafely.
        setOwnerActivity(context);
        this.listener = listener;
        // Style 1 gives the black full-screen view; 0 and any other value give HJLoginView.
        switch (SDKCore.getInstance().loginStyle) {
            case 0:
                loginView = new HJLoginView(context);
                break;
            case 1:
                loginView = new BlackFullLoginView(context);
                break;
            default:
                loginView = new HJLoginView(context);
                break;
        }
        setContentView(loginView);
    }


    @Override
    protected void initDialogAttrs(Context context) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    public void login() {
        LogUtils.d("LoginDialog", "isLogin:", UserUtils.isLogin(), ",UserManager.isLoginSuccess:",
                UserManager.isLoginSuccess);
        // Not logged in means activation with the partner credentials; logged in means a fast
        // login.
        if (!UserUtils.isLogin()) {
            startPartnerLogin();
        } else {
            fastLogin();

        }
    }


    /**
     * The title is not used.
     */
    private void showLoginView(String title) {
        loginView.showLoginView();
    }

    /**
     * Every error code gets the same toast; the argument does not change it.
     */
    void showLoginFailed(int errorno) {
        ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_failed);
    }

    private void startPartnerLogin() {

        // Both the partner ID and the token must be non-empty; otherwise the listener gets 2001
        // and no request is sent.
        if (UserManager.getInstance().getPartnerInfo() == null ||
                TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID)
                || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {
            /*渠道参数缺失*/
            ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_failed);
            listener.onLoginResult(2001);
            dismissSafely();

        } else {
            // The event is recorded when the request is sent, before any response arrives.
            EventAgentWrapper.onLogingSuccessEvent(getOwnerActivity(), AppConstants.PARTNER_SOURCE);
            ModelRequestListener requestListener = new LoginActiveListener(this);
            UserHttpManager.getInstance().active(UserManager.getInstance().getPartnerInfo().thirdPartyID,
                    AppConstants.PARTNER_SOURCE, UserManager.getInstance().getPartnerInfo().thirdPartyToken, requestListener);
            // The loading view appears after the request is sent; the response handlers hide it
            // through dismissSafely.
            showLoginView("");
        }

    }


    /**
     * 已登录时走快速登录
     */

    private void fastLogin() {
        //渠道登录
        if (UserManager.getInstance().getPartnerInfo() == null ||
                TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID)
                || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {
            ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_failed);
            listener.onLoginResult(2001);
            dismissSafely();

        } else {
            ModelRequestListener requestListener = new FastLoginListener(this);
            UserHttpManager.getInstance().fastLogin(requestListener);
            showLoginView("");
        }

    }

    /**
     * Needs no dialog or activity. The listener may be null and is told only the result code.
     */
    public static void silentLogin(final LoginListener listener) {

        if (UserManager.getInstance().getPartnerInfo() == null ||
                TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID)
                || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {

            if (listener != null) {
                listener.onLoginResult(2001);
            }

        } else {
            final SilentLoginListener requestListener = new SilentLoginListener(listener);
            // Uses the same login-state split as login(), but with SilentLoginListener, which does
            // the post-login work itself.
            if (!UserUtils.isLogin()) {
                UserHttpManager.getInstance().active(UserManager.getInstance().getPartnerInfo().thirdPartyID,
                        AppConstants.PARTNER_SOURCE, UserManager.getInstance().getPartnerInfo().thirdPartyToken, requestListener);
            } else {
                UserHttpManager.getInstance().fastLogin(requestListener);
            }

        }
    }

    private void onLoginCancel() {
        ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_cancel);
        // Cancel reports 2003 before dismissing.
        listener.onLoginResult(2003);
        dismissSafely();

    }

    /**
     * Package-private so the request listeners can report through it. It is used here without a
     * null check, unlike in silentLogin.
     */
    LoginListener listener;

    @Override
    public void onBackPressed() {
        onLoginCancel();
        // Dialog.onBackPressed cancels a cancelable dialog, which also runs the cancel override
        // below.
        super.onBackPressed();
    }


    final void onLoginSuccess() {
        int delay = 0;
        // The listener hears 0 before the partner callback and the follow-up setup run.
        listener.onLoginResult(0);
        PartnerLoginCallback partnerLoginCallback = SDKCore.getInstance().mPartnerLoginCallback;
        if (partnerLoginCallback != null) {
            String uid = UserUtils.getUserId();
            // Partner info was checked non-empty before the login request was sent.
            partnerLoginCallback.onPartnerLoginSuccess(UserManager.getInstance().getPartnerInfo().thirdPartyID
                    , UserManager.getInstance().getPartnerInfo().thirdPartyToken, uid);
        }
        BlackManager.getInstance().updateDatabaseBlackList();
        PushHelper.getInstance().init();
        // The pay-type result is ignored; both callbacks are empty.
        PayHelper.initPayType(new ModelRequestListener() {
            @Override
            public void onResponse(Object o) {

            }

            @Override
            public void onFailure(HttpError e, int errno, String msg) {

            }
        }, false);
        // 黑色全屏登录样式延迟关闭
        if (dismissDelayEnabled && SDKCore.getInstance().loginStyle == 1) {
            // Example: style 1 with the delay enabled waits 1500 ms; any other case posts with 0,
            // so dismissal still waits for the next main-looper turn.
            delay = 1500;
        }
        LogUtils.d("LoginDialog", "loginSucResult");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissSafely();
            }
        }, delay);
    }

    /**
     * Takes effect only if called before onLoginSuccess runs.
     */
    public void disableDismissDelay() {
        dismissDelayEnabled = false;
    }

    private boolean isContextValid(final Activity activity) {
        LogUtils.i("LoginDialog", "isValidContext: isFinishing-->" + activity.isFinishing());
        return !activity.isFinishing();
    }

    final void dismissSafely() {
        // If the owner activity is finishing, nothing is hidden or dismissed.
        if (!isContextValid(getOwnerActivity())) {
            return;
        }
        // Exceptions from hiding or dismissing are printed and not passed on.
        try {
            loginView.hideLoginView();
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        // Hides the login view so its loading animation stops before the dialog is cancelled.
        loginView.hideLoginView();
        super.cancel();

    }
}
