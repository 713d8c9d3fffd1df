/*
 * Handles the server response to deleting one reply on a detail page: on success it removes that
 * reply from the activity's adapter, refreshes the empty-state layout, switches the list footer to
 * the guide text once no replies remain and shows a confirmation toast, while a failure does
 * nothing.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;

class DeleteReplyRequestListener implements ModelRequestListener {

    final DetailBaseActivity activity;
    final ReplyBean reply;

    DeleteReplyRequestListener(DetailBaseActivity activity, ReplyBean reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void onResponse(Object data) {
        // The untyped listener receives a plain Object, so it is cast to BaseBean; a payload of
        // another type would throw ClassCastException here.
        onDeleteSuccess((BaseBean) data);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {

    }

    public void onDeleteSuccess(BaseBean feedCancel) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.adapter != null) {
            activity.adapter.removeReply(reply);
        }
        activity.updateEmptyLayoutVisibility();
        // The count is read after the removal, so deleting the last remaining reply gives 0 and
        // shows the guide text.
        if (activity.adapter != null && activity.adapter.getCount() == 0) {
            activity.listView.setFootLoadingText(activity.getString(R.string.hj_ui_liveplay_comment_guide));
        }
        ToastUtils.showShort(activity, R.string.hj_ui_liveplay_comment_delete_success);
    }

}
