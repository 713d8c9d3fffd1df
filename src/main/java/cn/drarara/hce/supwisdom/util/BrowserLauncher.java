package cn.drarara.hce.supwisdom.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.drarara.hce.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Opens web pages: a URL, or the result page a pay-result message (JSON with its url) names. */
public final class BrowserLauncher {

    private BrowserLauncher() {
    }

    public static boolean openUrl(Context context, String url) {
        if (context == null || StringUtils.isBlank(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean launch(Context context, String payResult) {
        try {
            JSONObject message = JSON.parseObject(payResult);
            return message != null && openUrl(context, message.getString("url"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
