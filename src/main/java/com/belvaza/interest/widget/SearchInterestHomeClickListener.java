/*
 * Handles a click on a search result item: it reports a visit for the interest id with code 0,
 * then launches the interest home screen with that interest's id and name.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.service.ReportService;

class SearchInterestHomeClickListener implements View.OnClickListener {
    final SearchInterestItemWidget widget;
    final InterestInfo info;

    SearchInterestHomeClickListener(SearchInterestItemWidget widget, InterestInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The report is made before the screen starts, so it is sent even if starting the activity
        // later throws.
        new ReportService(widget.getContext()).reportInterestVisit(info.getId(), 0);
        Intent detailIntent = InterestHomeActivity.createIntent(widget.getContext(), info.getId(),
                info.getName());
        widget.getContext().startActivity(detailIntent);
    }
}
