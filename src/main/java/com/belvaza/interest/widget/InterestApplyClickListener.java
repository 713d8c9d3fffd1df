/*
 * Opens the apply list screen for one interest when the bound view is clicked, building the intent
 * from the widget's context and the interest id held since construction.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.interest.activity.InterestApplyListActivity;
import com.belvaza.interest.model.InterestInfo;

class InterestApplyClickListener implements View.OnClickListener {
    final MyInterestItemWidget widget;
    final InterestInfo info;

    InterestApplyClickListener(MyInterestItemWidget widget, InterestInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = InterestApplyListActivity.createIntent(widget.getContext(), info.getId());
        widget.getContext().startActivity(intent);
    }
}
