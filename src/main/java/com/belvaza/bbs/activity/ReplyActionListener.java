/*
 * Handles taps inside the sub-reply list. A user tap opens that user's home page, a reply tap
 * points the input at one reply, and a delete tap hands the item to the activity; content taps do
 * nothing.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.home.BbsReplyAdapter;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyActionListener implements BbsReplyAdapter.OnReplyActionListener {
    final BBsReplyDetailsNewActivity activity;

    ReplyActionListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onContentClick() {
    }

    @Override
    public void onUserClick(long replyId) {
        HomePageActivity.openHomePage(this.activity, replyId);
    }

    @Override
    public void onReplyClick(long id, String name, long replyId) {
        // ReplySendCallback later reads replySubId and replyTargetId to address the new reply, and
        // it uses draftText, which keeps the name, as the addressee's name.
        this.activity.replySubId = id;
        this.activity.replyTargetId = replyId;
        this.activity.toggleSoftInput();
        this.activity.postEdit.requestFocus();
        this.activity.postEdit.setHint("回复" + name);
        this.activity.draftText = name;
    }

    @Override
    public void onDeleteClick(BbsReplaySubItemInfo info) {
        this.activity.deleteSubReply(info);
    }
}
