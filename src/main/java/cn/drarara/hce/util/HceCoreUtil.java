/*
 * Exposes a static facade over one shared VirtualCardApi instance for a host card emulation (HCE)
 * card app. Entry points that talk to the server reach that instance through getInstance, either
 * directly or through another entry point; getInstance refills its identity fields from the
 * caller's arguments before one request runs and its parsed response is returned. Token methods
 * chain their steps: first the card serial number, then a key (from the cache or the server), then
 * a one-time code from CapecHceCoreUtil. Local helpers check HCE support and make
 * CapecHostApduService the default payment service. The asyn methods pass work to task objects,
 * and the Callback overloads near the end adapt those tasks' results and route them through
 * deliver.
 */
package cn.drarara.hce.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.util.Log;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.network.NetworkUtils2;
import cn.drarara.hce.util.network.VirtualCardApi;
import cn.drarara.hce.util.network.base.Callback;
import cn.drarara.hce.util.network.base.response.BaseResp;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.req.HceSupportReq;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.res.DealingResp;
import cn.drarara.hce.util.network.res.GetVirtualCardRes;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.ResHceSupport;
import cn.drarara.hce.util.network.res.ResPayResultPush;
import cn.drarara.hce.util.network.res.UpdateAppInfoRes;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPay;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayCheck;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayPwdConfirm;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPaySwitch;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;
import cn.drarara.hce.util.network.res.unionpay.ResUnionCloseUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionDefaultUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetQRCodeInfo;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQrcodePay;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQueryOrder;
import cn.drarara.hce.util.network.res.unionpay.ResUnionTypeVo;
import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;
import cn.drarara.hce.util.network.res.belvaza.ResS01006;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.network.res.belvaza.ResS06003;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;
import cn.drarara.hce.util.se.Hex;
import cn.drarara.hce.util.task.supwisdom.SupwisdomActivateCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomActivateTask;
import cn.drarara.hce.util.task.unionpay.DefaultUserPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.DefaultUserPayTypeLoader;
import cn.drarara.hce.util.task.unionpay.CustomerPayTypeLoader;
import cn.drarara.hce.util.task.unionpay.GetCustomerPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.GetPayCodeCallback;
import cn.drarara.hce.util.task.unionpay.GetQRCodeInfoCallback;
import cn.drarara.hce.util.task.unionpay.PayCodeLoader;
import cn.drarara.hce.util.task.unionpay.PayGetUserPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.PayUserPayTypeLoader;
import cn.drarara.hce.util.task.unionpay.QrCodeInfoLoader;
import cn.drarara.hce.util.task.unionpay.QrcodePayCallback;
import cn.drarara.hce.util.task.unionpay.QrcodePayLoader;
import cn.drarara.hce.util.task.unionpay.QueryOrderCallback;
import cn.drarara.hce.util.task.unionpay.QueryOrderLoader;
import cn.drarara.hce.util.task.belvaza.S01006Callback;
import cn.drarara.hce.util.task.belvaza.S01006Task;
import cn.drarara.hce.util.task.belvaza.S06001Callback;
import cn.drarara.hce.util.task.belvaza.S06001Task;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.util.task.belvaza.S06002Task;
import cn.drarara.hce.util.task.belvaza.S06003Callback;
import cn.drarara.hce.util.task.belvaza.S06003Task;
import cn.drarara.hce.util.task.belvaza.UpdateVCardInfoCallback;
import cn.drarara.hce.util.task.belvaza.UpdateVCardInfoTask;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * HCE调用核心类
 */
public class HceCoreUtil extends VirtualCardApi {

    /**
     * 设置默认支付选项的回调码
     */
    public static final int REQUESTCODE_SETDEFAULTPAYMENTCATEGORY = 10001;

    /**
     * Private, so the only instance comes from getInstance; the seven identity values go to
     * VirtualCardApi in the same positional order getInstance uses.
     */
    private HceCoreUtil(Context context, String userName, String cardNo, String password,
                        String applicationId, String asn, String sessionId) {
        super(context, userName, cardNo, password, applicationId, asn, sessionId);
    }

    /**
     * Read and written only inside getInstance, which holds the class lock. It is created once and
     * never replaced; later calls overwrite its fields in place.
     */
    private volatile static HceCoreUtil instance = null;

    /**
     * Every public entry point funnels through here, so the shared instance always carries the
     * arguments of the most recent call. An entry point that sends a request holds the class lock
     * from here until its answer, so no other caller's arguments replace its own meanwhile. The
     * slots are filled positionally, so callers must keep to this parameter order.
     */
    private static synchronized HceCoreUtil getInstance(Context context, String userName, String cardNo, String password,
                                           String applicationId, String asn, String sessionId) {

        // The first call builds the instance with every argument as given, asn included, even null
        // or "0". Every later call takes the outer else branch and rewrites the fields. The inner
        // locked re-check re-enters the lock this synchronized method already holds.
        if (instance == null) {
            synchronized (HceCoreUtil.class) {
                if (instance == null) {
                    instance = new HceCoreUtil(context, userName, cardNo, password, applicationId, asn, sessionId);
                } else {
                    instance.setContext(context);
                    instance.setUserName(userName);
                    instance.setCardNo(cardNo);
                    instance.setPassword(password);
                    instance.setApplicationId(applicationId);
                    if (StringUtils.isNotBlank(asn) && !"0".equals(asn)) {
                        instance.setAsn(asn);
                    }
                    instance.setSessionId(sessionId);
                }
            }
        } else {
            // The method holds the class lock, so concurrent callers cannot interleave these
            // field writes.
            instance.setContext(context);
            instance.setUserName(userName);
            instance.setCardNo(cardNo);
            instance.setPassword(password);
            instance.setApplicationId(applicationId);
            // asn is kept from an earlier call when the new value is null, blank or "0". For
            // example, a call with asn "A1" followed by one with null still leaves "A1". Every
            // other field, sessionId included, is replaced even by null.
            if (StringUtils.isNotBlank(asn) && !"0".equals(asn)) {
                instance.setAsn(asn);
            }
            instance.setSessionId(sessionId);
        }
        // The caller gets the single shared instance; the next entry point rewrites its fields
        // once the class lock is released.
        return instance;
    }

