/*
 * Passes a click on to the card listener the adapter holds at click time, and drops it while none
 * is set.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

class CardClickRelay implements View.OnClickListener {
    final HomeAdapter adapter;

    CardClickRelay(HomeAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.cardClickListener != null) {
            adapter.cardClickListener.onClick(view);
        }
    }
}
