package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.ecard.dialog.VirtualEcardDialog;

/** The virtual card was tapped: the card's screen for the user's school opens. */
class VirtualCardClickListener implements View.OnClickListener {

    final FragmentHomeNew fragment;

    VirtualCardClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(VirtualEcardDialog.cardIntent(v.getContext()));
    }
}
