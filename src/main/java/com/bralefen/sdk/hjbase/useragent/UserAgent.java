package com.bralefen.sdk.hjbase.useragent;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.network.HttpUtils;

/** The User-Agent of the SDK's requests: the system's browser agent and the SDK's version. */
public class UserAgent {
    private static String agent;

    public static synchronized String get() {
        if (agent == null) {
            agent = HttpUtils.getUserAgent(AppConfig.getAppContext()) + " HJSDK/" + AppEnv.getSDKVersionName();
        }
        return agent;
    }
}
