package com.bralefen.sdk.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.cloudcontrol.ControlManager;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.login.LoginListener;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.views.BralefenSDKUIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The live SDK's entry: the host app calls init once from its Application, then the SDK's own screens
 * reach the user, login, favourite and plugin calls through the inner classes.
 */
public class HJSDK {

    private static boolean initialized;

    /**
     * Sets up what every part of the SDK reads: the context, the partner's ids and secret, the callbacks,
     * the version record, cloud control, plugins, images and the user answers on the bus.
     */
    public static void init(Context context, String appId, String appKey, String appSecret, String partner,
            PartnerLoginCallback loginCallback, ShareActionCallback shareCallback) {
        AppConfig.init(context);
        AppConstants.THIRD_APPID = appId;
        AppConstants.THIRD_APPKEY = appKey;
        AppConstants.PARTNER_APPSECRET = appSecret;
        AppConstants.PARTNER_SOURCE = partner;
        AppConstants.ES_FROM = partner;
        SDKCore.getInstance().mPartnerLoginCallback = loginCallback;
        SDKCore.getInstance().mShareActionCallback = shareCallback;
        AppEnv.init();
        if (!EventBusManager.isRegistered(UserHttpManager.getInstance())) {
            EventBusManager.register(UserHttpManager.getInstance());
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new HJImageDownloader(AppConfig.DEBUG, AppConfig.getAppContext()).getConfig());
        }
        if (!initialized && AppConfig.getAppContext() instanceof Application) {
            ((Application) AppConfig.getAppContext()).registerActivityLifecycleCallbacks(BralefenSDKUIHelper.getInstance());
        }
        ControlManager.getInstance().initCloudControl();
        initialized = true;
    }

    /** The SDK's login of the host's partner user. */
    public static class Login {

        /**
         * Reports 0 at once when the user is logged in; else runs the partner login dialog, which reports its
         * code (0, 2001, 2003, 2005) to the listener.
         */
        public static void checkLogin(Activity activity, LoginListener listener) throws HjSdkException {
            if (!initialized) {
                throw new HjSdkException("HJSDK.init has not been called");
            }
            if (isLogin()) {
                listener.onLoginResult(0);
                return;
            }
            LoginDialog dialog = LoginDialog.newInstance(activity, listener);
            dialog.show();
            dialog.login();
        }

        public static boolean isLogin() {
            return UserManager.isLogin() && UserUtils.isLogin();
        }
    }

    /** The logged-in user as the SDK knows it. */
    public static class User {
        public static String getUserId() {
            return UserUtils.getUserId();
        }

        public static String getUserToken() {
            return UserUtils.getUserToken();
        }

        public static String getUserNickname() {
            return UserUtils.getUserNickname();
        }

        public static String getUserAvatar() {
            return UserUtils.getUserAvatar();
        }

        public static String getUserVerifiedName() {
            return UserUtils.getUserVerifiedName();
        }
    }

    /** The SDK's plugins (types 0 to 3, see PluginManager). */
    public static class Plugin {
        public static boolean isPluginValid(int type) {
            return com.bralefen.sdk.hjbase.plugin.PluginManager.getInstance().isValid(type);
        }
    }

    /** Favourites of the logged-in user; a user who is not logged in logs in first. */
    public static class Favorite {
        public static void addFavorite(Activity activity, final String relateId) {
            try {
                Login.checkLogin(activity, new LoginListener() {
                    @Override
                    public void onLoginResult(int code) {
                        if (code == 0) {
                            UserManager.getInstance().addFavorite(relateId);
                        }
                    }
                });
            } catch (HjSdkException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
