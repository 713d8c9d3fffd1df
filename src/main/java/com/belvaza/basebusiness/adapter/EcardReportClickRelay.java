/*
 * Passes a click on to the adapter's current e-card report listener, read at click time; when none
 * is set the click is dropped.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

class EcardReportClickRelay implements View.OnClickListener {
    private final HomeAdapter adapter;

    EcardReportClickRelay(HomeAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }

    public void onClick(View view) {
        if (adapter.ecardReportClickListener != null) {
            adapter.ecardReportClickListener.onClick(view);
        }
    }
}
