/*
 * Applies the outcome of a join request to the circle home header. State 0 marks the application
 * as pending, and state 1 makes the user a member and raises the member count. Any other state
 * changes nothing.
 */
package com.belvaza.interest.widget;

import com.belvaza.interest.business.InterestJoinBusiness;
import com.belvaza.utils.CountFormatter;

class InterestHomeApplyCallback implements InterestJoinBusiness.JoinCallback {
    final InterestHomeInfoWidget widget;

    InterestHomeApplyCallback(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onResult(int state) {
        if (state == 0) {
            // Apply state 1 makes updateJoinButton show the grey pending button.
            widget.detail.setApplyState(1);
            widget.updateJoinButton();
        } else if (state == 1) {
            // User type 0 is not -1, so updateJoinButton then shows the joined label with no tap
            // action.
            widget.detail.setUserType(0);
            widget.detail.setUserCount(widget.detail.getUserCount() + 1);
            // With 41 members the count becomes 42. The text is rebuilt from formatted counts with
            // fixed labels, replacing the user and share titles that bindDetail used.
            String num = String.format("%s成员  /  %s帖子", CountFormatter.format(widget.detail.getUserCount()),
                    CountFormatter.format(widget.detail.getShareCount()));
            widget.numText.setText(num);
            widget.updateJoinButton();
        }
    }
}
