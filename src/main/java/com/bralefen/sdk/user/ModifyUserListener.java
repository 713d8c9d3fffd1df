/*
 * Finishes a modify-user request. On success it re-parses the request JSON given at construction
 * and copies each field present there into UserUtils and into a new AuthorBean. It then posts a
 * UserBean of type 6 with the server errno, saves the author and passes it to the callback. On
 * failure the callback hears first, then the token check runs and a type 6 bean with errno and
 * message is posted. The callback may be null on both paths.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyUserListener implements ModelRequestListener {
    /**
     * The request body as sent; the stored values come from here, not from the response.
     */
    final String json;
    final UserHttpManager manager;
    final PartnerResultCallback callback;

    ModifyUserListener(UserHttpManager userHttpManager, String requestJsonBean, PartnerResultCallback callback) {
        this.manager = userHttpManager;
        this.json = requestJsonBean;
        this.callback = callback;
    }

    public void handleModifyResponse(BaseBean baseBean) {
        try {
            // Invalid JSON throws here and is caught below, so nothing is stored, posted, saved or
            // reported.
            JSONObject requestJsonBean = new JSONObject(json);
            if (requestJsonBean != null) {
                AuthorBean author = new AuthorBean();
                // Keys that are absent leave the matching author field null. For example,
                // {"nickname":"a"} sets only nickname.
                if (requestJsonBean.has("nickname")) {
                    UserUtils.setUserNickname(requestJsonBean.optString("nickname"));
                    // The author gets the value read back from UserUtils, not the raw request
                    // string.
                    author.nickname = UserUtils.getUserNickname();
                }
                if (requestJsonBean.has("signature")) {
                    UserUtils.setUserSignture(requestJsonBean.optString("signature"));
                    author.signature = UserUtils.getUserSignture();
                }
                if (requestJsonBean.has("astro")) {
                    UserUtils.setUserAstro(requestJsonBean.optString("astro"));
                    author.astro = UserUtils.getUserAstro();
                }
                if (requestJsonBean.has("location")) {
                    UserUtils.setUserLocation(requestJsonBean.optString("location"));
                    author.location = UserUtils.getUserLocation();
                }
                if (requestJsonBean.has("gender")) {
                    UserUtils.setUserGender(requestJsonBean.optString("gender"));
                    author.gender = UserUtils.getUserGender();
                }
                if (requestJsonBean.has("avatar")) {
                    UserUtils.setUserAvatar(requestJsonBean.optString("avatar"));
                    author.avatar = UserUtils.getUserAvatar();
                }
                if (requestJsonBean.has("avatar_l")) {
                    UserUtils.setUserAvatarL(requestJsonBean.optString("avatar_l"));
                    author.avatar_l = UserUtils.getUserAvatarL();
                }
                // The event is posted before the author is saved and before the callback runs.
                UserBean userBean = new UserBean(6);
                userBean.errno = baseBean.errno;
                EventBusManager.post(userBean);
                UserManager.saveUser(author);
                if (callback != null) {
                    this.callback.onSuccess(author);
                }
            }
        } catch (JSONException e) {
            // The JSON failure is only printed; the callback is not told.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String msg) {
        if (callback != null) {
            this.callback.onFailure(errno, msg);
        }
        LogUtils.d("UserHttpManager", "modifyUser:msg=" + msg + "errno=" + errno);
        manager.checkTokenInvalid(errno);
        UserBean userBean = new UserBean(6);
        userBean.errno = errno;
        userBean.errmsg = msg;
        EventBusManager.post(userBean);
    }

    @Override
    public void onResponse(Object response) {
        handleModifyResponse((BaseBean) response);
    }
}
