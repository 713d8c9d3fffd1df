/*
 * Finishes a posted reply. On success, it shows a toast, builds a local sub-reply item from the
 * server's id and time plus the logged-in user, adds it to the list and resets the input. The
 * addressee depends on replySubId: 0 means a reply to the post's author, and any other value means
 * the reply chosen through ReplyActionListener. Failures show their message as a toast.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.widget.ToastUtils2;

class ReplySendCallback implements ResponseCallback {
    final BBsReplyDetailsNewActivity activity;

    ReplySendCallback(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        this.onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String message) {
        ToastUtils2.show(this.activity, message);
    }

    public void onReplySent(ReplyBbsResult replyResult) {
        ToastUtils2.show(this.activity, "发表回复成功");
        BbsReplaySubItemInfo item = new BbsReplaySubItemInfo();
        item.setId(replyResult.getId());
        item.setUserId(this.activity.loginUserId);
        item.setName(this.activity.loginNickname);
        // The server time is stored in its string form.
        item.setTime(String.valueOf(replyResult.getTime()));
        if(this.activity.replySubId == 0) {
            item.setToUserId(this.activity.replyUserId);
            item.setToName(this.activity.authorName);
        }
        else {
            item.setToUserId(this.activity.replyTargetId);
            item.setToName(this.activity.draftText);
        }

        // The content is read from the edit box before the box is cleared below, so this order
        // must stay.
        item.setContent(this.activity.postEdit.getEditableText().toString());
        this.activity.replySubList.add(item);
        this.activity.replyAdapter.setData(this.activity.replySubList);
        this.activity.replyAdapter.notifyDataSetChanged();
        // Resetting replySubId to 0 sends the next reply to the author unless another reply is
        // tapped first.
        this.activity.replySubId = 0;
        this.activity.postEdit.setText("");
        this.activity.postEdit.setHint("");
        this.activity.hideSoftInput();
        // 8 is View.GONE, so the emoji panel is hidden along with the keyboard.
        this.activity.faceLayout.setVisibility(8);
    }

    @Override
    public ResponseData<ReplyBbsResult> createResponseData() {
        return new ReplyBbsResponseData();
    }

    @Override
    public void onSuccess(Object data) {
        this.onReplySent(((ReplyBbsResult)data));
    }
}
