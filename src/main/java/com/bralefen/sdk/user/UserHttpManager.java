/*
 * Builds and queues the account and social HTTP requests: verification codes and captchas, login
 * and registration, passwords, account binding, profile and verification edits, follow lists,
 * reports and favourites. Many request methods take an optional listener and, when given null,
 * substitute a default listener built with this manager and often with the request's own
 * arguments. They then add named parameters to a ModelRequest and hand it to
 * HttpClient.addRequest, returning the queued task. Calls that need the session put the stored
 * user token into the URL through HttpUtils.formatUrlByMethod. Session teardown runs through
 * loginOut here, or through UserManager after the token is marked failed.
 */
package com.bralefen.sdk.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.ApiError;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.AvatarBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.qihoo.sdk.report.QHStatAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHttpManager {
    /**
     * Values for the type parameter of the code requests; getMobileCode falls back to the same
     * literal as TYPE_LOGIN when type is empty.
     */
    public static final String TYPE_REGISTER = "reg";
    public static final String TYPE_VERIFY = "verify";
    public static final String TYPE_BIND = "bind";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_FORGOT = "forgot";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static UserHttpManager instance = new UserHttpManager();

    /**
     * Maps a server error number to the text to show. The listed ranges keep the server's msg,
     * several single codes get a fixed message (1114 and 1122 share one), -1 gets its own fixed
     * message, and any other code gives an empty string. For example 1110 returns msg unchanged,
     * while 1121 and 1123 match no branch and return "", so an empty result means the code is
     * unmapped.
     */
    final String localizeErrorMessage(int err_no, String msg) {
        LogUtils.d("tester", "errno=" + err_no + ",msg=" + msg);
        // the server's own message is kept for these codes
        if ((err_no >= 1003 && err_no <= 1104) || err_no == 1106 || err_no == 1110 || err_no == 1111
                || (err_no >= 1115 && err_no <= 1120) || err_no == 1124) {
            return msg;
        } else if (err_no == 1105) {
            return "您的账号已被封禁，请联系客服";
        } else if (err_no == 1107) {
            return "手机号格式不正确";
        } else if (err_no == 1108) {
            return "一个手机号一天只能发送6次验证码哦";
        } else if (err_no == 1109) {
            return "验证码输入不正确";
        } else if (err_no == 1112) {
            return "您已经注册过花椒了\n直接去登录吧";
        } else if (err_no == 1113) {
            return "您的手机号还没注册过花椒";
        } else if (err_no == 1114 || err_no == 1122) {
            return "您输入的密码错误";
        } else if (err_no == -1) {
            return "网络请求失败，请稍后重试";
        } else {
            return "";
        }
    }

    public static UserHttpManager getInstance() {
        return instance;
    }

    public HttpTask getMobileCode(String mobile, String type, ModelRequestListener<BaseBean> listener) {
        if (listener == null) {
            listener = new MobileCodeRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.getCode, listener);
        request.addPostParameter("mobile", mobile);
        // An empty or null type is sent as "login"; any other value is sent unchanged.
        type = TextUtils.isEmpty(type) ? "login" : type;
        request.addPostParameter("type", type);
        return HttpClient.addRequest(request);
    }

    public HttpTask getMobileCodeNew(String mobile, String type, String captcha, ModelRequestListener<BaseBean> listener) {
        if (listener == null) {
            // The default listener receives the captcha as passed in, before the substitution
            // below changes it.
            listener = new CaptchaSendRequestListener(this, captcha);
        }

        ModelRequest request = new ModelRequest(1, HttpConstant.Login.getCode, listener);
        request.addPostParameter("mobile", mobile);
        if (TextUtils.isEmpty(captcha)) {
            captcha = "1234";
            request.addPostParameter("captcha", captcha);
        }else{
            request.addPostParameter("captcha", captcha);
        }
        // Unlike getMobileCode, type has no default here and is sent as given.
        request.addPostParameter("type", type);
        return HttpClient.addRequest(request);
    }

    public HttpTask getCaptcha(String mobile, ModelRequestListener listener) {
        if (listener == null) {
            listener = new CaptchaRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.captcha, listener);
        request.addPostParameter("mobile", mobile);
        return HttpClient.addRequest(request);
    }

    /**
     * Same endpoint as getCaptcha, but it also posts type "code" and uses a different default
     * listener.
     */
    public HttpTask getCaptchaNew(String mobile, ModelRequestListener listener) {
        if (listener == null) {
            listener = new CaptchaRetryListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.captcha, listener);
        request.addPostParameter("mobile", mobile);
        request.addPostParameter("type", "code");
        return HttpClient.addRequest(request);
    }

    /**
     * Marks the token as needing auth and failed, then logs out through UserManager with errno 0;
     * it always returns true.
     */
    public boolean clearToken() {
        UserBean.needAuth = true;
        UserBean.tokenFail = true;
        UserManager.getInstance().loginOut(0);
        return true;
    }

    /**
     * Only error code 1104 triggers the logout, e.g. 1104 sets both flags, calls loginOut(1104)
     * and returns true, while 1103 changes nothing and returns false.
     */
    public boolean checkTokenInvalid(int errno) {
        if (errno == 1104) {
            UserBean.needAuth = true;
            UserBean.tokenFail = true;
            UserManager.getInstance().loginOut(errno);
            return true;
        }
        return false;
    }

    public HttpTask login(String mobile, String password, String captcha, ModelRequestListener listener) {
        if (listener == null) {
            listener = new LoginRequestListener(this, mobile);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.login, listener);
        request.addPostParameter("mobile", mobile);
        request.addPostParameter("password", password);
        // The captcha parameter is left out entirely when empty, so an ordinary login posts only
        // mobile and password.
        if (!TextUtils.isEmpty(captcha)) {
            request.addPostParameter("captcha", captcha);
        }
        return HttpClient.addRequest(request);
    }

    public HttpTask register(String mobile, String password, String code, String nickname, String avatar, ModelRequestListener listener) {
        if (listener == null) {
            listener = new PhoneLoginListener(this, mobile);
        }
        ModelRequest<AuthorBean> request = new ModelRequest(1, HttpConstant.Login.register, listener);
        request.addPostParameter("mobile", mobile);
        request.addPostParameter("password", password);
        request.addPostParameter("code", code);
        // Nickname and avatar are optional and are posted only when non-empty; mobile, password
        // and code are always posted.
        if (!TextUtils.isEmpty(nickname)) {
            request.addPostParameter("nickname", nickname);
        }
        if (!TextUtils.isEmpty(avatar)) {
            request.addPostParameter("avatar", avatar);
        }
        return HttpClient.addRequest(request);
    }



    public HttpTask setPassword(String pwd, ModelRequestListener listener) {
        if (listener == null) {
            listener = new UpdatePasswordRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.setPassword, listener);
        request.addPostParameter("password", pwd);
        return HttpClient.addRequest(request);
    }

    public HttpTask getBinds(ModelRequestListener listener) {
        if (listener == null) {
            listener = new BindsRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.getBinds, listener);
        return HttpClient.addRequest(request);
    }

    public HttpTask unbind(String rid, String source, ModelRequestListener listener) {
        if (listener == null) {
            listener = new SourceRequestListener(this, source);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.unbind, listener);
        request.addPostParameter("rid", rid);
        request.addPostParameter("source", source);
        return HttpClient.addRequest(request);
    }

    /**
     * The token argument is posted under the name "code", next to the password.
     */
    public HttpTask bind(String rid, String source, String token, String password, ModelRequestListener listener) {
        if (listener == null) {
            listener = new BindRequestListener(this, source, rid);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.bind, listener);
        request.addPostParameter("rid", rid);
        request.addPostParameter("source", source);
        request.addPostParameter("code", token);
        request.addPostParameter("password", password);
        return HttpClient.addRequest(request);
    }

    /**
     * The captcha argument is posted under the name "code".
     */
    public HttpTask resetPassword(String mobile, String password, String captcha, ModelRequestListener listener) {
        if (listener == null) {
            listener = new SetPasswordRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.resetPassword, listener);
        request.addPostParameter("mobile", mobile);
        request.addPostParameter("password", password);
        request.addPostParameter("code", captcha);
        return HttpClient.addRequest(request);
    }

    public HttpTask changeMobile(String mobile, String code, String imgCode, ModelRequestListener listener) {
        if (listener == null) {
            listener = new OperationRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.changeMobile, listener);
        request.addPostParameter("mobile", mobile);
        request.addPostParameter("password", code);
        request.addPostParameter("code", imgCode);
        return HttpClient.addRequest(request);
    }

    public HttpTask modPassword(String oldPwd, String newPwd, ModelRequestListener listener) {
        if (listener == null) {
            listener = new BindPasswordRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.modPassword, listener);
        request.addPostParameter("new_pass", newPwd);
        request.addPostParameter("old_pass", oldPwd);
        return HttpClient.addRequest(request);
    }

    /**
     * Order of teardown: clear the analytics user id, clear the stored user with the errno, post a
     * UserBean carrying that errno on the event bus so subscribers learn of the logout, then
     * cancel all notifications and empty the block list.
     */
    public void loginOut(int errno) {
        QHStatAgent.setUserId(AppConfig.getAppContext(), null);
        UserUtils.clearUser(errno);

        UserBean b = new UserBean(2);
        b.errno = errno;
        EventBusManager.post(b);

        Utils.cancelAllNotification();
        BlackManager.getInstance().clear();
    }

    /**
     * The caller's listener, even null, is always wrapped in FastLoginListener, and the stored
     * token travels in the URL. No task is returned, so callers cannot cancel this request.
     */
    public void fastLogin(ModelRequestListener<AuthorBean> listener) {
        FastLoginListener l = new FastLoginListener(this, listener);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserUtils.getUserToken());
        // Logs only whether a token exists, masking its value as "***".
        LogUtils.d("UserHttpManager", "fastLogin:token:" + (TextUtils.isEmpty(UserUtils.getUserToken()) ? "" : "***"));
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.fastLogin, map);
        LogUtils.d("UserHttpManager", "fastLogin:url:" + HttpConstant.Login.fastLogin);
        ModelRequest<AuthorBean> request = new ModelRequest(1, url, l);
        HttpClient.addRequest(request);
        LogUtils.d("UserHttpManager", "fastLogin:realurl:" + HttpConstant.Login.fastLogin);
    }

    /**
     * No default listener is supplied, and file must be non-null because its path is read for the
     * upload.
     */
    public void uploadUserAvatar(File file, ModelRequestListener<AvatarBean> listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserUtils.getUserToken());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Other.uploadImage, map);
        ModelRequest<AvatarBean> request = new ModelRequest(1, url, listener);
        request.addPostParameter("uploadid", "avatar");
        request.addFiles(file.getAbsolutePath());
        HttpClient.addRequest(request);
    }

    /**
     * The callback reaches only the default ModifyUserListener; when the caller passes a listener,
     * this method does not use the callback.
     */
    public HttpTask modifyUser(String profiles, ModelRequestListener<BaseBean> listener, PartnerResultCallback<AuthorBean> callback) {
        if (listener == null) {
            listener = new ModifyUserListener(this, profiles, callback);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserUtils.getUserToken());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.modifyUser, map);
        LogUtils.d("UserHttpManager", "modifyUser:url:" + HttpConstant.Login.modifyUser);
        ModelRequest request = new ModelRequest(1, url, listener);
        request.addPostParameter("profiles", profiles);
        return HttpClient.addRequest(request);
    }

    /**
     * Turns the map into one JSON object posted as "profiles", e.g. {"a":"b"} becomes
     * profiles={"a":"b"}.
     */
    public HttpTask settings(Map<String, String> params, ModelRequestListener listener) {
        if (listener == null) {
            listener = new SettingsListener(this);
        }
        // A null or empty map sends nothing and returns null.
        if (params != null && params.entrySet().size() != 0) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Unlike modifyUser, no token is added to this URL.
            String url = HttpConstant.Login.settings;
            ModelRequest request = new ModelRequest(1, url, listener);
            request.addPostParameter("profiles", jsonObject.toString());
            return HttpClient.addRequest(request);
        }

        return null;
    }

    /**
     * ******************************关注用户*********************************
     */
    public HttpTask followUser(String uid, String liveid, ModelRequestListener listener) {
        // The follow event is recorded before the block check, so it is logged even when the
        // follow is refused.
        EventAgentWrapper.onFocuseEvent(AppConfig.getAppContext(), uid, liveid);
        // Following a user already on the local block list is refused before any request: a 400
        // toast is shown, the caller's listener, if any, gets onFailure with code 400, and null is
        // returned.
        if (BlackManager.getInstance().isUserBlackedByMeFromSet(uid)) {
            ApiError.showToast(AppConfig.getAppContext(), 400, null);
            if (listener != null) {
                listener.onFailure(null, 400, ApiError.getMessage(400));
            }
        } else {
            // The default listener is built only on this path, so a refused follow with a null
            // listener informs nothing beyond the toast.
            if (listener == null) {
                listener = new FollowUserListener(this, uid);
            }
            String url = HttpConstant.Login.followUser;
            ModelRequest request = new ModelRequest(1, url, listener);
            request.addPostParameter("uid", String.valueOf(uid));
            // liveid is posted only when it is non-empty and not "0", e.g. "0" leaves the
            // parameter out.
            if (!TextUtils.isEmpty(liveid) && !TextUtils.equals(liveid, "0")) {
                request.addPostParameter("liveid", liveid);
            }
            return HttpClient.addRequest(request);
        }
        return null;
    }

    /**
     * No default listener and no block check; uids is posted exactly as the caller formats it.
     */
    public HttpTask followMulti(String uids, ModelRequestListener listener) {
        EventAgentWrapper.onFocuseMultiEvent(AppConfig.getAppContext(), uids);
        String url = HttpConstant.Login.followMulti;
        ModelRequest request = new ModelRequest(1, url, listener);
        request.addPostParameter("uids", uids);

        return HttpClient.addRequest(request);
    }

    /**
     * Unlike followUser, cancelling skips the block-list check.
     */
    public HttpTask followCancel(String uid, ModelRequestListener listener) {
        EventAgentWrapper.onFocuseCancelEvent(AppConfig.getAppContext(), uid);
        if (listener == null) {
            listener = new FollowCancelListener(this, uid);
        }
        String url = HttpConstant.Login.followCancel;
        ModelRequest request = new ModelRequest(1, url, listener);
        request.addPostParameter("uid", String.valueOf(uid));

        return HttpClient.addRequest(request);
    }

    /**
     * Token, num and offset go into the URL instead of the body, e.g. num 20 becomes "20"; no
     * default listener is supplied.
     */
    public HttpTask getMyFollow(int num, String offset, ModelRequestListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserUtils.getUserToken());
        map.put("num", (num + ""));
        map.put("offset", offset);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.getFollowings, map);
        LogUtils.d("UserHttpManager", "getMyFocus:url:" + HttpConstant.Login.getFollowings);
        return HttpClient.addRequest(new ModelRequest(0, url, listener));
    }

    public HttpTask getMyFan(int num, String offset, ModelRequestListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserUtils.getUserToken());
        map.put("num", (num + ""));
        map.put("offset", offset);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.getFollowers, map);
        LogUtils.d("UserHttpManager", "getMyFan:url:" + HttpConstant.Login.getFollowers);
        return HttpClient.addRequest(new ModelRequest(0, url, listener));
    }

    /**
     * Unlike getUserFan, these parameters are posted in the body rather than put into the URL.
     */
    public HttpTask getUserFollow(String uid, int num, String offset, ModelRequestListener listener) {
        String url = HttpConstant.Login.getUserFollowings;
        LogUtils.d("UserHttpManager", "getUserFocus:url:" + url);
        ModelRequest ts = new ModelRequest(1, url, listener);
        ts.addPostParameter("uid", uid);
        ts.addPostParameter("num", (num + ""));
        ts.addPostParameter("offset", offset);
        return HttpClient.addRequest(ts);
    }

    public HttpTask getUserFan(String uid, int num, String offset, ModelRequestListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("num", num + "");
        map.put("offset", offset);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.getUserFollowers, map);
        LogUtils.d("UserHttpManager", "getUserFan:url:" + url);
        return HttpClient.addRequest(new ModelRequest(0, url, listener));
    }

    public HttpTask getUser(String uid, ModelRequestListener<AuthorBean> listener) {
        LogUtils.d("UserHttpManager", "getUser:uid:" + uid);
        if (listener == null) {
            listener = new GetUserListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.getUser, listener);
        request.addPostParameter("uid", uid);
        return HttpClient.addRequest(request);
    }

    public HttpTask getVerifiedInfo(ModelRequestListener listener) {
        if (listener == null) {
            listener = new VerifiedInfoRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.getVerifiedInfo, listener);
        return HttpClient.addRequest(request);
    }

    /**
     * All eight fields are posted whatever their values, so callers pass the full set each time.
     */
    public HttpTask modifyVerifiedInfo(String nickname, String signature, String realname, String hide_realname,
            String credentials, String hide_credentials, String mobile, String code, ModelRequestListener listener) {
        if (listener == null) {
            listener = new VerifyStatusRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.modifyVerifiedInfo, listener);
        request.addPostParameter("nickname", nickname);
        request.addPostParameter("signature", signature);
        request.addPostParameter("realname", realname);
        request.addPostParameter("hide_realname", hide_realname);
        request.addPostParameter("credentials", credentials);
        request.addPostParameter("hide_credentials", hide_credentials);
        request.addPostParameter("mobile", mobile);
        request.addPostParameter("code", code);
        return HttpClient.addRequest(request);
    }

    public HttpTask checkNickname(String nickname, ModelRequestListener listener) {
        if (listener == null) {
            listener = new SimpleOperationRequestListener(this);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.checkNickname, listener);
        request.addPostParameter("nickname", nickname);
        return HttpClient.addRequest(request);
    }

    /**
     * Runs on the main thread for each UserBean posted on the event bus while this instance is
     * registered, such as the one loginOut posts. It forwards the bean to the partner notify
     * callback and drops it when none is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean bean) {
        if (SDKCore.getInstance().mPartnerNotifyCallback != null) {
            SDKCore.getInstance().mPartnerNotifyCallback.onNotify(bean);
        }
    }

    public HttpTask setOptionNotice(String fid, String is_notice, ModelRequestListener listener) {
        if (listener == null) {
            listener = new NoticeRequestListener(this, fid, is_notice);
        }
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.optionNotice, listener);
        // String.valueOf on a null String gives the text "null", so a null fid or is_notice is
        // sent as that word.
        request.addPostParameter("fid", String.valueOf(fid));
        request.addPostParameter("notice", String.valueOf(is_notice));

        return HttpClient.addRequest(request);
    }

    /**
     * ******************************举报反馈*********************************
     */
    public HttpTask reportUser(String uid, String reason, ModelRequestListener listener) {
        if (listener == null) {
            listener = new UserIdRequestListener(this, uid);
        }
        String url = HttpConstant.Login.reportUser;
        ModelRequest request = new ModelRequest(1, url, listener);
        request.addPostParameter("uid", uid);
        request.addPostParameter("reason", reason);

        return HttpClient.addRequest(request);
    }

    public HttpTask reportFeed(String relateid, String reason, ModelRequestListener listener) {
        if (listener == null) {
            listener = new RelateIdRequestListener(this, relateid);
        }
        String url = HttpConstant.Login.reportFeed;
        ModelRequest request = new ModelRequest(1, url, listener);
        request.addPostParameter("relateid", relateid);
        request.addPostParameter("reason", reason);

        return HttpClient.addRequest(request);
    }

    public HttpTask forward(String relateid, ModelRequestListener listener) {
        if (listener == null) {
            listener = new RelateIdReportListener(this, relateid);
        }
        String url = HttpConstant.Login.forward;
        ModelRequest request = new ModelRequest(1, url, listener);
        request.addPostParameter("relateid", relateid);

        return HttpClient.addRequest(request);
    }

    public HttpTask addFavorite(String relateid, ModelRequestListener listener) {
        if (listener == null) {
            listener = new RelateIdResponseListener(this, relateid);
        }
        String url = HttpConstant.Login.addFavorite;
        ModelRequest request = new ModelRequest(1, url, listener);
        request.addPostParameter("relateid", relateid);

        return HttpClient.addRequest(request);
    }

    /**
     * The caller's listener is always wrapped in ActiveRequestListener together with the source
     * and uid.
     */
    public void active(String uid, String source, String code, ModelRequestListener<AuthorBean> listener) {
        LogUtils.d("UserHttpManager", "active:uid:", uid, "source:", source, "code:", code);
        ActiveRequestListener l = new ActiveRequestListener(this, source, uid, listener);
        // Chooses the endpoint by comparing the partner source to a fixed value, ignoring case;
        // PARTNER_SOURCE must be non-null for this call.
        if (!AppConstants.PARTNER_SOURCE.equalsIgnoreCase("hjchajianzhushou")) {
            // Other sources send rid, their own partner source and code in the URL of the active
            // endpoint.
            Map<String, String> map = new HashMap<String, String>();
            map.put("rid", uid);
            map.put("source", AppConstants.PARTNER_SOURCE);
            map.put("code", code);
            String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.active, map);
            ModelRequest request = new ModelRequest(0, url, l);
            HttpClient.addRequest(request);
            LogUtils.d("UserHttpManager", "active:url:" + request.getUrl());
        } else {
            // The matching source posts to a separate endpoint with a fixed source value instead
            // of the partner source.
            ModelRequest request = new ModelRequest(1, HttpConstant.Login.qihooActive, l);
            request.addPostParameter("rid", uid);
            request.addPostParameter("source", "qihu");
            request.addPostParameter("code", code);
            HttpClient.addRequest(request);
        }

    }
}
