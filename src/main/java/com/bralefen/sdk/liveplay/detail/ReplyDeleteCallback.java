/*
 * Reacts to deleting the detail item through the more popup menu: on success it posts the deleted
 * bean on the event bus and closes the activity, and on failure it toasts a message naming the
 * item type, while the request start is ignored.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.view.MorePopupMenu;

class ReplyDeleteCallback implements MorePopupMenu.DeleteCallback {

    final DetailBaseActivity activity;

    ReplyDeleteCallback(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteRequested() {

    }

    @Override
    public void onDeleteSuccess(Object bean) {
        // The bean is posted even when the activity is already finishing, so subscribers still
        // learn of the deletion.
        EventBusManager.getEventBus().post(bean);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onDeleteFailed() {
        if (!activity.isFinishing()) {
            ToastUtils.showShort(activity, activity.getString(
                    R.string.hj_ui_liveplay_comment_delete_failed,
                    activity.getTypeText()));
        }
    }
}
