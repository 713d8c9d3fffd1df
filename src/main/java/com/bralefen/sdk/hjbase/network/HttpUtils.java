/*
 * Builds the pieces that outgoing requests carry: query strings from a parameter map, default
 * headers, a long common query suffix describing user, app, device and location, a cached digest
 * of the app's signing certificate, and a browser-style User-Agent string. getExtra relies on
 * getSign for the certificate digest, and getDefaultHttpHeader adds signed authorization headers
 * for one host only. The static signature field is shared state that keeps that digest across
 * calls.
 */
package com.bralefen.sdk.hjbase.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DigestUtils2;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.location.Location;
import com.bralefen.sdk.hjbase.network.crypto.ByteEncoder;
import com.bralefen.sdk.hjbase.network.crypto.RequestSigner;
import com.bralefen.sdk.hjbase.useragent.UserAgent;
import com.bralefen.sdk.hjbase.utils.DeviceUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.utils.Security;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {

    private final static String TAG = HttpUtils.class.getSimpleName();
    /**
     * Cache for getSign; null or empty means it has not been computed yet.
     */
    private static String signature;

    /**
     * 将参数拼接到url的查询串中
     */
    public static String formatUrlByMethod(String url, Map<String, String> params) {
        String str = url;
        if(params != null && params.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for(String key : params.keySet()) {
                if(TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = params.get(key);
                if(TextUtils.isEmpty(value)) {
                    value = "";
                }
                builder.appendQueryParameter(key, value);
            }

            str = builder.toString();
        }
        return str;
    }

    /**
     * 获取默认的http头部信息
     */
    public static HashMap<String, String> getDefaultHttpHeader(URL url) {
        HashMap<String, String> map = new HashMap<>();
        // The token cookie is sent only for a logged-in user with a non-empty token.
        if(UserManager.isLogin() && !TextUtils.isEmpty(UserUtils.getUserToken())) {
            map.put("Cookie", "token=" + UserUtils.getUserToken());
        }
        map.put("User-Agent", UserAgent.get());
        // Only this host, compared without regard to case, gets the signed authorization headers.
        if(url.getHost().equalsIgnoreCase("api.open.example")) {
            String u = UUID.randomUUID().toString();
            String t = String.valueOf(System.currentTimeMillis()/1000);
            // The signed text is the app id, the time in whole seconds, a fresh random UUID and
            // the path plus query, joined by newlines; Auth-Time and Rand-Num resend the same time
            // and UUID.
            String str = AppConstants.THIRD_APPID + "\n" + t + "\n" + u + "\n" + getUrl(url);
            String sign = ByteEncoder.encode(RequestSigner.sign(str, AppConstants.PARTNER_APPSECRET));
            map.put("Authorization", AppConstants.THIRD_APPID + ":" + sign);
            map.put("Channelid", AppConstants.PARTNER_SOURCE);
            map.put("Auth-Time", t);
            map.put("Rand-Num", u);
        }
        return map;
    }

    private static String getUrl(URL url) {
        return url.getPath() + "?" + url.getQuery();
    }

    /**
     * Returns an empty host when the url cannot be parsed.
     */
    private static String getUrlHost(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }


    /**
     * 生成附加在url后的公共参数
     */
    public static String getExtra(String url) {
        // The result starts with ? so it forms a whole query string on its own.
        StringBuilder sb = new StringBuilder();
        String userId = UserUtils.getUserId()+"";
        // A user id of fewer than two characters, such as "0", is replaced by the value from
        // UserUtils.getYoukeUid().
        if(userId == null || userId.length() < 2){
            userId = UserUtils.getYoukeUid();
        }

        userId = userId.trim();
        String deviceId = DeviceUtils.getDeviceId();
        String network = HttpUtils.getNetWorkTypeToString(AppConfig.getAppContext());
        String version = AppEnv.getVersionName();
        // u and t are sent as sdk_rand and sdk_time and also go into the guid map, so the guid is
        // computed from the same values the query carries.
        String u = UUID.randomUUID().toString();
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        String packagename = AppConfig.getAppContext().getPackageName();
        // getSign keeps the digest in the static field, which this local shadows.
        String signature = HttpUtils.getSign(AppConfig.getAppContext(), AppConfig.getAppContext().getPackageName());

        sb.append("?").append("userid").append("=").append(userId);
        sb.append("&").append("deviceid").append("=").append(deviceId);
        sb.append("&").append("platform").append("=").append("android");
        sb.append("&").append("sdk_appid").append("=").append(AppConstants.THIRD_APPID);
        sb.append("&").append("sdk_partner").append("=").append(AppConstants.PARTNER_SOURCE);
        sb.append("&").append("network").append("=").append(network);
        sb.append("&").append("version").append("=").append(version);
        sb.append("&").append("sdk_rand").append("=").append(u);
        sb.append("&").append("netspeed").append("=").append("1024");
        sb.append("&").append("sdk_time").append("=").append(t);
        sb.append("&").append("sdk_packagename").append("=").append(packagename);
        sb.append("&").append("sdk_version").append("=").append(AppEnv.getSDKVersionName());

        //生成guid
        HashMap<String,String> mapGuid = new HashMap<>();
        // The guid input repeats several query values plus the signing-certificate digest, which
        // is not sent as a parameter of its own.
        mapGuid.put("platform", "android");
        mapGuid.put("sdk_appid", AppConstants.THIRD_APPID);
        mapGuid.put("sdk_partner", AppConstants.PARTNER_SOURCE);
        mapGuid.put("sdk_rand", u);
        mapGuid.put("sdk_time", t);
        mapGuid.put("sdk_packagename", packagename);
        mapGuid.put("sdk_signature", signature);
        // The partner secret is set on Security right before encoding, and the encoded result is
        // lowercased before it is appended.
        Security.setKey(AppConstants.PARTNER_APPSECRET);
        String guid = Security.encode(mapGuid).toLowerCase();
        LogUtils.d(TAG, "getExtra:guid:" + guid);
        sb.append("&").append("sdk_guid").append("=").append(guid);


        try{
            // Build fields are URL-encoded since they may hold spaces or reserved characters; if
            // any call here throws, the rest of this block is left out while what was already
            // appended stays.
            sb.append("&").append("device").append("=").append(URLEncoder.encode(android.os.Build.DEVICE,
                    "utf-8"));
            sb.append("&").append("devicebrand").append("=").append(URLEncoder.encode(android.os.Build.BRAND,
                    "utf-8"));
            sb.append("&").append("devicemanufacturer").append("=").append(URLEncoder.encode(android.os.Build.MANUFACTURER,
                    "utf-8"));
            sb.append("&").append("model").append("=").append(URLEncoder.encode(android.os.Build.MODEL, "utf-8"));
            sb.append("&").append("androidversion").append("=").append(URLEncoder.encode(
                    android.os.Build.VERSION.RELEASE, "utf-8"));
            sb.append("&").append("androidversioncode").append("=").append(URLEncoder.encode(
                    Integer.valueOf(android.os.Build.VERSION.SDK_INT).toString(), "utf-8"));
        }catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }
        try {
            // Location sits in its own try block, so a failure here drops only the location
            // parameters from the failing one onward, not the device ones.
            sb.append("&").append("lng").append("=").append(Location.getLongtitude());
            sb.append("&").append("lat").append("=").append(Location.getLatitude());
            sb.append("&").append("province").append("=").append(URLEncoder.encode(Location.getLocationProvince(),
                    "utf-8"));
            sb.append("&").append("city").append("=").append(URLEncoder.encode(Location.getLocationCity(),
                    "utf-8"));
            sb.append("&").append("town").append("=").append(URLEncoder.encode(Location.getLocationDistrict(),
                    "utf-8"));


        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }

        // 调试模式下添加一个测试参数
        if (AppConfig.DEBUG) {
            sb.append("&hj_test").append("=").append("1");
        }

        return sb.toString();

    }

    /**
     * 得到网络类型的字符串描述
     */
    public static String getNetWorkTypeToString(Context context) {

        return NetworkUtils.getNetWorkTypeToString(context);
    }
    public static Signature[] getRawSignature(Context paramContext, String paramString)  {
        // Returns null for a null or empty package name, an unknown package or missing package
        // info; otherwise the signatures array requested with GET_SIGNATURES.
        if ((paramString == null) || (paramString.length() == 0)) {
            return null;
        }
        PackageManager localPackageManager = paramContext.getPackageManager();
        PackageInfo localPackageInfo;
        try
        {
            localPackageInfo = localPackageManager.getPackageInfo(paramString, PackageManager.GET_SIGNATURES);
            if (localPackageInfo == null) {
                return null;
            }
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            return null;
        }

        return localPackageInfo.signatures;
    }
    public static String getSign(Context paramContext,String pkgName){
        // 得到签名
        LogUtils.d(TAG,"getSign:signature:"+signature);
        // A cached non-empty digest is returned at once; when the package has no signatures the
        // field stays null, so the lookup is repeated on the next call.
        if (!TextUtils.isEmpty(signature)){
            return signature;
        }

        Signature[] arrayOfSignature = getRawSignature(paramContext, pkgName);
        if ((arrayOfSignature == null) || (arrayOfSignature.length == 0))
        {
            signature = null;
        }else {
            // Only the first signature is digested.
            signature = DigestUtils2.digestBytes(arrayOfSignature[0].toByteArray());
        }
        LogUtils.d(TAG,"getSign:signature:"+signature);
        
        return signature;

    }

    public static String getUserAgent(Context context)
    {

        String format = null;
        try {
            if (null != context) {
                // Looks up the platform's internal web_user_agent string resource by reflection;
                // any failure, such as a missing field, falls back to the built-in template below.
                int id = ((Integer) Class.forName("com.android.internal.R$string").getDeclaredField("web_user_agent")
                        .get(null)).intValue();
                format = context.getString(id);
            }
        } catch (Throwable exception) {
            format = null;
        }
        if (TextUtils.isEmpty(format)) {
            // The template takes two %s values: the info built below and the "Mobile " prefix.
            format = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1";
        }

        Locale locale = Locale.getDefault();
        // For release 13, locale en_US, model X1 and build id ABC123, info becomes 13; en-us; X1
        // Build/ABC123, so the result reads ...Android 13; en-us; X1 Build/ABC123) ... Version/4.0
        // Mobile Safari/533.1.
        StringBuffer info = new StringBuffer();
        String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            info.append(version);
        } else {
            // default to "1.0"
            info.append("1.0");
        }

        info.append("; ");

        String language = locale.getLanguage();
        if (language != null) {
            info.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                info.append("-");
                info.append(country.toLowerCase());
            }
        } else {
            // default to "en"
            info.append("en");
        }
        String device = null;
        // The model is added only on release builds, where the codename is REL.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            device = Build.MODEL;
            if (device.length() > 0) {
                info.append("; ");
                info.append(device);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            info.append(" Build/");
            info.append(id);
        }

        String prefix_string = "Mobile ";

        Object[] args = new Object[] { info, prefix_string };
        return String.format(format, args);
    }
}