    /**
     * @return 协议页面地址
     */
    public static String getAgreementUrl() {
        // Returns a fixed address and needs no instance, so it works before any getInstance call.
        return "https://vmcard.campuscard.example/agreement.html";
    }

    /**
     * @return 帮助页面地址
     */
    public static String getHelpUrl() {
        // Returns a fixed address and, like getAgreementUrl, touches no shared state.
        return "https://vmcard.campuscard.example/help.html";
    }

    /**
     * The slots shift here: msisdn goes as a string into the asn slot and asn goes into the
     * sessionId slot. getToken, fetchCapecKey and the s0600x entry points fill the slots the same
     * way.
     */
    public static synchronized ResGetCardSnrBean getCardSnr4Hce(Context context, String userName, String cardNo,
                                                   String password, String applicationId, long msisdn, String asn, String cardName) {
        HceCoreUtil util = getInstance(context, userName, cardNo, password, applicationId, String.valueOf(msisdn), asn);
        // The result is returned as is; callers such as getToken check its result code before they
        // read getCardSnr().
        return util.getCardSnr4Hce(cardName);
    }

    public static boolean checkQrCodeSupportSupwisdom(String qrcode) {
        // Blank or null input is rejected first, so startsWith never sees null. The prefix test is
        // exact and case-sensitive.
        return !StringUtils.isBlank(qrcode) && qrcode.startsWith(".s:w010_");
    }

