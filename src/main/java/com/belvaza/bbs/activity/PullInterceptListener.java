package com.belvaza.bbs.activity;

import com.beldatix.common.view.XListView;

/**
 * A pull is swallowed while the emoji panel or keyboard is open, or while replying to a sub-reply.
 */
class PullInterceptListener implements XListView.OnPullInterceptor {
    final BBsReplyDetailsNewActivity activity;

    PullInterceptListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean interceptPull() {
        boolean intercepted;
        // tryHideSoftInput has a side effect, so keep it after the panel check to preserve
        // short-circuit order.
        if(this.activity.faceLayout.getVisibility() == 0 || (this.activity.tryHideSoftInput()) || (this.activity.replySubId != 0)) {
            this.activity.resetReplyInput();
            intercepted = true;
        }
        else {
            intercepted = false;
        }

        return intercepted;
    }
}
