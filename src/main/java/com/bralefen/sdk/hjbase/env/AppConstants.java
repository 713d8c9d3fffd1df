package com.bralefen.sdk.hjbase.env;

/**
 * The partner's values, set once by HJSDK.init: its app id and secret (request signing), its source name
 * (channel), the "f" parameter of the payment calls, the storage folder name and the charge type.
 */
public class AppConstants {
    public static String THIRD_APPID = "";
    public static String THIRD_APPKEY = "";
    public static String PARTNER_APPSECRET = "";
    public static String PARTNER_SOURCE = "";
    public static String ES_FROM = "";
    public static String APP_DIR = "";
    public static int PARTNER_CHARGE_TYPE = 0;
}
