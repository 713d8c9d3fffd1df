/*
 * Forwards an apply result with a user id to the apply widget's listener, along with the widget's
 * apply record and a false flag.
 */
package com.belvaza.interest.widget;

import com.belvaza.interest.support.InterestCircleApplyBusiness;

class InterestCircleApplyListener implements InterestCircleApplyBusiness.ApplyCallback {

    final InterestCircleUserApplyWidget widget;

    InterestCircleApplyListener(InterestCircleUserApplyWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onResult(String userId) {
        // With no listener set, the result is dropped.
        if (widget.listener != null) {
            widget.listener.onApplyResult(widget.apply, false, userId);
        }
    }
}
