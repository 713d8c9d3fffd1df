package com.bralefen.sdk.hjbase.LiveCloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralefen.sdk.shell.HJSDK;
import com.qihoo.livecloud.tools.LiveCloudConfig;

import java.util.UUID;

/** Builds the LiveCloud player's session config for a live stream or a replay. */
public class LiveCloudUtils {

    public static LiveCloudConfig getLivePlayConfig(Context context, String sn, String usign) {
        LiveCloudConfig config = getConfig(context);
        config.setSn(sn);
        config.setSign(usign);
        return config;
    }

    public static LiveCloudConfig getReplayConfig(Context context, String relateId) {
        LiveCloudConfig config = getConfig(context);
        config.setRid(relateId);
        return config;
    }

    private static LiveCloudConfig getConfig(Context context) {
        LiveCloudConfig config = new LiveCloudConfig();
        config.setSid(UUID.randomUUID().toString().replace("-", ""));
        config.setUid(HJSDK.User.getUserId());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        config.setNet(info == null ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
        return config;
    }
}
