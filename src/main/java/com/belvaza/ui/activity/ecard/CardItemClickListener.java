/*
 * Handles taps on own-card rows. If any other-card swipe layout is the one returned by
 * SwipeMenuLayout.d(), the tap only calls f() on it and stops. Otherwise the tapped card in
 * myCards is passed to selectCard.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseEcardActivity activity;

    CardItemClickListener(final ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        if (this.activity.otherCardAdapter != null) {
            // The shared menuLayouts field is reloaded from the adapter before the scan, so it
            // matches the adapter's list at this moment.
            this.activity.menuLayouts = this.activity.otherCardAdapter.getMenuLayouts();
            if (this.activity.menuLayouts != null && this.activity.menuLayouts.size() > 0) {
                for (int i = 0; i < this.activity.menuLayouts.size(); ++i) {
                    final SwipeMenuLayout swipeMenuLayout = this.activity.menuLayouts.get(i);
                    // an open swipe menu is closed instead of selecting the card
                    if (swipeMenuLayout == SwipeMenuLayout.d()) {
                        swipeMenuLayout.f();
                        return;
                    }
                }
            }
        }
        // position is taken as an index into myCards, the list that MyCardAdapter is built from in
        // CardListCallback.
        this.activity.selectCard(this.activity.myCards.get(position).getSchoolCustomerId(), this.activity.myCards, position);
    }
}
