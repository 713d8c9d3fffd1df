package com.bralefen.sdk.shell;

import android.content.Context;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;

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
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
