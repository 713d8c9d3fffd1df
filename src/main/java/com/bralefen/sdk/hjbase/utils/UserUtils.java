/*
 * Stores the signed-in user's profile, tokens, verification state and notification switches under
 * separate PreferenceManager keys, each reached through static getters and setters. Some setters
 * (user id, token, token signature, third-party id and token, youke uid) skip null or empty input,
 * so a blank value never replaces one already stored. Login state comes only from whether a token
 * is stored, and clearUser removes the session keys but keeps the youke uid. Two clipboard helpers
 * copy text through the application context from AppConfig and show a toast.
 */
package com.bralefen.sdk.hjbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;

import java.util.zip.CRC32;

public class UserUtils {

    public static int getVerifiedType() {
        return PreferenceManager.getInt(USER_VERIFIEDTYPE, 0);
    }

    public static boolean getVerified() {
        return PreferenceManager.getBoolean(USER_VERIFIED, false);
    }

    public static void setVerifiedHideRealName(boolean isHide) {
        PreferenceManager.setBoolean(USER_VERIFIED_HIDEREALNAME, isHide);
    }

    public static boolean getVerifiedHideRealName() {
        return PreferenceManager.getBoolean(USER_VERIFIED_HIDEREALNAME, false);
    }

    public static void setVerifiedHideCerdentials(boolean isHide) {
        PreferenceManager.setBoolean(USER_VERIFIED_HIDECREDENTIALS, isHide);
    }

    public static boolean getVerifiedHideCerdentials() {
        return PreferenceManager.getBoolean(USER_VERIFIED_HIDECREDENTIALS, false);
    }

    public static void setNotifyNoTrouble(boolean notify) {
        PreferenceManager.setBoolean(SETTING_NOTIFY_NOTROUBLE, notify);
    }

    /**
     * This getter defaults to true when the key was never written or was removed by clearUser. The
     * other notify getters also default to true, except notice.
     */
    public static boolean getNotifyNoTrouble() {
        return PreferenceManager.getBoolean(SETTING_NOTIFY_NOTROUBLE, true);
    }

    public static void setNotifySiXin(boolean notify) {
        PreferenceManager.setBoolean(SETTING_NOTIFY_SIXIN, notify);
    }

    public static void setNotifyFollow(boolean notify) {
        PreferenceManager.setBoolean(SETTING_NOTIFY_FOLLOW, notify);
    }

    public static void setNotifyNotice(boolean notify) {
        PreferenceManager.setBoolean(SETTING_NOTIFY_NOTICE, notify);
    }

    public static void setNotifyReply(boolean notify) {
        PreferenceManager.setBoolean(SETTING_NOTIFY_REPLY, notify);
    }

    public static void setNotifyOfficial(boolean notify) {
        PreferenceManager.setBoolean(SETTING_NOTIFY_OFFICIAL, notify);
    }

    public static void setFollowedSiXin(boolean notify) {
        PreferenceManager.setBoolean(SETTING_FOLLOWED_SIXIN, notify);
    }

    public static boolean getNotifyFollow() {
        return PreferenceManager.getBoolean(SETTING_NOTIFY_FOLLOW, true);
    }

    /**
     * This is the only notify getter that defaults to false, so after clearUser removes the key,
     * notices read as off until set again.
     */
    public static boolean getNotifyNotice() {
        return PreferenceManager.getBoolean(SETTING_NOTIFY_NOTICE, false);
    }

    public static boolean getNotifyReply() {
        return PreferenceManager.getBoolean(SETTING_NOTIFY_REPLY, true);
    }

    public static boolean getNotifyOfficial() {
        return PreferenceManager.getBoolean(SETTING_NOTIFY_OFFICIAL, true);
    }

    public static boolean getFollowedSiXin() {
        return PreferenceManager.getBoolean(SETTING_FOLLOWED_SIXIN, false);
    }

    public static void setSettingSound(boolean isOpen) {
        PreferenceManager.setBoolean(SETTING_SOUND, isOpen);
    }

    public static boolean getSettingSound() {
        return PreferenceManager.getBoolean(SETTING_SOUND, true);
    }

    public static boolean isOfficial() {
        return PreferenceManager.getBoolean(USER_OFFICIAL, false);
    }

    public static void setIsNewUser(boolean isNewUser) {
        PreferenceManager.setBoolean(USER_NEW, isNewUser);
    }

