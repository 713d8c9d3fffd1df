/*
 * Handles a click on an interest item by first recording a visit for the interest id with code 2,
 * then starting the interest home screen with that id and name from the widget's context.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.service.ReportService;

class InterestHomeClickListener implements View.OnClickListener {
    final MyInterestItemWidget widget;
    final InterestInfo info;

    InterestHomeClickListener(MyInterestItemWidget widget, InterestInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The visit is reported before the screen is started, so it is sent even if starting the
        // activity throws.
        new ReportService(widget.getContext()).reportInterestVisit(info.getId(), 2);
        widget.getContext().startActivity(InterestHomeActivity.createIntent(widget.getContext(), info.getId(), info.getName()));
    }
}
