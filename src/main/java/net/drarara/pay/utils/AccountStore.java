package net.drarara.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付SDK的本地存储：支付账户、token、业务号等，各调用处所用的几种名字都指向同一份存储。
 */
public class AccountStore {
	private static final String FILE = "xq_drarara_pay";
	private static final String KEY_TOKEN = "xq_drarara_pay_token";
	private static final String KEY_ACCOUNT = "xq_drarara_pay_account";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String get(Context context, String key) {
		return getString(context, key);
	}

	public static String load(Context context, String key) {
		return getString(context, key);
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void save(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void saveValue(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static String getToken(Context context) {
		return getString(context, KEY_TOKEN);
	}

	public static void saveToken(Context context, String token) {
		putString(context, KEY_TOKEN, token);
	}

	public static void setToken(Context context, String token) {
		saveToken(context, token);
	}

	/** 支付账户JSON：{source, host_token} */
	public static String getAccountInfo(Context context) {
		return getString(context, KEY_ACCOUNT);
	}

	public static void saveAccountInfo(Context context, String accountJson) {
		putString(context, KEY_ACCOUNT, accountJson);
	}
}
