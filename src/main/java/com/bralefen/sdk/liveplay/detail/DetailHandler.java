/*
 * Dispatches UI messages from the detail page's views to the owning activity, keyed by msg.what.
 * The reply code fills the shared sendInfo with the quoted comment's id, author name and text
 * before opening the edit bar, so the later send carries the quote. The text code stores the typed
 * content and sends only after LoginHelper confirms login, through ShowInputCallback. The
 * remaining codes select the reply list position, record whether the face panel is open, open the
 * delete dialog, or just show the edit bar.
 */
package com.bralefen.sdk.liveplay.detail;

import android.os.Handler;
import android.os.Message;

import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.login.LoginHelper;

class DetailHandler extends Handler {

    final DetailBaseActivity activity;

    DetailHandler(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 157:
                // scroll to the replies and open the edit bar
                activity.listView.setSelection(2);
                if (activity.editFragment != null) {
                    activity.editFragment.showEditBar(true, 0, 0);
                    activity.editFragment.showSystemInputMethodImmediately();
                }
                break;
            case 10001:
                // reply to an existing comment
                ReplyBean bean = (ReplyBean) msg.obj;
                activity.sendInfo.qid = bean.rid;
                activity.sendInfo.quoteName = bean.user.getVerifiedName();
                activity.sendInfo.quoteContent = bean.content;
                activity.editFragment.setEditTextHintText(activity
                        .getString(
                                R.string.hj_ui_liveplay_comment_reply_at,
                                bean.user.getVerifiedName()));
                activity.editFragment.showEditBar(true, 0, 0);
                activity.editFragment.showSystemInputMethodImmediately();
                break;
            case 114:
                if (activity.editFragment != null) {
                    activity.forwardPending = activity.editFragment.isShowFacePanel();
                }
                break;
            case 101:
                // text entered in the edit bar, send it once logged in
                String text = (String) msg.obj;
                activity.sendInfo.content = text;
                // The send happens in ShowInputCallback.onLoggedIn, which reads sendInfo, so the
                // content has to be stored before this call.
                LoginHelper.checkLogin(activity,
                        new ShowInputCallback(this));
                break;
            case 10002:
                activity.showDeleteDialog((ReplyBean) msg.obj);
                break;
            case 104:
                if (activity.editFragment != null) {
                    activity.editFragment.showEditBar(true);
                }
                break;
            default:
                break;
        }
    }
}
