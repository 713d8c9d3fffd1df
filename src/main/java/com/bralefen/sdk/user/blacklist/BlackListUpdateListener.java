/*
 * Applies the full blocked list fetched by BlackManager.updateDatabaseBlackList to the memory set
 * and the table, then posts a UserBean event of type 27.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class BlackListUpdateListener implements ModelRequestListener<BlackListBean> {

    private final BlackManager manager;

    BlackListUpdateListener(BlackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(BlackListBean response) {
        // A null users list leaves the cache unchanged, but the event below still fires.
        manager.syncBlackList(response.users);
        //接口请求成功之后抛出一个事件
        EventBusManager.post(new UserBean(27));
    }

    /**
     * Failures are ignored: no event is posted and the cache keeps its previous contents.
     */
    @Override
    public void onFailure(HttpError httpError, int errno, String message) {

    }
}
