/*
 * Join-button listener that sends a join request through the header's requestJoin, which needs a
 * bound detail.
 */
package com.belvaza.interest.widget;

import android.view.View;

class InterestHomeJoinClickListener implements View.OnClickListener {
    final InterestHomeInfoWidget widget;

    InterestHomeJoinClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.requestJoin();
    }
}
