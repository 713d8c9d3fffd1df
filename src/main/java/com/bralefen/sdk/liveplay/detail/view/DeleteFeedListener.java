/*
 * Receives the result of a feed delete request sent by MorePopupMenu and reports it through that
 * popup's DeleteCallback, passing the popup's target back on success. When no callback is set,
 * every outcome goes unreported.
 */
package com.bralefen.sdk.liveplay.detail.view;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class DeleteFeedListener implements ModelRequestListener<BaseBean> {
    final MorePopupMenu popup;

    DeleteFeedListener(MorePopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleDeleteResponse(response);
    }

    public void handleDeleteResponse(BaseBean response) {
        // An errno of 0 counts as success. Any other errno ends in onDeleteFailed, the same as a
        // transport failure in onFailure.
        if (response.errno == 0) {
            if (popup.callback != null) {
                popup.callback.onDeleteSuccess(popup.target);
            }
        } else {
            if (popup.callback != null) {
                popup.callback.onDeleteFailed();
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int statusCode, String msg) {
        if (popup.callback != null) {
            popup.callback.onDeleteFailed();
        }
    }
}
