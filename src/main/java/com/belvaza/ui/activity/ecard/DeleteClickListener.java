/*
 * Forwards a delete tap on a row to the adapter's OnCardActionListener.onCardDeleted with the row
 * position fixed when the listener was built. setListener must already have been called.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final OtherCardAdapter adapter;

    final int position;

    DeleteClickListener(final OtherCardAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        this.adapter.listener.onCardDeleted(this.position);
    }
}
