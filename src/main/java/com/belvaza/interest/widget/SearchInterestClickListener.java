/*
 * Starts the interest search screen with an explicit intent whenever the bound view is clicked,
 * using only the widget's context to launch it.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.interest.activity.InterestSearchActivity;

class SearchInterestClickListener implements View.OnClickListener {
    final SerachInterestWidget widget;

    SearchInterestClickListener(SerachInterestWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(widget.getContext(), InterestSearchActivity.class);
        widget.getContext().startActivity(intent);
    }
}
