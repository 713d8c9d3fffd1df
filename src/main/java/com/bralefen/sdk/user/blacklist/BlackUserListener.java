/*
 * Handles the reply to a block request started by BlackManager.blackUser. On success it stores a
 * row for the current user unless one already exists, adds the uid to the memory set if that set
 * is loaded, and posts a UserBean event of type 28. On failure it posts the same event type with
 * the errno. Both paths show a toast only when showToast is set.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.db.condition.WhereCondition;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class BlackUserListener implements ModelRequestListener<BaseBean> {

    final BlackManager manager;

    final String uid;

    final boolean showToast;

    BlackUserListener(BlackManager manager, String uid, boolean showToast) {
        this.manager = manager;
        this.uid = uid;
        this.showToast = showToast;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleSuccess(response);
    }

    void handleSuccess(BaseBean response) {
        BlackBean bean = new BlackBean(uid);
        bean.hostUserId = UserUtils.getUserId();

        // Counting first keeps a repeated success for the same uid from adding a second row.
        WhereCondition where = WhereCondition.where("uid", "=", uid).and("hostUserId", "=", UserUtils.getUserId());
        long count = manager.database.count(BlackBean.class, where);
        if (count <= 0) {
            manager.database.insert(bean);
        }
        if (manager.localBlackUids != null) {
            manager.localBlackUids.add(uid);
        }
        // The event carries the reply's errno and is skipped when the reply is null, while the
        // toast below still shows.
        if (response != null) {
            UserBean u = new UserBean(28);
            u.errno = response.errno;
            u.mUserId = uid;
            EventBusManager.post(u);
        }

        if (showToast) {
            ToastUtils.showShort(AppConfig.getAppContext(), "拉黑成功");
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String message) {
        UserBean bean = new UserBean(28);
        bean.mUserId = uid;
        bean.errno = errno;//error code

        EventBusManager.post(bean);
        if (showToast) {
            // errno 1121 gets its own message; every other failure gets the generic retry message.
            if (errno == 1121) {
                ToastUtils.showShort(AppConfig.getAppContext(), "亲，你拉黑的用户已超过限制");
            } else {
                ToastUtils.showShort(AppConfig.getAppContext(), "拉黑失败，请稍后重试");
            }
        }
    }
}
