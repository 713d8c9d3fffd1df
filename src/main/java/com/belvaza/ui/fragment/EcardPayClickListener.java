package com.belvaza.ui.fragment;

import android.view.View;

/** The e-card widget's virtual card: as the title bar's virtual card button. */
class EcardPayClickListener implements View.OnClickListener {

    final FragmentHomeNew fragment;

    EcardPayClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new VirtualCardClickListener(fragment).onClick(v);
    }
}