    public static synchronized ResHceSupport checkSupport4Hce(Context context, String userName, String cardNo, String password,
                                                 String applicationId, long msisdn, String asn) {

        // The checks run cheapest first: device feature, then network, then server. The server is
        // asked only when both local checks pass. Every result carries RESULT_SUCCESS, so the
        // outcome lies in the support flag and the message.
        ResHceSupport support;

        // 检测手机是否支持HCE
        if (!checkSupport4Hce(context)) {

            // Only this branch reports UNSUPPORT. The message appends Build.MODEL in brackets.
            support = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                    String.format(Locale.CHINA, "本地检测不支持HCE[%s]",
                            Build.MODEL), HceSupport.UNSUPPORT);

        } else if (!NetworkUtils2.isNetworkAvailable(context)) {// 检测网络是否可用

            // With no network the flag is still SUPPORT; only the message tells this case apart
            // from a server answer.
            support = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                    String.format(Locale.CHINA, "%s[%s]",
                            "没有检测到可用网络，请检查网络是否开启！",
                            Build.MODEL), HceSupport.SUPPORT);

        } else {

            // Only this branch touches the shared instance, so the two local outcomes leave its
            // fields unchanged.
            HceCoreUtil util = getInstance(context, userName, cardNo, password,
                    applicationId, String.valueOf(msisdn), asn);
            HceSupportReq req = new HceSupportReq();
            // The request's msisdn field is filled from applicationId, not from the msisdn
            // argument.
            req.setMsisdn(applicationId);
            String str = util.requestHceSupport(req.toString());
            // An empty reply, an unparsable reply (null from parseResponse) and a support value of
            // 0 all become the same generic SUPPORT response.
            if (StringUtils.isBlank(str)) {
                support = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                        String.format(Locale.CHINA, "%s[%s]",
                                "抱歉，服务开小差了~",
                                Build.MODEL), HceSupport.SUPPORT);
            } else {
                support = parseResponse(str, ResHceSupport.class);
                if (null == support || 0 == support.getSupport()) {
                    support = new ResHceSupport(ResHceSupport.RESULT_SUCCESS,
                            String.format(Locale.CHINA, "%s[%s]",
                                    "抱歉，服务开小差了~",
                                    Build.MODEL), HceSupport.SUPPORT);
                }
            }
        }
        return support;
    }

    /**
     * 检测手机是否支持HCE功能
     *
     * @param context
     *         上下文对象
     *
     * @return true:支持，false:不支持
     */
    @SuppressLint("NewApi")
	public static boolean checkSupport4Hce(Context context) {
        // Returns true only on API 19 (KITKAT) or newer with the host card emulation system
        // feature. Any exception, such as one from a null context, is printed and gives false.
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断当前系统是否为魅族系统
     */
    private static boolean buildWxSessionRequest() {
        // Returns true when reflection finds a public hasSmartBar method on Build. getMethod
        // throws NoSuchMethodException when there is none, and the empty catch turns that into
        // false, so the log line is reached only when the method exists.
        boolean result = false;
        try {
            @SuppressWarnings("rawtypes")
            Class localClass = Build.class;
            Method localMethod = localClass.getMethod("hasSmartBar");
            Log.e("hce_util", localMethod == null ? "true" : "false");
            if (null != localMethod) {
                result = true;
            }

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Prefers a key cached under userName and the msisdn string; only on a miss are network and
     * server needed. It returns code 10001 when offline, 10004 with the server's message when the
     * serial number lookup fails, and otherwise the server's key response unchanged.
     */
    private static ResHceGetDraraRaKey fetchCapecKey(Context context, String userName,
                                                      String cardNo, String password, String applicationId,
                                                      long msisdn, String asn, String cardName) {

        ResHceGetDraraRaKey hceGetDraraRaKey;
        CapecKeyCache cache = new CapecKeyCache(context);
        hceGetDraraRaKey = cache.getDraraRaKey(userName, String.valueOf(msisdn));
        if (null == hceGetDraraRaKey) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {

                // A cached key is returned even offline; only a cache miss with no network gives
                // 10001.
                hceGetDraraRaKey = new ResHceGetDraraRaKey(10001,
                        "没有检测到可用网络，请检查网络是否开启！");

            } else {

                HceCoreUtil util = getInstance(context, userName, cardNo, password,
                        applicationId, String.valueOf(msisdn), asn);
                // On the getToken path the serial number was already fetched once, and on a cache
                // miss it is fetched again here on the shared instance.
                ResGetCardSnrBean cardSnrBean = util.getCardSnr4Hce(cardName);
                if (cardSnrBean.getResultCode() != ResGetCardSnrBean.RESULT_SUCCESS) {

                    hceGetDraraRaKey = new ResHceGetDraraRaKey(10004,
                            cardSnrBean.getResultMessage());
                } else {

                    hceGetDraraRaKey = util.getDraraRaKey4Hce(cardSnrBean.getCardSnr());
                }
            }
        }

        return hceGetDraraRaKey;
    }

    /**
     * The steps run in order and stop at the first failure. A serial number failure gives 10004, a
     * key failure passes its own code and message on, and a failure in the one-time code step
     * gives 10004. The getCardSnr4Hce call re-enters the class lock this method already holds.
     */
    public static synchronized ResHceCapecToken getToken(Context context, String userName, String cardNo, String password,
                                            String applicationId, long msisdn, String asn, String cardName) {

        ResGetCardSnrBean cardSnrBean = getCardSnr4Hce(context, userName, cardNo, password, applicationId, msisdn,
                asn, cardName);
        if (cardSnrBean.getResultCode() != ResGetCardSnrBean.RESULT_SUCCESS) {
            return new ResHceCapecToken(10004, cardSnrBean.getResultMessage());
        }

        ResHceGetDraraRaKey draraRaKey = fetchCapecKey(context, userName, cardNo, password,
                applicationId, msisdn, asn, cardName);

        if (draraRaKey.getResultCode() != ResHceGetDraraRaKey.RESULT_SUCCESS) {
            return new ResHceCapecToken(draraRaKey.getResultCode(), draraRaKey.getResultMessage());
        }

        String token;
        try {
            // d, e and the card serial number arrive as hex strings and are decoded to bytes, and
            // an invalid hex string throws into the catch below. t3 and timeDiff pass through
            // unchanged together with the identity values.
            token = CapecHceCoreUtil.doGenerateTOTP(Hex.decodeHexString(draraRaKey.getD()),
                    Hex.decodeHexString(draraRaKey.getE()), Hex.decodeHexString(cardSnrBean.getCardSnr()),
                    draraRaKey.getT3(), draraRaKey.getTimeDiff(),
                    context, userName, cardNo, password,
                    applicationId, String.valueOf(msisdn), asn);

            // A blank code is logged, uploaded through the shared instance's error log and
            // answered with the generic 10004 message, the same answer an exception gets.
            if (StringUtils.isBlank(token)) {
                Log.e("getToken", "totp is null");
                getInstance(context, userName, cardNo, password,
                        applicationId, String.valueOf(msisdn), asn)
                        .errorLogUpload("getToken", "totp is null");
                return new ResHceCapecToken(10004, "抱歉，服务开小差了~");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The crash text is logged locally and uploaded. getInstance runs again with the same
            // arguments, so the instance's fields do not change.
            Log.e("getToken", getCrashInfo(e));
            getInstance(context, userName, cardNo, password,
                    applicationId, String.valueOf(msisdn), asn)
                    .errorLogUpload("getToken", getCrashInfo(e));
            return new ResHceCapecToken(10004, "抱歉，服务开小差了~");
        }

        // On success the code and message come from the key response, so a cached key's stored
        // code is what the caller sees.
        return new ResHceCapecToken(draraRaKey.getResultCode(), draraRaKey.getResultMessage(), token);
    }

    /**
     * 激活并生成令牌
     */
    public static synchronized ResHceCapecToken getSupwisdomToken(Context context, String userName, String cardNo,
                                                     String applicationId, String asn, String loginName) {
        // Activates on every call (password null, first false) and then builds the token from the
        // activation reply. The password and asn slots get null, so getInstance keeps the earlier
        // asn, and the asn argument goes into the sessionId slot.
        HceCoreUtil util = getInstance(context, userName, cardNo, null, applicationId, null, asn);

        final ResSupwisdomActivate activate = util.supwisdomActivate(loginName, null, false);
        // 激活失败
        if (activate.getRetcode() != IResponse.RESULT_SUCCESS) {

            return new ResHceCapecToken(activate.getRetcode(), activate.getRetmsg());

        } else if (StringUtils.isBlank(activate.getPkey())
                || StringUtils.isBlank(activate.getSeed32())
                || StringUtils.isBlank(activate.getServerpubkey())) {

            // A reply that reports success but has a blank pkey, seed32 or serverpubkey cannot
            // yield a token, so it becomes the generic 10004 response.
            return new ResHceCapecToken(10004, "抱歉，服务开小差了~");
        }

        // 生成令牌
        String token;
        try {
            // pkey is hex, is decrypted with the client private key from the same reply, and is
            // read as UTF-8 text. That text and seed32 both go to the token generator along with
            // gid and timeDiff.
            String seed = new String(CryptoUtil.decryptByPrivateKey(Hex.decodeHexString(activate.getPkey()), activate.getClientprikey()), Charset.forName("utf-8"));
            token = CapecHceCoreUtil.getSupwisdomToken(context, activate.getGid(), userName, loginName,
                    seed, activate.getSeed32(), activate.getServerpubkey(), activate.getTimeDiff());

            if (StringUtils.isBlank(token)) {

                // A blank token is uploaded to the error log through the instance already obtained
                // above, with no second getInstance call.
                util.errorLogUpload("getToken", "totp is null");
                return new ResHceCapecToken(10004, "抱歉，服务开小差了~");
            }
        } catch (Exception e) {
            e.printStackTrace();
            util.errorLogUpload("getToken", getCrashInfo(e));
            return new ResHceCapecToken(10004, "抱歉，服务开小差了~");
        }

        return new ResHceCapecToken(activate.getRetcode(), activate.getRetmsg(), token);
    }

    /**
     * 检测之前生成的令牌密钥缓存是否已经过期（365天）
     */
    public static boolean checkDrararaCacheOutTime(Context context, String userName, String cardNo) {
        // Returns true, meaning treat the cache as expired, unless all of these hold: finger info
        // is cached for userName and cardNo, its cache time is blank or at most 365 days old, and
        // a cached key exists whose isKeyExpired is false. For example, a cache time 400 days back
        // gives true without looking at the key.
        boolean result = true;
        CapecKeyCache cache = new CapecKeyCache(context);
        ResGetFingerInfoBean fingerInfoBean = cache.getFingerInfo(userName, cardNo);
        if (null != fingerInfoBean) {

            boolean timeup = false;
            if (StringUtils.isNotBlank(fingerInfoBean.getCacheTime())) {
                // A blank cache time skips the age test and leaves the decision to the key's own
                // expiry flag.
                timeup = DateUtils.daysSince(fingerInfoBean.getCacheTime()) > 365;
            }
            if (!timeup) {
                // The key here is looked up with cardNo as the second part, while fetchCapecKey
                // uses the msisdn string.
                ResHceGetDraraRaKey hceGetDraraRaKey = cache.getDraraRaKey(userName, cardNo);
                if (null != hceGetDraraRaKey && !hceGetDraraRaKey.isKeyExpired()) {
                    result = false;
                }
            }

        }

        return result;
    }

    /**
     * 获取交易结果主动推送信息
     */
    public static synchronized ResPayResultPush getPayResultPush(Context context, String userName, String cardNo,
                                           String applicationId, String asn, String paySseq) {
        // The password and asn slots get null, so the earlier asn is kept; the asn argument fills
        // sessionId and is also passed with paySseq.
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .getPayResultPush(paySseq, asn);
    }

    /**
     * Uses the same slot layout as getCardSnr4Hce: msisdn in the asn slot and asn in sessionId.
     * s06002 and s06003 below do the same and differ only in the extra request arguments.
     */
    public static synchronized ResS06001 s06001(Context context, String userName, String cardNo, String password,
                                            String applicationId, long msisdn, String asn, String loginName) {
        return HceCoreUtil.getInstance(context, userName, cardNo, password, applicationId, String.valueOf(msisdn),
                asn).s06001(loginName);
    }

    public static synchronized ResS06002 s06002(Context context, String userName, String cardNo, String password,String applicationId, long msisdn,
                                   String asn, String loginName, int showType, String showValue, String showExtra) {
        return HceCoreUtil.getInstance(context, userName, cardNo, password, applicationId, String.valueOf(msisdn),
                asn).s06002(loginName, showType, showValue, showExtra);
    }

    public static synchronized ResS06003 s06003(Context context, String userName, String cardNo, String password,String applicationId, long msisdn,
                                   String asn, String loginName, int showType) {
        return HceCoreUtil.getInstance(context, userName, cardNo, password, applicationId, String.valueOf(msisdn),
                asn).s06003(loginName, showType);
    }

    /**
     * Reports whether CapecHostApduService is the default handler for the payment category. Every
     * guard returns false: no HCE feature (a null activity also lands here, because
     * checkSupport4Hce catches the exception), API below 19, no NFC adapter, or an exception from
     * CardEmulation.
     */
    @SuppressLint("NewApi")
    public static boolean isDefaultServiceForCategory(Activity activity) {

        boolean result = false;

        if (!checkSupport4Hce(activity)) {
            return result;
        }

        int apiVersion = Build.VERSION.SDK_INT;
        if (null == activity || apiVersion < Build.VERSION_CODES.KITKAT) {
            return result;
        }

        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (null == mAdapter) {
            return result;
        }

        try {
            // The component is named by the service's canonical class name inside the activity's
            // package.
            result = CardEmulation.getInstance(mAdapter).isDefaultServiceForCategory(new
                            ComponentName(activity, CapecHostApduService.class.getCanonicalName()),
                    CardEmulation.CATEGORY_PAYMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 设置默认的支付选项
     */
    @SuppressLint("NewApi")
    public static boolean setDefaultPaymentCategory(Activity activity) {

        // Returns true when the service is already the payment default or when the system chooser
        // was started. The user's choice is not known here; it comes back to the activity's
        // onActivityResult under REQUESTCODE_SETDEFAULTPAYMENTCATEGORY.
        boolean result = false;

        if (!checkSupport4Hce(activity)) {
            return result;
        }

        int apiVersion = Build.VERSION.SDK_INT;
        if (null == activity || apiVersion < Build.VERSION_CODES.KITKAT) {
            return result;
        }

        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (null == mAdapter) {
            return result;
        }

        mAdapter.isEnabled();


        // Devices that report the first manufacturer string get false with no prompt. For the
        // second manufacturer string, or when buildWxSessionRequest finds hasSmartBar, the prompt
        // goes ahead only if Class.forName loads the named class; a ClassNotFoundException returns
        // false.
        if ("LeMobile".equals(android.os.Build.MANUFACTURER)) {
            return result;
        } else if (buildWxSessionRequest() || "Meizu".equals(android.os.Build.MANUFACTURER)) {
            try {
                Class.forName("com.meizu.connectivitysettings/.nfc.PaymentDefaultDialog");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return result;
            }
        }

        try {
            CardEmulation mCEmulation = CardEmulation.getInstance(mAdapter);
            ComponentName mCompoment = new ComponentName(activity, CapecHostApduService.class.getCanonicalName());
            // The change-default intent is sent only when the service is not yet default, so a
            // repeat call after success just returns true.
            if (!mCEmulation.isDefaultServiceForCategory(mCompoment, CardEmulation.CATEGORY_PAYMENT)) {
                Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
                intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
                intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, mCompoment);
                activity.startActivityForResult(intent, REQUESTCODE_SETDEFAULTPAYMENTCATEGORY);
            }
            result = true;
        } catch (Exception e) {
            // An exception from CardEmulation or from starting the chooser is printed, and result
            // stays false.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * loginName fills the cardNo slot of the shared instance and is also passed to the request
     * together with loginPass, cardId and the status.
     */
    public static synchronized CommonDataResp virtualCardUser(Context context, String userName, String password,
                                         String applicationId, long msisdn, String asn,
                                         String loginName, String loginPass, String cardId, VirtualCardUserStatus virtualCardUserStatus) {
        return HceCoreUtil.getInstance(context, userName, loginName, password, applicationId, String.valueOf(msisdn),
                asn).virtualCardUser(loginName, loginPass, cardId, virtualCardUserStatus);
    }


    /**
     * The pay-type calls reuse the seven slots as follows: userId as userName, appId as cardNo,
     * accessToken as password, nonceStr as applicationId, null as asn (so the earlier asn is kept)
     * and msgSigature as sessionId. Every synchronous unionPay call in this file fills them the
     * same way.
     */
    public static synchronized ResUnionGetUserPayType unionPayGetUserPayType(Context context, String userId, String appId,
                                                                String accessToken, String nonceStr, String msgSigature) {
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature).getUserPayType();
    }

    public static synchronized ResUnionGetCustomerPayType unionPayGetCustomerPayType(Context context, String userId, String appId,
                                                                        String accessToken, String nonceStr, String msgSigature) {
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature).getCustomerPayType();
    }

    public static synchronized ResUnionGetPayCode unionPayGetPayCode(Context context, String userId, String appId,
                                                        String accessToken, String nonceStr, String msgSigature, String mobileNo) {
        // mobileNo is the only call-specific value; everything else comes from the fields
        // getInstance just set.
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature)
                .getPayCode(mobileNo);
    }

    public static synchronized ResUnionQrcodePay unionPayQrcodePay(Context context, String userId, String appId,
                                                      String accessToken, String nonceStr, String msgSigature,
                                                      String panToken, String qrCode, String orderAmount, String outTradeNo) {
        // panToken, qrCode, orderAmount and outTradeNo pass through as strings, unchecked here.
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature)
                .qrcodePay(panToken, qrCode, orderAmount, outTradeNo);
    }

    /**
     * 在应用内置浏览器中打开指定页面
     */
    public static boolean openBelvaZaWebView(Context context, String url, String userName, String applicationId,
                                             String asn) {
        // Wraps url in a one-key JSON object and puts its text into the data parameter of a
        // belvaza-scheme URI. A null context returns false without logging. A failed start, such
        // as when no activity matches, is uploaded asynchronously through the shared instance and
        // returns false.
        boolean result = true;
        if (context != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("url", url);
                // The intent has data but no action or component, so only an activity whose filter
                // matches the belvaza scheme can receive it.
                String uri = String.format(Locale.CHINA, "belvaza://campuscard.example?page=webBrowser&data=%s",
                        object.toJSONString());
                Intent intent = new Intent();
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // This getInstance call overwrites the shared instance's identity fields with
                // these values, nulls included, before the asynchronous log upload.
                getInstance(context, userName, null, null, applicationId, null, asn)
                        .ansyErrorLogUpload("openBelvaZaWebView", getCrashInfo(e));
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 银联云打开卡前页面
     */
    public static boolean unionPayOpenCardFront(Context context, String userName, String applicationId, String asn) {
        // customerCode takes userName and sessionId takes asn, inserted as is.
        String openCardFrontUrl = String.format(Locale.CHINA, "https://ecardpay.campuscard.example/unionpay/openCardFront.action?customerCode=%1$s&sessionId=%2$s", userName, asn);
        boolean result = true;
        try {
            // The whole address is URL-encoded before it goes into the JSON, so its own separators
            // cannot split the outer belvaza URI's query. For example, '?' becomes %3F and '&'
            // becomes %26.
            openCardFrontUrl = URLEncoder.encode(openCardFrontUrl, "utf-8");
            result = openBelvaZaWebView(context, openCardFrontUrl, userName, applicationId, asn);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This path is reached only if the encoding call throws. It logs through the shared
            // instance the same way openBelvaZaWebView does and returns false.
            getInstance(context, userName, null, null, applicationId, null, asn)
                    .ansyErrorLogUpload("openCardFront", getCrashInfo(e));
            result = false;
        }
        return result;
    }

    public static synchronized ResUnionDefaultUserPayType unionPayDefaultUserPayType(Context context, String userId, String appId,
                                                                        String accessToken, String nonceStr, String msgSigature,
                                                                        String cardId) {
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature)
                .defaultUserPayType(cardId);
    }

    public static synchronized ResUnionCloseUserPayType unionPayCloseUserPayType(Context context, String userId, String appId,
                                                                    String accessToken, String nonceStr, String msgSigature,
                                                                    String cardId) {
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature)
                .closeUserPayType(cardId);
    }

    /**
     * 获取二维码信息
     */
    public static synchronized ResUnionGetQRCodeInfo unionPayGetQRCodeInfo(Context context, String userId, String appId,
                                                               String accessToken, String nonceStr, String msgSigature,
                                                               String qrcodeText) {
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature)
                .getQRCodeInfo(qrcodeText);
    }

    /**
     * 查询订单信息
     */
    public static synchronized ResUnionQueryOrder unionPayQueryOrder(Context context, String userId, String appId,
                                                        String accessToken, String nonceStr, String msgSigature,
                                                        String outTradeNo) {
        return HceCoreUtil.getInstance(context, userId, appId, accessToken, nonceStr, null, msgSigature)
                .queryOrder(outTradeNo);
    }

    /**
     * 扫一扫提交接口
     */
    public static synchronized ResSupwisdomQrScan supwisdomQrScanSubmit(Context context, String userName, String cardNo,
                                           String applicationId, String asn,
                                           String loginName, String qrcodeInfo) {
        // The synchronous supwisdom calls share one layout: the password and asn slots get null
        // (so the earlier asn is kept) and the asn argument fills sessionId. Here qrcodeInfo comes
        // before loginName in the instance call.
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomQrScan(qrcodeInfo, loginName);
    }

    /**
     * 激活
     */
    public static synchronized ResSupwisdomActivate supwisdomActivate(Context context, String userName, String cardNo,
                                        String applicationId, String asn,
                                        String loginName, String password, boolean first) {
        // Unlike getSupwisdomToken, this passes the caller's password and first flag through and
        // returns the raw activation reply without building a token.
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomActivate(loginName, password, first);
    }

    /**
     * The asyn methods take no class lock and return nothing. Each builds a new task from the
     * identity values and passes the call's own arguments to execute, with the callback last.
     */
    public static void asynSupwisdomActivate(Context context, String userName, String cardNo,
                                        String applicationId, String asn,
                                        String loginName, String password, SupwisdomActivateCallback callback) {

        new SupwisdomActivateTask(context, userName, cardNo, applicationId, asn)
                .execute(loginName, password, callback);

    }

    public static synchronized ResSupwisdomCardPwdPaySwitch supwisdomCardPwdPaySwitch(Context context, String userName, String cardNo,
                                                             String applicationId, String asn,
                                                             String loginName, String password, int onOff) {
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomCardPwdPaySwitch(loginName, password, onOff);
    }

    public static synchronized ResSupwisdomCardPwdPayStatus supwisdomCardPwdPayStatus(Context context, String userName, String cardNo,
                                                             String applicationId, String asn,
                                                             String loginName) {
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomCardPwdPayStatus(loginName);
    }

    public static synchronized ResSupwisdomCardPay supwisdomCardPay(Context context, String userName, String cardNo,
                                           String applicationId, String asn,
                                           String loginName, String qrcodeInfo, String password,
                                           int payType) {
        // The argument order changes here: qrcodeInfo, then loginName, password and payType.
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomCardPay(qrcodeInfo, loginName, password, payType);
    }

    public static synchronized ResSupwisdomCardPayPwdConfirm supwisdomCardPayPwdConfirm(Context context, String userName, String cardNo,
                                                               String applicationId, String asn,
                                                               String loginName, String qrcodeInfo, String password,
                                                               String confirmcode) {
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomCardPayPwdConfirm(qrcodeInfo, loginName, password, confirmcode);
    }

    public static synchronized ResSupwisdomCardPayCheck supwisdomCardPayCheck(Context context, String userName, String cardNo,
                                                     String applicationId, String asn,
                                                     String loginName, String qrcodeInfo, String password) {
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomCardPayCheck(qrcodeInfo, loginName, password);
    }

    /**
     * 暂停激活用户
     */
    public static synchronized ResSupwisdomSuspend supwisdomSuspend(Context context, String userName, String cardNo,
                                           String applicationId, String asn,
                                           String loginName) {
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomSuspend(loginName);
    }

    /**
     * 查询激活状态
     */
    public static synchronized ResSupwisdomQueryStatus supwisdomQueryStatus(Context context, String userName, String cardNo,
                                              String applicationId, String asn,
                                              String loginName) {
        return HceCoreUtil.getInstance(context, userName, cardNo, null, applicationId, null, asn)
                .supwisdomQueryStatus(loginName);
    }

    /**
     * These loaders take msisdn and an aesKey in place of a card number.
     */
    public static void asynUnionPayGetUserPayType(Context context, String userName, String msisdn,
                                              String applicationId, String asn, String aesKey,
                                              PayGetUserPayTypeCallback callback) {
        new PayUserPayTypeLoader(context, userName, msisdn, applicationId, asn, aesKey)
                .execute(callback);
    }

    public static void asynUnionPayGetCustomerPayType(Context context, String userName, String msisdn,
                                                  String applicationId, String asn, String aesKey,
                                                  GetCustomerPayTypeCallback callback) {
        new CustomerPayTypeLoader(context, userName, msisdn, applicationId, asn, aesKey)
                .execute(callback);
    }

    public static void asynUnionPayDefaultUserPayType(Context context, String userName, String msisdn,
                                                  String applicationId, String asn, String aesKey,
                                                  String cardId, DefaultUserPayTypeCallback callback) {
        new DefaultUserPayTypeLoader(context, userName, msisdn, applicationId, asn, aesKey)
                .execute(cardId, callback);
    }

    public static void asynUnionQueryOrder(Context context, String userName, String msisdn,
                                       String applicationId, String asn, String aesKey,
                                       String outTradeNo, QueryOrderCallback callback) {
        new QueryOrderLoader(context, userName, msisdn, applicationId, asn, aesKey)
                .execute(outTradeNo, callback);
    }

    public static void asynS01006(Context context, String userName, String cardNo, String password,
                                  String applicationId, long msisdn, String asn,
                                  String cardName, String qrCode, int payType, S01006Callback callback) {
        // Unlike the synchronous s01006, the task gets cardNo and msisdn as a long, and execute
        // receives cardName, qrCode, payType and the callback.
        new S01006Task(context, userName, cardNo, password, applicationId, msisdn, asn)
                .execute(cardName, qrCode, payType, callback);
    }

    public static void asynS06001(Context context, String userName, String cardNo, String password,
                                  String applicationId, long msisdn, String asn,
                                  String loginName, S06001Callback callback) {
        new S06001Task(context, userName, cardNo, password, applicationId, msisdn, asn).execute(loginName,callback);
    }

    public static void asynS06002(Context context, String userName, String cardNo, String password,
                                  String applicationId, long msisdn, String asn,
                                  String loginName, int showType, String showValue, String showExtra, S06002Callback callback) {
        new S06002Task(context, userName, cardNo, password, applicationId, msisdn, asn)
                .execute(loginName, showType, showValue, showExtra, callback);
    }

    public static void asynS06003(Context context, String userName, String cardNo, String password,
                                  String applicationId, long msisdn, String asn,
                                  String loginName, int showType, S06003Callback callback) {
        new S06003Task(context, userName, cardNo, password, applicationId, msisdn, asn).execute(loginName, showType,callback);
    }

    public static void asynUpdateVCardInfo(Context context, String userName, String cardNo, String msisdn,
                                          String applicationId, String asn, String cardName, UpdateVCardInfoCallback callback) {
        // msisdn is passed as a string here, whereas the s0600x tasks take it as a long.
        new UpdateVCardInfoTask(context, userName, cardNo, msisdn, applicationId, asn).execute(cardName,callback);
    }

    public static void asynUnionGetQRCodeInfo(Context context, String userName, String cardNo, String msisdn,
                                           String applicationId, String asn, String cardName, GetQRCodeInfoCallback callback) {
        new QrCodeInfoLoader(context, userName, cardNo, msisdn, applicationId, asn).execute(cardName,callback);
    }

    public static void asynUnionPayGetPayCode(Context context, String userName, String cardNo, String msisdn,
                                           String applicationId, String asn, String cardName, GetPayCodeCallback callback) {
        new PayCodeLoader(context, userName, cardNo, msisdn, applicationId, asn).execute(cardName,callback);
    }

    public static void asynUnionPayQrcodePay(Context context, String userName, String cardNo, String msisdn,
                                              String applicationId, String asn, String
                                                      panToken, String qrCode, String orderAmount, String outTradeNo, QrcodePayCallback callback) {
        new QrcodePayLoader(context, userName, cardNo, msisdn, applicationId, asn)
                .execute(panToken, qrCode, orderAmount, outTradeNo, callback);
    }

    public static synchronized ResUpdateVCardInfo updateVCardInfo(Context context, String userName, String cardNo, String msisdn,
                                                   String applicationId, String asn, String cardName) {
        // msisdn goes into the password slot and the asn slot gets null, so the earlier asn stays;
        // the asn argument fills sessionId.
        return HceCoreUtil.getInstance(context, userName, cardNo, msisdn, applicationId, null, asn)
                .capUpdateVCardInfo(cardName);
    }

    public static synchronized ResS01006 s01006(Context context, String userName, String loginName, String password,
                                   String applicationId, long msisdn, String asn,String cardName,String qrCode,int payType) {
        // loginName fills the cardNo slot, as in virtualCardUser.
        return HceCoreUtil.getInstance(context, userName, loginName, password, applicationId, String.valueOf(msisdn),
                asn).s01006(cardName,qrCode,payType);
    }

    /*
     * The card screen's callback form (Callback) of the asyn calls above: the same tasks and
     * transport, with the answer handed on as onSuccess (result code 0) or onFailure.
     */

    public static void asynS06001(Context context, String userName, String cardNo, String password,
                                  String applicationId, long msisdn, String asn,
                                  String loginName, final Callback<BaseResp, GetVirtualCardRes> callback) {
        // Cancellation maps to FAILURE with the text "cancelled". On completion the raw status is
        // reduced to 1 or 0 for GetVirtualCardRes: a virtualcardstatus of 1 gives 1, and any other
        // value such as 2 gives 0. The result then goes through deliver.
        asynS06001(context, userName, cardNo, password, applicationId, msisdn, asn, loginName, new S06001Callback() {
            @Override
            public void onCancelled() {
                callback.onFailure(CommonDataResp.ResultCode.FAILURE, "cancelled");
            }

            @Override
            public void onPostExecute(ResS06001 result) {
                result.setBean(new GetVirtualCardRes(result.getVirtualcardstatus() == 1 ? 1 : 0));
                deliver(result, callback);
            }
        });
    }

    public static void asynS06002(Context context, String userName, String cardNo, String password,
                                  String applicationId, long msisdn, String asn, String loginName, int showType,
                                  String showValue, String showExtra, final Callback<BaseResp, DealingResp> callback) {
        asynS06002(context, userName, cardNo, password, applicationId, msisdn, asn, loginName, showType, showValue,
                showExtra, new S06002Callback() {
                    @Override
                    public void onCancelled() {
                        callback.onFailure(CommonDataResp.ResultCode.FAILURE, "cancelled");
                    }

                    @Override
                    public void onPostExecute(ResS06002 result) {
                        // The result goes to deliver unchanged; no bean is set here, unlike the
                        // s06001 form.
                        deliver(result, callback);
                    }
                });
    }

    public static void asynUpdateVCardInfo(Context context, String userName, String cardNo, String msisdn,
                                           String applicationId, String asn, String cardName,
                                           final Callback<BaseResp, UpdateAppInfoRes> callback) {
        asynUpdateVCardInfo(context, userName, cardNo, msisdn, applicationId, asn, cardName, new UpdateVCardInfoCallback() {
            @Override
            public void onCancelled() {
                callback.onFailure(CommonDataResp.ResultCode.FAILURE, "cancelled");
            }

            @Override
            public void onPostExecute(ResUpdateVCardInfo result) {
                // The result is delivered as is, and its result code decides between onSuccess and
                // onFailure.
                deliver(result, callback);
            }
        });
    }

    public static void asynUnionPayGetUserPayType(Context context, String userName, String msisdn,
                                                  String applicationId, String asn, String aesKey,
                                                  final Callback<ResUnionTypeVo, UnionPayTypeVo> callback) {
        // Before the final call, each pay type is reported through onProcess with its index, but
        // only when the list is non-null and the code is success. For example, three types give
        // onProcess(0), onProcess(1), onProcess(2) and then onSuccess.
        asynUnionPayGetUserPayType(context, userName, msisdn, applicationId, asn, aesKey, new PayGetUserPayTypeCallback() {
            @Override
            public void onCancelled() {
                callback.onFailure(CommonDataResp.ResultCode.FAILURE, "cancelled");
            }

            @Override
            public void onPostExecute(ResUnionGetUserPayType result) {
                // The wrapper copies the code and message and also carries the pay-type list.
                ResUnionTypeVo types = new ResUnionTypeVo(result.getResultCode(), result.getResultMessage());
                types.setPayType(result.getPayTypes());
                if (result.getPayTypes() != null && IResponse.RESULT_SUCCESS.equals(result.getResultCode())) {
                    for (int i = 0; i < result.getPayTypes().size(); i++) {
                        callback.onProcess(i, result.getPayTypes().get(i));
                    }
                }
                deliver(types, callback);
            }
        });
    }

    public static void asynUnionPayGetCustomerPayType(Context context, String userName, String msisdn,
                                                      String applicationId, String asn, String aesKey,
                                                      final Callback<ResUnionTypeVo, UnionPayTypeVo> callback) {
        asynUnionPayGetCustomerPayType(context, userName, msisdn, applicationId, asn, aesKey, new GetCustomerPayTypeCallback() {
            @Override
            public void onCancelled() {
                callback.onFailure(CommonDataResp.ResultCode.FAILURE, "cancelled");
            }

            @Override
            public void onPostExecute(ResUnionGetCustomerPayType result) {
                // Only the code and message are copied; unlike the user pay-type form, no pay
                // types reach the callback and onProcess is never called.
                deliver(new ResUnionTypeVo(result.getResultCode(), result.getResultMessage()), callback);
            }
        });
    }

    /**
     * Success requires a non-null result whose code equals RESULT_SUCCESS. Anything else,
     * including null, goes to onFailure with FAILURE and the result's message, or null when there
     * is no result. Where onProcess is used, it runs before this.
     */
    private static <R extends BaseResp> void deliver(R result, Callback<R, ?> callback) {
        if (result != null && IResponse.RESULT_SUCCESS.equals(result.getResultCode())) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(CommonDataResp.ResultCode.FAILURE, result == null ? null : result.getResultMessage());
        }
    }
}
