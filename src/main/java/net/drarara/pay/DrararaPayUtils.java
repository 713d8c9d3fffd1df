package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 宿主应用使用支付SDK的入口：登录后初始化支付账户，打开钱包。
 */
public class DrararaPayUtils {

	/** 以宿主应用的会话作为支付账户（source + host_token），会话变化时旧的支付token作废 */
	public static boolean init(Context context, String session) {
		if (TextUtils.isEmpty(session)) {
			return false;
		}
		JSONObject account = new JSONObject();
		account.put("source", context.getPackageName());
		account.put("host_token", session);
		if (!account.toJSONString().equals(AccountStore.getAccountInfo(context))) {
			AccountStore.saveAccountInfo(context, account.toJSONString());
			AccountStore.saveToken(context, "");
		}
		return true;
	}

	/** 打开钱包页面 */
	public static void openWallet(Context context, String url) {
		Intent intent = WebViewActivity.createIntent(context, "", url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