    /**
     * Reads false when the key is absent, which includes the state right after clearUser.
     */
    public static boolean getIsNewUser() {
        return PreferenceManager.getBoolean(USER_NEW, false);
    }

    public static void setUserSource(String user_source) {
        PreferenceManager.setString(USER_SOURCE, user_source);
    }

    public static String getUserSource() {
        return PreferenceManager.getString(USER_SOURCE);
    }

    public static String getQRCode() {
        return PreferenceManager.getString(USER_QRCODE);
    }

    /**
     * Returns the stored credentials, or the signature when credentials are null or empty. If both
     * are empty, the signature lookup's result is returned unchanged.
     */
    public static String getUserVerifiedDes() {
        String credentials = PreferenceManager.getString(USER_CREDENTIALS);
        if (TextUtils.isEmpty(credentials)) {
            credentials = PreferenceManager.getString(USER_SIGNTURE);
        }
        return credentials;
    }

    /**
     * Prefers the real name and falls back to the nickname when the real name is null or empty.
     * The two keys are read independently, so hiding the real name through the hide flag does not
     * change what this returns.
     */
    public static String getUserVerifiedName() {
        String realname = PreferenceManager.getString(USER_REALNAME);
        if (TextUtils.isEmpty(realname)) {
            realname = PreferenceManager.getString(USER_NICKNAME);
        }
        return realname;
    }

    public static String getUserPhoneNumber() {
        return PreferenceManager.getString(USER_PHONE_NUMBER);
    }

    public static void setUserPhoneNumber(String number) {
        PreferenceManager.setString(USER_PHONE_NUMBER, number);
    }

    public static int getUserTuHaoMedal() {
        return PreferenceManager.getInt(USER_TUHAO_MEDAL, 0);
    }

    /**
     * Null or empty input is ignored, so a blank signature keeps the previous one. Only clearUser
     * removes it.
     */
    public static void setUserTokenSignature(String tokenSignature) {
        if (!TextUtils.isEmpty(tokenSignature)) {
            PreferenceManager.setString(USER_TOKEN_SIGNATURE, tokenSignature);
        }
    }

    public static String getUserTokenSignature() {
        return PreferenceManager.getString(USER_TOKEN_SIGNATURE);
    }

    public static void setHasPassword(boolean hasPassword) {
        PreferenceManager.setBoolean(USER_HASPWD, hasPassword);
    }

    public static boolean hasPassword() {
        return PreferenceManager.getBoolean(USER_HASPWD, false);
    }

    public static void setUserAstro(String astro) {
        PreferenceManager.setString(USER_ASTRO, astro);
    }

    public static String getUserAstro() {
        return PreferenceManager.getString(USER_ASTRO);
    }

    /**
     * The single %s is filled with a uid by getUserSite.
     */
    public final static String USER_SITE_TEMPLATE = "http://www.userpages.example/p/%s";


    /**
     * String.format writes "null" in place of %s for a null uid, so a missing id still gives a
     * link. For example, uid 123 gives the link ending in /p/123.
     */
    public static String getUserSite(String uid) {
        return String.format(USER_SITE_TEMPLATE, uid);
    }

    /**
     * Builds the link from the stored user id, so it depends on setUserId having stored a
     * non-empty value first.
     */
    public static String getUserSite() {
        return getUserSite(getUserId());
    }

    public static String getThirdPartyId() {
        return PreferenceManager.getString(THIRDPARTY_ID_KEY);
    }

    /**
     * Skips null or empty ids, so a stored third-party id can only be replaced, never blanked,
     * through this method.
     */
    public static void saveThirdPartyId(String id) {
        if (!TextUtils.isEmpty(id)) {
            PreferenceManager.setString(THIRDPARTY_ID_KEY, id);
        }
    }

    public static String getThirdPartyToken() {
        return PreferenceManager.getString(THIRDPARTY_TOKEN_KEY);
    }

