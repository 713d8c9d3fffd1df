/*
 * Forwards a tap on an other-card row to the adapter's OnCardActionListener.onCardSelected with
 * the position fixed when the listener was built. The adapter's listener must already be set.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final OtherCardAdapter adapter;

    final int position;

    SelectClickListener(final OtherCardAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        this.adapter.listener.onCardSelected(this.position);
    }
}
