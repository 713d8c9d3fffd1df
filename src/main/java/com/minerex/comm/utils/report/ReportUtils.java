package com.minerex.comm.utils.report;

import com.minerex.comm.utils.ApiUrls;
import com.minerex.comm.utils.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/** Tells the ad server of an ad event: 6 shown, 7 clicked (and the plug-in starts the host reports). */
public class ReportUtils {

    public static void report(String pkg, String version, String channel, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", pkg);
        params.put("ver", version);
        params.put("channel", channel);
        params.put("type", String.valueOf(type));
        HttpClient2.post(ApiUrls.REPORT, params, null);
    }
}
