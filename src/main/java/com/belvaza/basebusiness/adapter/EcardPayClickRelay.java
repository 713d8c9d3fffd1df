/*
 * Passes a click on to the adapter's current e-card pay listener, read at click time; when none is
 * set the click is dropped.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

class EcardPayClickRelay implements View.OnClickListener {
    final HomeAdapter adapter;

    EcardPayClickRelay(HomeAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.ecardPayClickListener != null) {
            adapter.ecardPayClickListener.onClick(view);
        }
    }
}
