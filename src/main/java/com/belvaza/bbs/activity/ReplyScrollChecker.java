/*
 * Tells the pull layout which drags it may take. Pull down is allowed only when the reply list is
 * at its very top, push up only while the spacer has height, and pull up and push down never.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.widget.PullLayout;

class ReplyScrollChecker implements PullLayout.PullChecker {
    final BBsReplyDetailsNewActivity activity;

    ReplyScrollChecker(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean canPullDown() {
        // Pull down needs three things: the first visible row at position 0, that row's top not
        // above the list, and the spacer's top at or below 0.
        boolean atTop = this.activity.listView.getFirstVisiblePosition() != 0 || (this.activity.listView.getChildAt(0).getTop()) < 0 ? false : this.activity.spaceView.getTop() >= 0 ? true : false;
        return atTop;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    @Override
    public boolean canPushUp() {
        return this.activity.spaceView.getHeight() > 0;
    }

    @Override
    public boolean canPushDown() {
        return false;
    }
}
