/*
 * Passes a click on to the adapter's current e-card code listener, read at click time; when none
 * is set the click is dropped.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

class EcardCodeClickRelay implements View.OnClickListener {
    final HomeAdapter adapter;

    EcardCodeClickRelay(HomeAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.ecardCodeClickListener != null) {
            adapter.ecardCodeClickListener.onClick(view);
        }
    }
}
