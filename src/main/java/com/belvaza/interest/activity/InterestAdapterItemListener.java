package com.belvaza.interest.activity;

import com.belvaza.interest.adapter.InterestBbsAdapter;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

/** A long-pressed post offers its actions. */
class InterestAdapterItemListener implements InterestBbsAdapter.ItemListener {
    final InterestHomeActivity activity;

    InterestAdapterItemListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBbsAction(BbsInfoResult bbs) {
        activity.showBbsActions(bbs);
    }
}
