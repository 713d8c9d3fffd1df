package com.belvaza.interest.activity;

import android.view.View;
import android.widget.AdapterView;

/** Selects the tapped type. */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final InterestSelectTypeActivity activity;

    TypeItemClickListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.setSelectedPosition(position);
        activity.updateNextState();
    }
}
