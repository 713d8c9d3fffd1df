/*
 * Central entry point for account actions: a lazily created singleton whose instance methods
 * forward each request to the shared UserHttpManager, mostly without a listener. Static helpers
 * persist and rebuild the signed-in user through PreferenceManager and UserUtils. Request
 * listeners in this package call saveUser and onLoginSuccess when a login returns, and loginOut
 * clears the in-memory flag again. Two separate notions of being logged in exist: the static
 * isLoginSuccess flag, which starts false in every process, and UserUtils.isLogin, which
 * getAuchorBean consults.
 */
package com.bralefen.sdk.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.VerifiedBean;
import com.bralefen.sdk.hjdata.bean.VerifiedResultBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import java.io.File;
import java.util.Map;

public class UserManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UserManager instance = null;
    /**
     * Within this class it is set only by onLoginSuccess and cleared only by loginOut; being
     * public, other code can also write it directly.
     */
    public static boolean isLoginSuccess = false;

    /**
     * Taken from UserHttpManager once, when the singleton is built. If that returned null, the
     * null checks in every forwarding method skip the request silently. It is package-private so
     * AvatarUploadListener can reach it.
     */
    UserHttpManager httpManager = UserHttpManager.getInstance();
    /**
     * Held only in memory; nothing here saves or restores it.
     */
    private ThirdPartyUserBean partnerInfo;

    private UserManager(){
    }

    /**
     * Rebuilds a minimal AuthorBean from stored values, or returns null when UserUtils reports no
     * login. Only uid, nickname, avatar and signature are filled, plus the verification type,
     * credentials and real name when the stored verified flag is true; counts, token and profile
     * options stay at their defaults.
     */
    public static AuthorBean getAuchorBean(){

        AuthorBean anchorBean = null;

        if (UserUtils.isLogin()) {
            anchorBean = new AuthorBean();
            anchorBean.uid = UserUtils.getUserId();
            anchorBean.nickname = UserUtils.getUserNickname();
            anchorBean.avatar = UserUtils.getUserAvatar();
            anchorBean.signature = UserUtils.getUserSignture();
            if (UserUtils.getVerified()) {
                anchorBean.verifiedinfo = new VerifiedBean();
                anchorBean.verifiedinfo.type = UserUtils.getVerifiedType();
                anchorBean.verifiedinfo.credentials = UserUtils.getUserVerifiedDes();
                anchorBean.verifiedinfo.realname = UserUtils.getUserVerifiedName();
            }
        }
        return  anchorBean;
    }



    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static UserManager getInstance() {

        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Reflects only this process's flag, not UserUtils.isLogin, so after a restart it is false
     * until onLoginSuccess runs, even when stored credentials exist.
     */
    public static boolean isLogin() {
        return isLoginSuccess;
    }

    public static void onLoginSuccess() {
        isLoginSuccess = true;
    }



    /**
     * 保存用户信息
     *
     * @param anchorBean
     */
    public static void saveUser(AuthorBean anchorBean) {
        // anchorBean must not be null, or the first field access throws. Strings are written only
        // when non-empty and counts only when non-zero. A partial response holding just uid and
        // token therefore leaves the stored nickname, avatar and counts untouched, and a count
        // such as lives can never be lowered to 0 through this method.
        LogUtils.d("UserManager", "saveUser:anchorBean:", anchorBean);
        if (!TextUtils.isEmpty(anchorBean.uid)) {
            PreferenceManager.setString("uid", anchorBean.uid);
        }
        if (!TextUtils.isEmpty(anchorBean.token)) {
            PreferenceManager.setString("token", anchorBean.token);
        }
        if(!TextUtils.isEmpty(anchorBean.sign)){
            UserUtils.setUserTokenSignature(anchorBean.sign);  //set user tokenSignature
        }
        if (!TextUtils.isEmpty(anchorBean.nickname)) {
            PreferenceManager.setString("nickname", anchorBean.nickname);
        }
        if (!TextUtils.isEmpty(anchorBean.avatar)) {
            PreferenceManager.setString("avatar", anchorBean.avatar);
        }
        if (!TextUtils.isEmpty(anchorBean.avatar_l)) {
            PreferenceManager.setString("avatar_1", anchorBean.avatar_l);
        }
        if (!TextUtils.isEmpty(anchorBean.signature)) {
            PreferenceManager.setString("signature", anchorBean.signature);
        }
        if (anchorBean.lives != 0) {
            PreferenceManager.setInt("lives", anchorBean.lives);
        }
        if (anchorBean.praises != 0) {
            PreferenceManager.setInt("praises", anchorBean.praises);
        }
        if (anchorBean.followings != 0) {
            PreferenceManager.setInt("followings", anchorBean.followings);
        }
        if (anchorBean.followers != 0) {
            PreferenceManager.setInt("followers", anchorBean.followers);
        }
        if (anchorBean.watches != 0) {
            PreferenceManager.setInt("watches", anchorBean.watches);
        }
        if (!TextUtils.isEmpty(anchorBean.type)) {
            PreferenceManager.setString("type", anchorBean.type);
        }
        if (!TextUtils.isEmpty(anchorBean.source)) {
            PreferenceManager.setString("source", anchorBean.source);
        }
        if (!TextUtils.isEmpty(anchorBean.qrcode)) {
            PreferenceManager.setString("qrcode", anchorBean.qrcode);
        }
        // Only a true value is stored, so a later response cannot switch the new-user mark back to
        // false here.
        if (anchorBean.isnew) {
            UserUtils.setIsNewUser(anchorBean.isnew);
        }
        // These two booleans are always overwritten, so a response that leaves them false stores
        // false.
        PreferenceManager.setBoolean("haspass", anchorBean.haspass);
        PreferenceManager.setBoolean("verified", anchorBean.verified);
        // Profile options are written as a group, and timezone is written without the empty check
        // the other strings get.
        if (anchorBean.profiles != null) {
            PreferenceManager.setBoolean("option_follow", anchorBean.profiles.getOptionFollow());
            PreferenceManager.setBoolean("option_dnd", anchorBean.profiles.getOptionDnd());
            PreferenceManager.setBoolean("option_notice", anchorBean.profiles.getOptionNotice());
            PreferenceManager.setBoolean("option_reply", anchorBean.profiles.getOptionReply());
            PreferenceManager.setBoolean("option_message", anchorBean.profiles.getOptionOfficial());
            PreferenceManager.setBoolean("option_sixin", anchorBean.profiles.getOptionSiXin());
            PreferenceManager.setString("timezone", anchorBean.profiles.timezone);
            PreferenceManager.setBoolean("option_followed_sixin", anchorBean.profiles.getOptionFollowedSiXin());
        }
        // When the response has no verifiedinfo, the verification details are reset to 0, empty
        // strings and false, unlike most fields, which keep their old value.
        if (anchorBean.verifiedinfo != null) {
            PreferenceManager.setInt("verifiedtype", anchorBean.getVerifiedType());
            PreferenceManager.setString("realname", anchorBean.getVerifiedName());
            PreferenceManager.setString("credentials", anchorBean.getVerifiedDes());
            PreferenceManager.setBoolean("official", anchorBean.isOfficial());
        } else {
            PreferenceManager.setInt("verifiedtype", 0);
            PreferenceManager.setString("realname", "");
            PreferenceManager.setString("credentials", "");
            PreferenceManager.setBoolean("official", false);
        }
        if (!TextUtils.isEmpty(anchorBean.gender)) {
            PreferenceManager.setString("gender", anchorBean.gender);
        }
        if (!TextUtils.isEmpty(anchorBean.astro)) {
            PreferenceManager.setString("astro", anchorBean.astro);
        }
        if (!TextUtils.isEmpty(anchorBean.location)) {
            PreferenceManager.setString("location", anchorBean.location);
        }
        if (anchorBean.level != 0) {
            UserUtils.setUserLevel(anchorBean.level);
        }
        // The medal value from getTuHaoMedal is stored only when the medal object is present.
        if (anchorBean.medal != null) {
            setUserTuHaoMedal(anchorBean.getTuHaoMedal());
        }
        if (anchorBean.exp != 0L) {
            UserUtils.setUserExp(anchorBean.exp);
        }
        if (anchorBean.verifiedresult != null) {
            PreferenceManager.setInt("verifiedresultstatus",
                    anchorBean.verifiedresult.status);
            PreferenceManager.setString("verifiedresulturl",
                    anchorBean.verifiedresult.url);
        }
        if (!TextUtils.isEmpty(anchorBean.usign)) {
            UserUtils.setUserUsign(anchorBean.usign);
        }
    }

    public static void setUserTuHaoMedal(int medal) {
        PreferenceManager.setInt("tuhao_medal", medal);
    }

    public static void setUserVerifiedResult(VerifiedResultBean result) {
        // A null result is ignored; otherwise status and url overwrite the same keys saveUser uses
        // for verifiedresult.
        if (result != null) {
            PreferenceManager.setInt("verifiedresultstatus", result.status);
            PreferenceManager.setString("verifiedresulturl", result.url);
        }
    }


    public void active(String mobile, String captchaId, String code) {
        // Like most forwarding methods below, this passes a null listener, so the caller gets no
        // direct result here, and nothing happens at all if httpManager is null.
        if (httpManager != null) {
            httpManager.active(mobile, captchaId, code, null);
        }
    }

    public void addFavorite(String relateId) {
        if (httpManager != null) {
            httpManager.addFavorite(relateId, null);
        }
    }

    public void bind(String type, String uid, final String sign, String server) {
        if (httpManager != null) {
            httpManager.bind(type, uid, sign, server, null);
        }
    }

    public void changeMobile(String mobile, String captchaId, String newmobile) {
        if (httpManager != null) {
            httpManager.changeMobile(mobile, captchaId, newmobile, null);
        }
    }

    public void checkNickname(String nickname) {
        if (httpManager != null) {
            httpManager.checkNickname(nickname, null);
        }
    }

    public void fastLogin() {
        if (httpManager != null) {
            httpManager.fastLogin(null);
        }
    }

    public void followCancel(String userId) {
        if (httpManager != null) {
            httpManager.followCancel(userId, null);
        }
    }

    /**
     * One of the few forwarders that accept the caller's listener and pass it on unchanged, as
     * getUser does.
     */
    public void followMulti(String relateIds, ModelRequestListener listener) {
        if (httpManager != null) {
            httpManager.followMulti(relateIds, listener);
        }
    }

    public void followUser(String userId, String source) {

        // Checks the local blacklist set first; for a blacklisted user a toast is shown and no
        // request is sent.
        if (BlackManager.getInstance().isUserBlackedByMeFromSet(userId)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "该用户已在你的黑名单中，无法关注");
        } else {
            if (httpManager != null) {
                httpManager.followUser(userId, source, null);
            }
        }
    }

    public void forward(String relateId) {
        if (httpManager != null) {
            httpManager.forward(relateId, null);
        }
    }




    public void getCaptcha(String type) {
        if (httpManager != null) {
            httpManager.getCaptcha(type, null);
        }
    }

    public void getCaptchaNew(String type) {
        if (httpManager != null) {
            httpManager.getCaptchaNew(type, null);
        }
    }

    public void getUser(String targetUid, ModelRequestListener listener) {
        if (httpManager != null) {
            httpManager.getUser(targetUid, listener);
        }
    }

    public void getMobileCode(String mobile, String type) {
        if (httpManager != null) {
            httpManager.getMobileCode(mobile, type, null);
        }
    }

    public void getMobileCodeNew(String mobile, String type, String captchaSign) {
        if (httpManager != null) {
            httpManager.getMobileCodeNew(mobile, type, captchaSign, null);
        }
    }

    public void getBinds() {
        if (httpManager != null) {
            httpManager.getBinds(null);
        }
    }





    //验证
    public void getVerifiedInfo() {
        if (httpManager != null) {
            httpManager.getVerifiedInfo(null);
        }
    }

    /**
     * 只支持头像 且只能文件
     *
     * @param avatarFile
     */
    public void modifyUserAvatar(File avatarFile, PartnerResultCallback<AuthorBean> callback) {
        // The callback goes to AvatarUploadListener, which uploads first and then sends the
        // returned url through modifyUser, so the callback reports on the profile update. If
        // httpManager is null, the callback is never invoked.
        if (httpManager != null) {
            httpManager.uploadUserAvatar(avatarFile, new AvatarUploadListener(this, callback));
        }
    }

    /**
     * modifyUser json 参数，如 {"avatar": ""}
     */
    public void modifyUser(String value, PartnerResultCallback<AuthorBean> callback) {
        if (httpManager != null) {
            // value is passed as raw JSON text, for example {"avatar": "..."}; the second argument
            // is always null here.
            httpManager.modifyUser(value, null, callback);
        }
    }

    public void modifyVerifiedInfo(String type, String realname, String credentials,
                                   String country, String province, String city,
                                   String address, String des) {
        if (httpManager != null) {
            httpManager.modifyVerifiedInfo(type, realname, credentials, country,
                    province, city,
                    address, des, null);
        }
    }

    public void setOptionNotice(String anchorId, String flag) {
        if (httpManager != null) {
            httpManager.setOptionNotice(anchorId, flag, null);
        }
    }


    public void loginOut(int type) {
        if (httpManager != null) {
            httpManager.loginOut(type);
        }
        // The flag is cleared even when httpManager is null and no logout request is sent.
        isLoginSuccess = false;
    }

    public void login(String username, String password, String devtype) {
        if (httpManager != null) {
            httpManager.login(username, password, devtype, null);
        }
    }

    public void modPassword(String nowpass, String newpass) {
        if (httpManager != null) {
            httpManager.modPassword(nowpass, newpass, null);
        }
    }

    public void register(String mobile, String password, String nickname, String captcharesp,
                         String captchaId) {
        if (httpManager != null) {
            httpManager.register(mobile, password, nickname, captcharesp, captchaId,
                    null);
        }
    }

    public void reportFeed(String relateId, String reason) {
        if (httpManager != null) {
            httpManager.reportFeed(relateId, reason, null);
        }
    }

    public void reportUser(String uid, String reason) {
        if (httpManager != null) {
            httpManager.reportUser(uid, reason, null);
        }
    }

    public void resetPassword(String mobile, String captchaId, String newpassword) {
        if (httpManager != null) {
            httpManager.resetPassword(mobile, captchaId, newpassword, null);
        }
    }

    public void setPassword(String password) {
        if (httpManager != null) {
            httpManager.setPassword(password, null);
        }
    }

    public void settings(Map<String, String> param) {
        if (httpManager != null) {
            httpManager.settings(param, null);
        }
    }

    public void unbind(String type, String uid) {
        if (httpManager != null) {
            httpManager.unbind(type, uid, null);
        }
    }

    public ThirdPartyUserBean getPartnerInfo() {
        // Returns whatever setPartnerInfo last stored, or null if it was never called.
        return partnerInfo;
    }

    public void setPartnerInfo(ThirdPartyUserBean partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

}