    /**
     * Same rule as the id: null or empty tokens are ignored.
     */
    public static void saveThirdPartyToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            PreferenceManager.setString(THIRDPARTY_TOKEN_KEY, token);
        }
    }

    public static long getUserExp() {
        return PreferenceManager.getLong(USER_EXP, 0L);
    }

    public static void setUserExp(long exp) {
        PreferenceManager.setLong(USER_EXP, exp);
    }

    public static int getUserLevel() {
        return PreferenceManager.getInt(USER_LEVEL, 0);
    }

    public static void setUserLevel(int level) {
        PreferenceManager.setInt(USER_LEVEL, level);
    }

    public static int getUserVerifiedResultStatus() {
        return PreferenceManager.getInt(USER_VERIFIED_RESULT_STATUS, 0);
    }

    public static void setUserVerifiedResultStatus(int status) {
        PreferenceManager.setInt(USER_VERIFIED_RESULT_STATUS, status);
    }

    public static String getUserVerifiedResultUrl() {
        return PreferenceManager.getString(USER_VERIFIED_RESULT_URL);
    }

    public static String getUserId() {
        return PreferenceManager.getString(USER_ID);
    }

    /**
     * Blank ids are ignored, so a login response without an id keeps the old uid.
     */
    public static void setUserId(String id) {
        if (!TextUtils.isEmpty(id)) {
            PreferenceManager.setString(USER_ID, id);
        }
    }

    public static String getUserToken() {
        return PreferenceManager.getString(USER_TOKEN);
    }

    /**
     * Blank tokens are ignored, so this cannot log a user out. isLogin turns false only after
     * clearUser removes the key.
     */
    public static void setUserToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            PreferenceManager.setString(USER_TOKEN, token);
        }
    }

    public static String getUserNickname() {
        return PreferenceManager.getString(USER_NICKNAME);
    }

    public static void setUserNickname(String nickname) {
        PreferenceManager.setString(USER_NICKNAME, nickname);
    }

    public static String getUserAvatar() {
        return PreferenceManager.getString(USER_AVATAR);
    }

    public static void setUserAvatar(String avatar) {
        PreferenceManager.setString(USER_AVATAR, avatar);
    }

    public static String getUserAvatarL() {
        return PreferenceManager.getString(USER_AVATAR_1);
    }

    public static void setUserAvatarL(String avatar) {
        PreferenceManager.setString(USER_AVATAR_1, avatar);
    }

    public static String getUserSignture() {
        return PreferenceManager.getString(USER_SIGNTURE);
    }

    public static void setUserSignture(String signture) {
        PreferenceManager.setString(USER_SIGNTURE, signture);
    }

    public static String getUserUsign() {
        return PreferenceManager.getString(USER_USIGN);
    }

    public static void setUserUsign(String usign) {
        PreferenceManager.setString(USER_USIGN, usign);
    }

    public static int getFocusCount() {
        return PreferenceManager.getInt(USER_FOCUS, 0);
    }

    public static String getUserGender() {
        return PreferenceManager.getString(USER_GENDER);
    }

    public static void setUserGender(String gender) {
        PreferenceManager.setString(USER_GENDER, gender);
    }

    public static String getUserLocation() {
        return PreferenceManager.getString(USER_LOCATION);
    }

    public static void setUserLocation(String location) {
        PreferenceManager.setString(USER_LOCATION, location);
    }

    /**
     * True whenever any non-empty token is stored. The user id and other fields are not checked.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserToken());
    }

    /**
     * Removes session, profile, verification and notification keys. Keys not cleared here survive
     * logout, among them usign, location, official, tuhao medal, sound, the hide flags, the
     * third-party id and token, and the youke uid.
     */
    public static void clearUser(int keepPhone) {
        PreferenceManager.clearItem(USER_ID);
        PreferenceManager.clearItem(USER_TOKEN);
        PreferenceManager.clearItem(USER_TOKEN_SIGNATURE);
        PreferenceManager.clearItem(USER_NICKNAME);
        PreferenceManager.clearItem(USER_AVATAR);
        PreferenceManager.clearItem(USER_AVATAR_1);
        PreferenceManager.clearItem(USER_SIGNTURE);
        PreferenceManager.clearItem(USER_LIVES);
        PreferenceManager.clearItem(USER_PRAISE);
        PreferenceManager.clearItem(USER_FOCUS);
        PreferenceManager.clearItem(USER_FANS);
        PreferenceManager.clearItem(USER_WATCHERS);
        PreferenceManager.clearItem(USER_TYPE);
        PreferenceManager.clearItem(USER_NEW);
        PreferenceManager.clearItem(USER_VERIFIEDTYPE);
        PreferenceManager.clearItem(USER_REALNAME);
        PreferenceManager.clearItem(USER_CREDENTIALS);
        PreferenceManager.clearItem(USER_GENDER);
        PreferenceManager.clearItem(USER_ASTRO);

        // keepPhone 0 also removes the password flag, source and phone number. Any other value,
        // for example 1, keeps those three keys.
        if (keepPhone == 0) {
            PreferenceManager.clearItem(USER_HASPWD);
            PreferenceManager.clearItem(USER_SOURCE);
            PreferenceManager.clearItem(USER_PHONE_NUMBER);
        }

        // These keys are removed whatever keepPhone is, so each notify getter falls back to its
        // default on the next read.
        PreferenceManager.clearItem(USER_VERIFIED);
        PreferenceManager.clearItem(USER_VERIFIEDTYPE);
        PreferenceManager.clearItem(USER_REALNAME);
        PreferenceManager.clearItem(USER_CREDENTIALS);
        PreferenceManager.clearItem(SETTING_NOTIFY_OFFICIAL);
        PreferenceManager.clearItem(SETTING_NOTIFY_NOTICE);
        PreferenceManager.clearItem(SETTING_NOTIFY_REPLY);
        PreferenceManager.clearItem(SETTING_NOTIFY_NOTROUBLE);
        PreferenceManager.clearItem(SETTING_NOTIFY_FOLLOW);
        PreferenceManager.clearItem(SETTING_NOTIFY_SIXIN);
        PreferenceManager.clearItem(SETTING_FOLLOWED_SIXIN);
        PreferenceManager.clearItem(USER_VERIFIED);
        PreferenceManager.clearItem(USER_VERIFIED_RESULT_STATUS);
        PreferenceManager.clearItem(USER_VERIFIED_RESULT_URL);
        PreferenceManager.clearItem(USER_LEVEL);
        PreferenceManager.clearItem(USER_EXP);
        PreferenceManager.clearItem(USER_QRCODE);

        //确保youkeuid存在并已保存
        setYoukeUid(getYoukeUid());
    }

    /**
     * Preference key names. Changing a value leaves data already saved under the old name unread
     * and uncleared.
     */
    public static final String USER_ID = "uid";
    public static final String USER_TOKEN = "token";
    public static final String USER_TOKEN_SIGNATURE = "token_signature";
    public static final String USER_NICKNAME = "nickname";
    public static final String USER_AVATAR = "avatar";

    public static final String USER_SIGNTURE = "signature";
    public static final String USER_USIGN = "usign";
    public static final String USER_LIVES = "lives";
    public static final String USER_PRAISE = "praises";
    public static final String USER_FOCUS = "followings";
    public static final String USER_FANS = "followers";
    public static final String USER_WATCHERS = "watches";

    public static final String USER_TUHAO_MEDAL = "tuhao_medal";//是否tuhao，土豪标志

    public static final String USER_GENDER = "gender";
    public static final String USER_LOCATION = "location";
    public static final String USER_TIMEZONE = "timezone";

    public static final String SETTING_NOTIFY_NOTICE = "option_notice";
    public static final String SETTING_NOTIFY_REPLY = "option_reply";

    /**
     * The official switch is stored under option_message, so the key text does not match the
     * constant name.
     */
    public static final String SETTING_NOTIFY_OFFICIAL = "option_message";
    public static final String SETTING_FOLLOWED_SIXIN = "option_followed_sixin";
    public static final String SETTING_NOTIFY_NOTROUBLE = "option_dnd";
    public static final String SETTING_NOTIFY_FOLLOW = "option_follow";

    public static final String SETTING_NOTIFY_SIXIN = "option_sixin";
    public static final String SETTING_SOUND = "setting_sound";

    public static final String USER_TYPE = "type";

    public static final String USER_OFFICIAL = "official";
    public static final String USER_NEW = "isnew";
    public static final String USER_SOURCE = "source";

    public static final String USER_YOUKE_UID = "youkeuid";

    /**
     * Blank uids are ignored, so the stored youke uid can be replaced but never emptied through
     * this setter.
     */
    public static void setYoukeUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            PreferenceManager.setString(USER_YOUKE_UID, uid);
        }
    }

    /**
     * Creates a uid only when none is stored. Because createYoukeUid saves what it makes, later
     * calls return that same stored value.
     */
    public static String getYoukeUid() {
        String youkeuid = PreferenceManager.getString(USER_YOUKE_UID);
        if (TextUtils.isEmpty(youkeuid)) {
            youkeuid = createYoukeUid();
        }
        return youkeuid;
    }

    /**
     * Builds a 22-character id from the current time in milliseconds followed by a CRC32 checksum
     * of the device id. For example, time 1234567890123 and checksum 123456 give 19 digits, so
     * three zeros are appended. A 10-digit checksum gives 23 digits, and the last one is cut off.
     * Each direct call replaces the stored youke uid.
     */
    public static String createYoukeUid() {
        String youkeuid = null;

        long times = System.currentTimeMillis();
        // The device id must be non-null, because getBytes is called on it. getBytes uses the
        // platform default charset, so the checksum depends on that encoding.
        String deviceid = DeviceUtils.getDeviceId();

        CRC32 mCRC32 = new CRC32();
        mCRC32.update(deviceid.getBytes());
        // getValue returns the checksum as a non-negative long below 2^32, so it adds 1 to 10
        // decimal digits after the timestamp.
        long checkSum = mCRC32.getValue();

        youkeuid = String.valueOf(times) + String.valueOf(checkSum);

        // Every result is exactly 22 characters long, whether the concatenation came out shorter
        // or longer.
        int uuidLength = 22;

        if (youkeuid.length() > uuidLength) {
            youkeuid = youkeuid.substring(0, uuidLength);
        } else if (youkeuid.length() < uuidLength) {
            int addZeroCount = uuidLength - youkeuid.length();
            for (int i = 0; i < addZeroCount; i++) {
                youkeuid += "0";
            }
        }

        // Saving here keeps getYoukeUid stable: the returned value is never empty, so setYoukeUid
        // always stores it.
        UserUtils.setYoukeUid(youkeuid);

        return youkeuid;
    }

    public static final String USER_AVATAR_1 = "avatar_1";//高清头像
    public static final String USER_VERIFIED = "verified";
    public static final String USER_VERIFIEDTYPE = "verifiedtype";


    public static final String USER_REALNAME = "realname";
    public static final String USER_CREDENTIALS = "credentials";


    public static final String USER_VERIFIED_RESULT_STATUS = "verifiedresultstatus";
    public static final String USER_VERIFIED_RESULT_URL = "verifiedresulturl";
    public static final String USER_VERIFIED_HIDEREALNAME = "hide_realname";
    public static final String USER_VERIFIED_HIDECREDENTIALS = "hide_credentials";

    public static final String USER_QRCODE = "qrcode";

    public static final String USER_PHONE_NUMBER = "phone_number";

    public static final String USER_HASPWD = "haspass";

    public static final String USER_ASTRO = "astro";

    public static final String USER_LEVEL = "level";

    public static final String USER_EXP = "exp";

    /**
     * Neither third-party key is removed by clearUser.
     */
    public final static String THIRDPARTY_ID_KEY = "thirdparty_id";
    public final static String THIRDPARTY_TOKEN_KEY = "thirdparty_token";

    /**
     * For non-empty content, copies it as plain text under a fixed label and shows a fixed
     * confirmation toast. For null or empty content, leaves the clipboard untouched and shows a
     * different toast.
     */
    public static void copy2Clipboard(String content) {
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cmb = (ClipboardManager) AppConfig.getAppContext().getSystemService(AppConfig.getAppContext().CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("复制的内容", content));
            ToastUtils.showShort(AppConfig.getAppContext(), "链接已复制到剪贴板");
        } else {
            ToastUtils.showShort(AppConfig.getAppContext(), "没有要复制的链接");
        }

    }

    /**
     * Works like the single-argument form, but shows msg after a successful copy. A null or empty
     * msg falls back to a default confirmation, and empty content gets its own toast.
     */
    public static void copy2Clipboard(String content, String msg) {
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cmb = (ClipboardManager) AppConfig.getAppContext().getSystemService(AppConfig.getAppContext().CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("复制的内容", content));
            // The custom message is shown only when content was actually copied. The empty-content
            // branch ignores msg.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(AppConfig.getAppContext(), msg);
            } else {
                ToastUtils.showShort(AppConfig.getAppContext(), "已复制到剪贴板");
            }
        } else {
            ToastUtils.showShort(AppConfig.getAppContext(), "没有要复制的内容");
        }
    }

}
